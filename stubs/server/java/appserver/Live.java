// Live rooms of the app-server stand-in: a room per anchor (its id is the anchor's
// customer id; the stream ids come from the app), opened and ended by the anchor, its audience
// (enter / leave), chat, follows, gifts with the anchor's star value and contribution ranking,
// admins, kicks and mutes, notices, link-mic requests, covers, the anchor's income and the rooms
// people watched. The media itself goes through the Zego stand-in.
package appserver;

import appserver.AppServer.Fail;
import appserver.Store.GiftRec;
import appserver.Store.Room;
import appserver.Store.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds each live endpoint to a handler that reads or changes the in-memory rooms in
 * Store.db.rooms, keyed by the anchor's id, and answers in the JSON shapes the app reads. Star
 * value, anchor level and contribution rankings are never stored: each call sums the "live" gift
 * records again. start must run before most room calls, because it creates the room and clears its
 * audience, links, requests and chat when a broadcast opens. end reports figures counted from
 * room.start, while viewers is never cleared and so counts across broadcasts.
 */
final class Live {

    /** Anchor levels: star value (coins of live gifts received) from which each level starts. */
    static final long[] ANCHOR_LEVELS = {0, 100, 1000, 5000, 20000, 50000, 100000, 500000};

    private Live() {
    }

    static void register() {
        AppServer.add("api/live/liveList", Live::list);
        AppServer.add("api/live/liveAuthStatus", r -> J.o("authStatus", 1));
        AppServer.add("api/live/isCreateLive", Live::linkMode);
        AppServer.add("api/live/startPlayGetLiveRoomId", Live::start);
        AppServer.add("api/live/liveCheck", r -> J.o("liveFlag", "", "infoFlag", ""));
        AppServer.add("api/live/anchorEndData", Live::end);
        AppServer.add("api/live/anchorSendAction", Live::liveMoment);
        AppServer.add("api/live/liveCoverStr", Live::cover);
        AppServer.add("api/live/submitLiveCover", Live::setCover);
        AppServer.add("api/live/isWatchLive", Live::mayWatch);
        AppServer.add("api/live/liveAnchor", Live::anchor);
        AppServer.add("api/live/inOutLive", Live::inOut);
        AppServer.add("api/live/liveChart", Live::chat);
        AppServer.add("api/live/checkAndSend", Live::welcome);
        AppServer.add("api/live/focusOnLiveAnchor", Live::follow);
        AppServer.add("api/live/anchorInfoByRedis", Live::anchorInfo);
        AppServer.add("api/live/anchorContributeTop", r -> contributeTop(room(r, "anchorcustomerId", "anchorCustomerId", "liveCustomerId"), r.i("size", 3)));
        AppServer.add("api/live/liveOnlineList", Live::audience);
        AppServer.add("api/live/liveContributeList", Live::contributors);
        AppServer.add("api/live/liveCustomerDatum", Live::datum);
        AppServer.add("api/live/liveSendGift", Live::gift);
        AppServer.add("api/live/livePlaySendGift", Live::gift);
        AppServer.add("api/live/liveCustomerOper", Live::kickOrMute);
        AppServer.add("api/live/banLive", Live::ban);
        AppServer.add("api/live/warningRecord", Live::warn);
        AppServer.add("api/live/switchLiveAdmin", Live::admin);
        AppServer.add("api/live/findLiveAdminList", Live::admins);
        AppServer.add("api/live/addNotice", Live::notice);
        AppServer.add("api/live/delNotice", Live::deleteNotice);
        AppServer.add("api/live/material", r -> J.o("allMaterial", new JsonArray()));
        AppServer.add("api/live/liveJoin", Live::linkRequest);
        AppServer.add("api/live/anchorJoinList", Live::linkList);
        AppServer.add("api/live/anchorJoinSwitch", Live::linkSwitch);
        AppServer.add("api/live/anchorJoinStart", Live::linkStart);
        AppServer.add("api/live/anchorCloseJoin", Live::linkEnd);
        AppServer.add("api/live/liveJoinEnd", Live::linkEnd);
        AppServer.add("api/live/myAnchorLevel", Live::myLevel);
        AppServer.add("api/live/liveBillsMonth", Live::income);
        AppServer.add("api/live/recentlyBrowseLiveAnchor", Live::browsed);
        // live activities are set up by operators: none here
        AppServer.add("api/live/liveActInfoList", r -> new JsonArray());
        AppServer.add("api/live/listRecord", r -> new JsonArray());
        AppServer.add("api/live/lastTimeJoin", r -> null);
        AppServer.add("api/live/liveActJoin", r -> {
            throw new Fail(-1, "This activity does not exist");
        });
    }

    static Room roomOf(String anchorId) {
        return Store.db.rooms.get(anchorId);
    }

    static boolean isLive(String anchorId) {
        Room room = roomOf(anchorId);
        return room != null && room.live;
    }

    /** The live room the request names by one of the parameters (its anchor). */
    static Room room(Req r, String... names) {
        Room room = roomOf(r.any(names));
        if (room == null) {
            throw new Fail(-1, "This live room does not exist");
        }
        return room;
    }

    private static Room liveRoom(Req r) {
        Room room = room(r, "liveCustomerId", "anchorCustomerId", "anchorcustomerId");
        if (!room.live) {
            throw new Fail(-2, "The live has ended");
        }
        return room;
    }

    /** Coins of live gifts an anchor received (since a time). */
    static long starValue(String anchorId, long since) {
        long n = 0;
        for (GiftRec g : Store.db.giftRecs) {
            if (g.to.equals(anchorId) && "live".equals(g.channel) && g.time >= since) {
                n += g.coins;
            }
        }
        return n;
    }

    static int anchorLevel(String anchorId) {
        long s = starValue(anchorId, 0);
        int level = 0;
        for (int i = 0; i < ANCHOR_LEVELS.length; i++) {
            if (s >= ANCHOR_LEVELS[i]) {
                level = i;
            }
        }
        return level;
    }

    /** A room's anchor as ZeGoLiveDetailBean reads it, seen by the viewer. */
    static JsonObject detail(Room room, User anchor, User viewer) {
        int level = anchorLevel(anchor.id);
        long star = starValue(anchor.id, 0);
        long next = level + 1 < ANCHOR_LEVELS.length ? ANCHOR_LEVELS[level + 1] : star;
        return J.o("customerId", anchor.id, "nickName", anchor.get("nickName"), "photo", anchor.get("photo"),
                "age", anchor.get("age"), "sex", Relations.parse(anchor.get("sex"), 0),
                "fansCnt", Relations.fans(anchor.id).size(), "relation", Profiles.relation(viewer, anchor),
                "starValue", (int) star, "starValueStr", String.valueOf(star), "diffStarValue", Math.max(0, next - star),
                "anchorLevel", String.valueOf(level), "levelName", Gifts.levelName(Gifts.richLevel(anchor.id)), "levelIcon", "",
                "LivelevelName", "Lv" + level, "LivelevelIcon", "", "liveIcon", "",
                "liveCoverUrl", room == null ? anchor.get("liveCover") : room.cover, "location", anchor.get("city"),
                "dis", Profiles.distance(viewer, anchor) == null ? "" : Profiles.distance(viewer, anchor),
                "distanceOpenFlag", Relations.parse(anchor.get("distanceOpenFlag"), 0),
                "speak", room != null && viewer != null && room.muted.contains(viewer.id) ? 0 : 1,
                // the viewer's role in the room and the card's user's: 1 its anchor, 2 an admin, 0 anyone else
                "target", role(room, viewer), "opTarget", role(room, anchor),
                "stayFlag", room != null && room.live ? "1" : "0", "totalCnt", room == null ? 0 : room.viewers.size(),
                "dayCut", 0, "closeSendGift", "0", "infoFlag", "0", "anchorLevelFlag", 1);
    }

    /** Live rooms now, most watched first (LivingBean: lives as PostingBean). */
    private static Object list(Req r) {
        User viewer = r.me();
        List<Room> live = new ArrayList<>();
        for (Room room : Store.db.rooms.values()) {
            if (room.live && (viewer == null || !Relations.blocked(room.anchorId, viewer.id))) {
                live.add(room);
            }
        }
        live.sort((a, b) -> b.audience.size() - a.audience.size());
        JsonArray lives = new JsonArray();
        for (Room room : J.page(live, r)) {
            User anchor = Store.db.users.get(room.anchorId);
            JsonObject p = Relations.posting(anchor, viewer);
            J.put(p, "liveId", room.id, "roomId", Relations.parse(room.id, 0), "liveCover", room.cover, "liveTitle", room.title,
                    "liveStatus", 1, "watchCustCnt", room.audience.size(), "livePlace", room.city, "key", room.streamId);
            lives.add(p);
        }
        return J.o("lives", lives);
    }

    private static Object linkMode(Req r) {
        User u = r.user();
        return J.o("anchorLevelFlag", 1, "isWhitelist", 1, "levelContent", "", "liveCoverUrl", u.get("liveCover"),
                "liveJoinModeWhitelistFlag", 1);
    }

    /** The anchor opens (or reopens) the room with a stream. */
    private static Object start(Req r) {
        User u = r.user();
        Room room = roomOf(u.id);
        if (room == null) {
            room = new Room();
            room.id = u.id;
            room.anchorId = u.id;
            Store.db.rooms.put(u.id, room);
        }
        if (!room.live) {
            room.audience.clear();
            room.linked.clear();
            room.linkRequests.clear();
            room.start = J.now();
            room.end = 0;
            room.chat.clear();
            Store.kv("liveFansAtStart").put(u.id, String.valueOf(Relations.fans(u.id).size()));
            for (String fan : Relations.fans(u.id)) {
                User f = Store.db.users.get(fan);
                if (f != null && "1".equals(f.get("anchorOnlineMsgFlag"))) {
                    Messages.notice(fan, "official", u.id, "Live now", Profiles.nick(u) + " started a live", u.id);
                }
            }
        }
        room.live = true;
        room.streamId = r.s("streamId");
        room.mode = r.s("liveMode");
        room.cover = u.get("liveCover");
        room.city = u.get("city");
        if (r.has("title")) {
            room.title = r.s("title");
        }
        return J.o("sysType", 0, "sysSwitch", 0, "sysTime", 0, "roomId", room.id, "streamId", room.streamId);
    }

    /** The anchor ends the live: figures of the broadcast (AnchorEndDataBean). */
    private static Object end(Req r) {
        User u = r.user();
        Room room = roomOf(u.id);
        if (room == null) {
            throw new Fail(-1, "No live room");
        }
        if (room.live) {
            room.live = false;
            room.end = J.now();
            room.audience.clear();
            room.linked.clear();
        }
        int rewarders = 0;
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (GiftRec g : Store.db.giftRecs) {
            if (g.to.equals(u.id) && "live".equals(g.channel) && g.time >= room.start && seen.add(g.from)) {
                rewarders++;
            }
        }
        int fansBefore = Relations.parse(Store.kv("liveFansAtStart").getOrDefault(u.id, "0"), 0);
        return J.o("duration", Math.max(0, (room.end - room.start) / 1000), "starValue", (int) starValue(u.id, room.start),
                "rewardCustCnt", rewarders, "totalWatchCustCnt", room.viewers.size(),
                "addFansCnt", Math.max(0, Relations.fans(u.id).size() - fansBefore));
    }

    /** The anchor's live post: a moment with the live picture and place. */
    private static Object liveMoment(Req r) {
        User u = r.user();
        Store.Moment m = new Store.Moment();
        m.id = Store.nextId();
        m.customerId = u.id;
        m.time = J.now();
        m.type = 1;
        Room room = roomOf(u.id);
        m.content = room == null ? "" : room.title;
        m.pictures.addAll(J.split(r.s("actionPhoto")));
        m.city = r.s("cityName");
        m.location = r.s("positionName");
        m.longitude = r.d("longitude", 0);
        m.latitude = r.d("latitude", 0);
        m.extra.put("liveId", u.id);
        m.extra.put("provinceName", r.s("provinceName"));
        Store.db.moments.put(m.id, m);
        return null;
    }

    private static Object cover(Req r) {
        User u = r.target("customerId");
        if (u == null) {
            throw new Fail(-7, "Please log in again");
        }
        return J.o("liveCoverUrl", u.get("liveCover"), "sysType", 0, "sysSwitch", 0, "sysTime", 0, "dayCut", 0, "totalCnt", 0, "closeSendGift", "0");
    }

    private static Object setCover(Req r) {
        User u = r.user();
        if (r.has("liveCover")) {
            u.p.put("liveCover", r.s("liveCover"));
            Room room = roomOf(u.id);
            if (room != null) {
                room.cover = r.s("liveCover");
            }
            return null;
        }
        return cover(r);
    }

    /** Whether the user may enter (not kicked out) (LiveCoverBean). */
    private static Object mayWatch(Req r) {
        User u = r.me();
        Room room = room(r, "liveCustomerId", "anchorCustomerId", "anchorcustomerId");
        // The codes the room screen tells apart: -24 the live has ended, -25 blocked, -26 kicked out.
        if (!room.live) {
            throw new Fail(-24, "The live has ended");
        }
        if (u != null && Relations.blocked(room.anchorId, u.id)) {
            throw new Fail(-25, "You were blocked");
        }
        if (u != null && room.kicked.contains(u.id)) {
            throw new Fail(-26, "You were removed from this live room");
        }
        return J.o("liveCoverUrl", room.cover, "actUrl", "", "landingUrl", "", "dayCut", 0, "totalCnt", room.viewers.size(),
                "sysType", 0, "sysSwitch", 0, "sysTime", 0, "closeSendGift", "0");
    }

    private static Object anchor(Req r) {
        User viewer = r.me();
        Room room = room(r, "liveCustomerId");
        User anchor = Store.db.users.get(room.anchorId);
        return detail(room, anchor, viewer);
    }

    /** Enters (type 1) or leaves (other types) a room; the room is remembered as browsed. */
    private static Object inOut(Req r) {
        User u = r.user();
        Room room = room(r, "liveCustomerId");
        if ("1".equals(r.s("type"))) {
            if (room.kicked.contains(u.id)) {
                throw new Fail(-3, "You were removed from this live room");
            }
            if (!room.live) {
                throw new Fail(-2, "The live has ended");
            }
            room.audience.add(u.id);
            room.viewers.add(u.id);
            Store.kv("browsed:" + u.id).remove(room.anchorId);
            Store.kv("browsed:" + u.id).put(room.anchorId, String.valueOf(J.now()));
        } else {
            room.audience.remove(u.id);
            room.linked.remove(u.id);
            room.linkRequests.remove(u.id);
        }
        return detail(room, Store.db.users.get(room.anchorId), u);
    }

    /** A chat message in a room (muted users can't speak) (LiveChatBean). */
    private static Object chat(Req r) {
        User u = r.user();
        Room room = liveRoom(r);
        if (room.muted.contains(u.id)) {
            throw new Fail(-4, "You are muted in this live room");
        }
        // The chat box's paid kinds: type 2, the gold comment, 1 coin; type 3, the marquee danmaku, 10 coins.
        long price = "2".equals(r.s("type")) ? 1 : "3".equals(r.s("type")) ? 10 : 0;
        if (price > 0) {
            Wallet.spend(u, price, "Live comment to " + Profiles.nick(Store.db.users.get(room.anchorId)), Wallet.CHAT_FEE, room.anchorId);
        }
        Map<String, String> line = new LinkedHashMap<>();
        line.put("customerId", u.id);
        line.put("content", r.s("content"));
        line.put("type", r.s("type"));
        line.put("time", String.valueOf(J.now()));
        room.chat.add(line);
        return anchorInfoOf(room, u);
    }

    /** The room's notice, sent to a viewer entering (ZeGoRoomMsgBean). */
    private static Object welcome(Req r) {
        Room room = room(r, "liveCustomerId");
        return J.o("type", 1, "text", room.notice, "customerId", room.anchorId, "streamID", room.streamId, "nextCanSend", true);
    }

    private static Object follow(Req r) {
        User u = r.user();
        Room room = room(r, "liveCustomerId");
        User anchor = Store.db.users.get(room.anchorId);
        Relations.follow(u, anchor);
        return detail(room, anchor, u);
    }

    static JsonArray contributeTop(Room room, int size) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Long> e : contributions(room.anchorId).subList(0, Math.min(size, contributions(room.anchorId).size()))) {
            User u = Store.db.users.get(e.getKey());
            a.add(J.o("customerId", e.getKey(), "photo", Profiles.photo(u), "contributeAmt", String.valueOf(e.getValue())));
        }
        return a;
    }

    /** Who gave the anchor the most in live gifts. */
    static List<Map.Entry<String, Long>> contributions(String anchorId) {
        Map<String, Long> sums = new HashMap<>();
        for (GiftRec g : Store.db.giftRecs) {
            if (g.to.equals(anchorId) && "live".equals(g.channel)) {
                sums.merge(g.from, g.coins, Long::sum);
            }
        }
        List<Map.Entry<String, Long>> out = new ArrayList<>(sums.entrySet());
        out.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return out;
    }

    private static JsonObject anchorInfoOf(Room room, User viewer) {
        int level = anchorLevel(room.anchorId);
        long star = starValue(room.anchorId, 0);
        long next = level + 1 < ANCHOR_LEVELS.length ? ANCHOR_LEVELS[level + 1] : star;
        List<Map.Entry<String, Long>> all = new ArrayList<>();
        for (String anchor : Store.db.rooms.keySet()) {
            all.add(new java.util.AbstractMap.SimpleEntry<>(anchor, starValue(anchor, Gifts.since("0"))));
        }
        all.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        int rank = 0;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getKey().equals(room.anchorId)) {
                rank = i + 1;
            }
        }
        return J.o("starValue", (int) star, "diffStarValue", (int) Math.max(0, next - star), "anchorLevel", String.valueOf(level),
                "anchorContributeTop", contributeTop(room, 3), "custCnt", String.valueOf(room.audience.size()),
                "target", String.valueOf(role(room, viewer)), "levelIcon", "", "infoFlag", "0",
                "starValueRank", rank, "position", rank, "boundMobile", viewer == null || viewer.mobile.isEmpty() ? 0 : 1);
    }

    private static Object anchorInfo(Req r) {
        return anchorInfoOf(room(r, "liveCustomerId"), r.me());
    }

    private static JsonObject onlineBean(User u, User viewer, long amount) {
        String dis = Profiles.distance(viewer, u);
        return J.o("customerId", u.id, "nickName", u.get("nickName"), "photo", u.get("photo"), "sex", u.get("sex"),
                "age", u.get("age"), "dis", dis == null ? "" : dis, "contributeAmt", String.valueOf(amount), "levelIcon", "");
    }

    /** The audience of a room (OnlineStatusBean). */
    private static Object audience(Req r) {
        User viewer = r.me();
        Room room = room(r, "liveCustomerId");
        JsonArray a = new JsonArray();
        for (User u : J.page(Relations.users(room.audience), r)) {
            a.add(onlineBean(u, viewer, 0));
        }
        return a;
    }

    /** An anchor's contributors, by coins of live gifts (OnlineStatusBean). */
    private static Object contributors(Req r) {
        User viewer = r.me();
        String anchor = r.any("liveCustomerId", "customerId");
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Long> e : J.page(contributions(anchor), r)) {
            User u = Store.db.users.get(e.getKey());
            if (u != null) {
                a.add(onlineBean(u, viewer, e.getValue()));
            }
        }
        return a;
    }

    /** A user's card in a room (opCustomerId), or the audience / contributors list. */
    private static Object datum(Req r) {
        if (r.has("opCustomerId")) {
            User viewer = r.me();
            User u = Store.db.users.get(r.s("opCustomerId"));
            if (u == null) {
                throw new Fail(-1, "This user does not exist");
            }
            Room room = null;
            for (Room x : Store.db.rooms.values()) {
                if (x.streamId.equals(r.s("streamId")) || x.anchorId.equals(r.s("liveCustomerId"))) {
                    room = x;
                }
            }
            JsonObject o = detail(room, u, viewer);
            if (room != null) {
                J.put(o, "speak", room.muted.contains(u.id) ? 0 : 1);
            }
            return o;
        }
        if (r.has("liveCustomerId")) {
            return audience(r);
        }
        return contributors(r);
    }

    /** A gift in a live room (or on its replay): the anchor's star value grows (ZeGoRoomMsgBean). */
    private static Object gift(Req r) {
        User u = r.user();
        Room room = room(r, "liveCustomerId");
        User anchor = Store.db.users.get(room.anchorId);
        Store.Gift g = Gifts.gift(r.s("giftId"));
        if (g == null) {
            throw new Fail(-1, "This gift is no longer available");
        }
        room.income += g.price * (long) Math.max(1, r.i("giftNum", 1));
        GiftRec rec = Gifts.send(u, anchor, g, r.i("giftNum", 1), "live", room.id);
        return J.o("type", 2, "customerId", u.id, "fromUserPhoto", u.get("photo"), "giftId", g.id, "giftName", g.name,
                "giftImg", g.icon, "giftNum", String.valueOf(rec.count), "anchorLevel", String.valueOf(anchorLevel(anchor.id)),
                "streamID", room.streamId, "text", Profiles.nick(u) + " sent " + g.name + " x" + rec.count, "levelIcon", "",
                "liveIcon", "", "nextCanSend", true, "infoFlag", "0", "target", String.valueOf(role(room, u)));
    }

    /** A user's role in a room as the app reads target and opTarget: 1 its anchor, 2 an admin, 0 anyone else. */
    private static int role(Room room, User u) {
        return room == null || u == null ? 0 : u.id.equals(room.anchorId) ? 1 : room.admins.contains(u.id) ? 2 : 0;
    }

    private static boolean manages(Room room, User u) {
        return u.id.equals(room.anchorId) || room.admins.contains(u.id);
    }

    /** Kick out (type 1), mute (2) or unmute (3) a viewer (customerId), by the anchor or an admin. */
    private static Object kickOrMute(Req r) {
        User me = r.user();
        Room room = room(r, "liveCustomerId");
        User target = Store.db.users.get(r.s("customerId"));
        if (target == null || target == me) {
            target = Store.db.users.get(r.s("opCustomerId"));
        }
        if (!manages(room, me) || target == null || target.id.equals(room.anchorId)) {
            throw new Fail(-1, "You can't do this");
        }
        switch (r.s("type")) {
            case "1":
                room.kicked.add(target.id);
                room.audience.remove(target.id);
                break;
            case "2":
                room.muted.add(target.id);
                break;
            default:
                room.muted.remove(target.id);
                break;
        }
        return detail(room, target, me);
    }

    /** A ban from moderation: mutes (customerFunctionType) or ends the live (liveFunctionType). */
    private static Object ban(Req r) {
        User me = r.user();
        Room room = room(r, "liveCustomerId");
        if (!manages(room, me)) {
            throw new Fail(-1, "You can't do this");
        }
        if (r.has("customerId") && !r.s("customerId").equals(me.id)) {
            room.muted.add(r.s("customerId"));
        }
        Store.kv("liveBans").put(Store.nextId(), room.anchorId + "|" + r.s("frozenReason"));
        return null;
    }

    private static Object warn(Req r) {
        User me = r.user();
        Room room = room(r, "liveCustomerId");
        Messages.notice(room.anchorId, "official", me.id, "Live warning", r.s("remark"), room.id);
        return null;
    }

    /** The anchor makes (type 1) or unmakes a room admin. */
    private static Object admin(Req r) {
        User me = r.user();
        Room room = roomOf(me.id);
        if (room == null) {
            room = room(r, "liveCustomerId");
        }
        if (!me.id.equals(room.anchorId)) {
            throw new Fail(-1, "Only the anchor can set admins");
        }
        String target = r.any("opCustomerId", "customerId");
        if (target.equals(me.id)) {
            target = r.s("opCustomerId");
        }
        if ("1".equals(r.s("type"))) {
            room.admins.add(target);
        } else {
            room.admins.remove(target);
        }
        User t = Store.db.users.get(target);
        return t == null ? null : detail(room, t, me);
    }

    private static Object admins(Req r) {
        Room room = room(r, "liveCustomerId");
        JsonArray a = new JsonArray();
        for (User u : Relations.users(room.admins)) {
            a.add(J.o("customerId", u.id, "nickName", u.get("nickName"), "photo", u.get("photo"), "sex", u.get("sex"),
                    "age", u.get("age"), "online", room.audience.contains(u.id) ? "1" : "0", "levelIcon", "",
                    "levelId", String.valueOf(Gifts.richLevel(u.id)), "levelName", Gifts.levelName(Gifts.richLevel(u.id)), "isAdmin", true));
        }
        return a;
    }

    private static Room ownRoom(Req r) {
        User me = r.user();
        Room room = roomOf(me.id);
        if (room == null) {
            throw new Fail(-1, "No live room");
        }
        return room;
    }

    private static Object notice(Req r) {
        Room room = ownRoom(r);
        room.notice = r.s("noticeContent");
        return J.o("noticeContent", room.notice);
    }

    private static Object deleteNotice(Req r) {
        Room room = ownRoom(r);
        room.notice = "";
        return null;
    }

    // ---- link mic ----

    /** A viewer asks (type 1) or stops asking (other) to link with the anchor. */
    private static Object linkRequest(Req r) {
        User me = r.user();
        Room room = room(r, "anchorCustomerId");
        if ("1".equals(r.s("type"))) {
            if (!room.linkOpen) {
                throw new Fail(-1, "The anchor does not take link requests now");
            }
            room.linkRequests.add(me.id);
            Store.kv("linkTime:" + room.anchorId).put(me.id, String.valueOf(J.now()));
        } else {
            room.linkRequests.remove(me.id);
        }
        return null;
    }

    /** The link requests and links of a room (LianMaiOutBean: dataList of LinkMicBean). */
    private static Object linkList(Req r) {
        Room room = room(r, "anchorCustomerId");
        JsonArray a = new JsonArray();
        int seq = 0;
        for (String id : room.linkRequests) {
            User u = Store.db.users.get(id);
            if (u != null) {
                a.add(J.o("audienceCustomerId", u.id, "nickName", u.get("nickName"), "photo", u.get("photo"), "levelIcon", "",
                        "seq", ++seq, "time", Store.kv("linkTime:" + room.anchorId).getOrDefault(id, ""),
                        "waitStatus", room.linked.contains(id) ? 1 : 0));
            }
        }
        return J.o("dataList", a);
    }

    /** The anchor opens (type 1) or closes link requests. */
    private static Object linkSwitch(Req r) {
        Room room = ownRoom(r);
        room.linkOpen = "1".equals(r.s("type"));
        if (!room.linkOpen) {
            room.linkRequests.clear();
        }
        return null;
    }

    private static Object linkStart(Req r) {
        Room room = ownRoom(r);
        String who = r.s("audienceCustomerId");
        if (!room.linkRequests.contains(who)) {
            throw new Fail(-1, "This viewer did not ask to link");
        }
        room.linked.add(who);
        return null;
    }

    private static Object linkEnd(Req r) {
        User me = r.user();
        Room room = room(r, "anchorCustomerId");
        String who = r.s("audienceCustomerId");
        if (!me.id.equals(room.anchorId) && !me.id.equals(who)) {
            throw new Fail(-1, "You can't do this");
        }
        room.linked.remove(who);
        room.linkRequests.remove(who);
        return null;
    }

    // ---- the anchor's center ----

    private static Object myLevel(Req r) {
        User u = r.user();
        return J.o("starValue", (int) starValue(u.id, 0), "anchorLevel", anchorLevel(u.id));
    }

    /** Live income of the month (InComeBean). */
    private static Object income(Req r) {
        User u = r.user();
        long since = Gifts.since("2");
        JsonArray bills = new JsonArray();
        long total = 0;
        for (int i = Store.db.giftRecs.size() - 1; i >= 0; i--) {
            GiftRec g = Store.db.giftRecs.get(i);
            if (g.to.equals(u.id) && "live".equals(g.channel) && g.time >= since) {
                total += g.coins * Wallet.CENTS_PER_COIN;
                Store.Gift gift = Gifts.gift(g.giftId);
                bills.add(J.o("billId", g.id, "billType", "3", "billFlag", 1, "amt", String.valueOf(g.coins * Wallet.CENTS_PER_COIN),
                        "endTime", g.time, "title", (gift == null ? "Gift" : gift.name) + " x" + g.count + " from "
                                + Profiles.nick(Store.db.users.get(g.from))));
            }
        }
        return J.o("liveGains", String.valueOf(total), "liveBills", bills);
    }

    /** Anchors whose rooms the user entered, latest first (LastBrowseBean). */
    private static Object browsed(Req r) {
        User u = r.user();
        List<Map.Entry<String, String>> all = new ArrayList<>(Store.kv("browsed:" + u.id).entrySet());
        java.util.Collections.reverse(all);
        JsonArray a = new JsonArray();
        for (Map.Entry<String, String> e : J.page(all, r)) {
            User anchor = Store.db.users.get(e.getKey());
            Room room = roomOf(e.getKey());
            if (anchor == null) {
                continue;
            }
            a.add(J.o("customerId", anchor.id, "nickName", anchor.get("nickName"), "photo", anchor.get("photo"), "sex", anchor.get("sex"),
                    "age", anchor.get("age"), "job", anchor.get("job"), "registerDate", J.ms(anchor.registered),
                    "liveCover", room == null ? "" : room.cover, "liveStatus", room != null && room.live ? 1 : 0,
                    "lastLiveTime", room == null ? 0L : room.start, "anchorLevel", String.valueOf(anchorLevel(anchor.id)),
                    "starValue", String.valueOf(starValue(anchor.id, 0)), "createTime", J.ms(Long.parseLong(e.getValue())),
                    "updateTime", J.ms(Long.parseLong(e.getValue()))));
        }
        return a;
    }
}
