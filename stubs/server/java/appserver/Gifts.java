// Gifts of the app-server stand-in: the catalogue, gifts sent from a coin
// balance to a user, moment, video, live room or call (the receiver earns their value), gift walls
// and gift messages, and the wealth levels and rankings computed from the gifts sent.
package appserver;

import appserver.AppServer.Fail;
import appserver.Store.Gift;
import appserver.Store.GiftRec;
import appserver.Store.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Gifts {

    /** Wealth levels: coins spent on gifts from which each level starts. */
    static final long[] LEVELS = {0, 100, 500, 1000, 2000, 5000, 10000, 20000, 50000, 100000, 200000};

    private Gifts() {
    }

    static void register() {
        AppServer.add("api/gift/giftList", r -> catalogue());
        AppServer.add("api/live/liveGiftAll", r -> J.o("liveGifts", catalogue()));
        // the official helper's FAQ (FaqBean): the operator has written none
        AppServer.add("api/gift/giftSummary", r -> J.o("updateTime", "", "keyword", new JsonArray(), "normal", new JsonArray()));
        AppServer.add("api/gift/hasGift", r -> J.o("isHas", 0));
        AppServer.add("api/gift/giftTypes", Gifts::types);
        AppServer.add("api/gift/sendGift", Gifts::sendGift);
        AppServer.add("api/gift/dynamicGift", Gifts::momentGift);
        AppServer.add("api/gift/reward", Gifts::videoGift);
        AppServer.add("api/gift/videoRewardList", Gifts::targetGifts);
        AppServer.add("api/gift/giftOrPraisePersonList", Gifts::giftOrPraise);
        AppServer.add("api/gift/enwrapMsg", Gifts::giftMessages);
        AppServer.add("api/gift/enwrapMsgRead", Gifts::giftMessagesRead);
        AppServer.add("api/richLevel/richList", Gifts::richList);
        AppServer.add("api/richLevel/findRichInfo", Gifts::richInfo);
        AppServer.add("api/richLevel/getRichLevelAll", Gifts::richInfo);
        AppServer.add("api/richLevel/findPrivilege", Gifts::privilege);
        AppServer.add("api/richLevel/updatePrivilege", Gifts::setPrivilege);
        AppServer.add("api/richLevel/isPrivilegeChart", Gifts::mayChat);
        AppServer.add("api/share/shareTop", Gifts::shareTop);
    }

    static Gift gift(String id) {
        for (Gift g : Store.db.gifts) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    static JsonObject giftBean(Gift g) {
        return J.o("id", g.id, "giftName", g.name, "giftPrice", String.valueOf(g.price), "giftImage", g.icon,
                "gifImageDynamic", g.animation, "updateTime", version(), "isUse", "1", "infoFlag", String.valueOf(g.type));
    }

    static JsonArray catalogue() {
        JsonArray a = new JsonArray();
        for (Gift g : Store.db.gifts) {
            a.add(giftBean(g));
        }
        return a;
    }

    /** Version text of the catalogue: changes whenever the catalogue does. */
    static String version() {
        return String.valueOf(Math.abs(AppServer.GSON.toJson(Store.db.gifts).hashCode()));
    }

    /** Gift panels by type (GiftTypeBean: articleType and its gifts, as the panels read them). */
    private static Object types(Req r) {
        Map<Integer, JsonArray> byType = new LinkedHashMap<>();
        for (Gift g : Store.db.gifts) {
            byType.computeIfAbsent(g.type, k -> new JsonArray()).add(J.put(giftBean(g),
                    "articleId", g.id, "articleName", g.name, "image", g.icon, "value", g.price, "articleCnt", 0));
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<Integer, JsonArray> e : byType.entrySet()) {
            a.add(J.o("articleType", e.getKey(), "enwraps", e.getValue()));
        }
        return a;
    }

    // ---- sending ----

    /**
     * Sends count gifts from one user to another: the coins leave the sender's balance (recharge
     * balance first, then earnings), the receiver earns their value (10 cents a coin), both get a
     * bill and the receiver a notice.
     */
    static GiftRec send(User from, User to, Gift g, int count, String channel, String targetId) {
        if (to == null) {
            throw new Fail(-1, "This user does not exist");
        }
        if (from == to) {
            throw new Fail(-1, "You can't send a gift to yourself");
        }
        if (Relations.blocked(to.id, from.id)) {
            throw new Fail(-1, "This user has blocked you");
        }
        if (count < 1) {
            count = 1;
        }
        long coins = (long) g.price * count;
        Wallet.spend(from, coins, "Gift " + g.name + " x" + count + " to " + Profiles.nick(to), Wallet.GIFT_OUT, to.id);
        Wallet.earn(to, coins * Wallet.CENTS_PER_COIN, "Gift " + g.name + " x" + count + " from " + Profiles.nick(from), Wallet.GIFT_IN, from.id,
                "live".equals(channel));
        GiftRec rec = new GiftRec();
        rec.id = Store.nextId();
        rec.from = from.id;
        rec.to = to.id;
        rec.giftId = g.id;
        rec.count = count;
        rec.coins = coins;
        rec.channel = channel;
        rec.targetId = targetId == null ? "" : targetId;
        rec.time = J.now();
        Store.db.giftRecs.add(rec);
        return rec;
    }

    /** Pays a user for something of theirs (private photos): coins out, earnings in. */
    static void payFor(User from, User to, long coins, String title) {
        if (coins <= 0) {
            return;
        }
        Wallet.spend(from, coins, title, Wallet.UNLOCK_OUT, to.id);
        Wallet.earn(to, coins * Wallet.CENTS_PER_COIN, title + " unlocked by " + Profiles.nick(from), Wallet.UNLOCK_IN, from.id, false);
    }

    private static Gift giftOf(Req r) {
        Gift g = gift(r.s("giftId"));
        if (g == null) {
            throw new Fail(-1, "This gift is no longer available");
        }
        return g;
    }

    /** A gift to a user from chat, the home page, a moment or a video (actionId / videoId). */
    private static Object sendGift(Req r) {
        User me = r.user();
        User to = Store.db.users.get(r.any("toCustomerId", "payCustomerId"));
        Gift g = giftOf(r);
        String target = r.any("actionId", "videoId");
        GiftRec rec = send(me, to, g, r.i("giftNum", 1), target.isEmpty() ? "chat" : "moment", target);
        return String.valueOf(me.coins);
    }

    private static Object momentGift(Req r) {
        User me = r.user();
        Store.Moment m = Store.db.moments.get(r.s("actionId"));
        User to = m != null ? Store.db.users.get(m.customerId) : Store.db.users.get(r.any("toCustomerId", "opCustomerId"));
        Gift g = giftOf(r);
        GiftRec rec = send(me, to, g, r.i("giftNum", 1), "moment", m == null ? "" : m.id);
        return J.o("commentId", rec.id, "commentContent", g.name + " x" + rec.count, "commentTime", J.ms(rec.time),
                "actionId", rec.targetId, "commentType", "3", "customerIdComment", me.id, "isPraise", "0",
                "trafficPermit", Wallet.hasPass(me) ? 1 : 0, "opTrafficPermit", Wallet.hasPass(to) ? 1 : 0);
    }

    /** A gift on a short video (payCustomerId: its author). */
    private static Object videoGift(Req r) {
        User me = r.user();
        Store.Moment m = Store.db.moments.get(r.s("videoId"));
        User to = Store.db.users.get(r.any("payCustomerId", "toCustomerId"));
        if (to == null && m != null) {
            to = Store.db.users.get(m.customerId);
        }
        Gift g = giftOf(r);
        send(me, to, g, r.i("giftNum", 1), "video", r.s("videoId"));
        return String.valueOf(me.coins);
    }

    private static List<GiftRec> gifts(String targetId, String to) {
        List<GiftRec> out = new ArrayList<>();
        for (int i = Store.db.giftRecs.size() - 1; i >= 0; i--) {
            GiftRec g = Store.db.giftRecs.get(i);
            if ((targetId != null && g.targetId.equals(targetId)) || (to != null && g.to.equals(to))) {
                out.add(g);
            }
        }
        return out;
    }

    static JsonObject giftLine(GiftRec g, User viewer) {
        User from = Store.db.users.get(g.from);
        Gift gift = gift(g.giftId);
        JsonObject o = from == null ? new JsonObject() : Profiles.card(from, viewer);
        J.put(o, "giftId", g.giftId, "giftName", gift == null ? "" : gift.name, "giftNum", String.valueOf(g.count),
                "giftImage", gift == null ? "" : gift.icon, "updateTime", J.ms(g.time), "createTime", J.ms(g.time));
        return o;
    }

    /** Gifts sent on a video or live (SendGiftListBean: cnt and list). */
    private static Object targetGifts(Req r) {
        List<GiftRec> all = gifts(r.any("videoId", "liveId"), null);
        JsonArray a = new JsonArray();
        for (GiftRec g : J.page(all, r.i("page", 1), r.i("size", 20))) {
            a.add(giftLine(g, r.me()));
        }
        return J.o("cnt", all.size(), "list", a);
    }

    /** Who liked (type 1) or sent gifts to (type 2) a moment (SendPraiseListBean: cnt and list). */
    private static Object giftOrPraise(Req r) {
        String id = r.any("actionId", "liveId");
        User viewer = r.me();
        JsonArray a = new JsonArray();
        int cnt;
        if ("2".equals(r.s("type"))) {
            List<GiftRec> all = gifts(id, null);
            cnt = all.size();
            for (GiftRec g : J.page(all, r)) {
                a.add(giftLine(g, viewer));
            }
        } else {
            Store.Moment m = Store.db.moments.get(id);
            List<String> likers = m == null ? new ArrayList<String>() : new ArrayList<>(m.likes);
            java.util.Collections.reverse(likers);
            cnt = likers.size();
            for (User u : Relations.users(J.page(likers, r))) {
                a.add(Profiles.card(u, viewer));
            }
        }
        return J.o("cnt", cnt, "list", a);
    }

    /** Gift messages: gifts received (GiftUnReadBean with its GiftMessageBean list, msgs). */
    private static Object giftMessages(Req r) {
        User me = r.user();
        Set<String> read = Store.set(Store.db.sets, "giftRead:" + me.id);
        List<GiftRec> all = gifts(null, me.id);
        JsonArray a = new JsonArray();
        int unread = 0;
        for (GiftRec g : all) {
            if (!read.contains(g.id)) {
                unread++;
            }
        }
        for (GiftRec g : J.page(all, r)) {
            JsonObject o = giftLine(g, me);
            J.put(o, "msgID", g.id, "msgId", g.id, "status", read.contains(g.id) ? 1 : 0, "time", J.ms(g.time));
            a.add(o);
        }
        return J.o("msgs", a, "unReadCnt", unread, "cnt", all.size());
    }

    private static Object giftMessagesRead(Req r) {
        User me = r.user();
        Set<String> read = Store.set(Store.db.sets, "giftRead:" + me.id);
        List<String> ids = J.split(r.s("ids"));
        for (GiftRec g : gifts(null, me.id)) {
            if (ids.isEmpty() || ids.contains(g.id)) {
                read.add(g.id);
            }
        }
        return giftMessages(r);
    }

    /** Gifts received, summed per gift, for the gift wall. */
    static JsonArray receivedSummary(String id) {
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (GiftRec g : Store.db.giftRecs) {
            if (g.to.equals(id)) {
                counts.computeIfAbsent(g.giftId, k -> new int[2]);
                counts.get(g.giftId)[0] += g.count;
                counts.get(g.giftId)[1] += (int) g.coins;
            }
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            Gift gift = gift(e.getKey());
            if (gift != null) {
                a.add(J.put(giftBean(gift), "hasNum", e.getValue()[0], "giftSum", String.valueOf(e.getValue()[1]),
                        "giftSum2", String.valueOf(e.getValue()[0])));
            }
        }
        return a;
    }

    // ---- wealth levels and rankings ----

    static long spent(String id, long since) {
        long n = 0;
        for (GiftRec g : Store.db.giftRecs) {
            if (g.from.equals(id) && g.time >= since) {
                n += g.coins;
            }
        }
        return n;
    }

    static long spent(String id) {
        return spent(id, 0);
    }

    static int richLevel(String id) {
        long s = spent(id);
        int level = 0;
        for (int i = 0; i < LEVELS.length; i++) {
            if (s >= LEVELS[i]) {
                level = i;
            }
        }
        return level;
    }

    static String levelName(int level) {
        return "Lv" + level;
    }

    /** Start of the ranking period: -1 all time, 0 today, 1 this week, 2 this month; hour for 3. */
    static long since(String type) {
        Calendar c = Calendar.getInstance();
        switch (type) {
            case "0":
                c.set(Calendar.HOUR_OF_DAY, 0);
                break;
            case "1":
                c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
                c.set(Calendar.HOUR_OF_DAY, 0);
                break;
            case "2":
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.set(Calendar.HOUR_OF_DAY, 0);
                break;
            case "3":
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                return c.getTimeInMillis();
            default:
                return 0;
        }
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Users ranked by coins spent (or received) on gifts since a time, in an area. */
    static List<Map.Entry<String, Long>> ranking(long since, String area, boolean received) {
        Map<String, Long> sums = new HashMap<>();
        for (GiftRec g : Store.db.giftRecs) {
            if (g.time >= since) {
                String who = received ? g.to : g.from;
                sums.merge(who, g.coins, Long::sum);
            }
        }
        List<Map.Entry<String, Long>> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : sums.entrySet()) {
            User u = Store.db.users.get(e.getKey());
            if (u == null) {
                continue;
            }
            if (!area.isEmpty() && !(u.get("city").contains(area) || u.get("province").contains(area) || u.position.contains(area))) {
                continue;
            }
            out.add(e);
        }
        out.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return out;
    }

    /** The rich list (RichOutBean: the viewer's rank and the ranked HomeRichRankBean list). */
    private static Object richList(Req r) {
        User me = r.me();
        String area = r.any("cityName", "provinceName");
        List<Map.Entry<String, Long>> rank = ranking(since(r.s("type")), area, false);
        int mine = 0;
        JsonArray a = new JsonArray();
        for (int i = 0; i < rank.size(); i++) {
            if (me != null && rank.get(i).getKey().equals(me.id)) {
                mine = i + 1;
            }
        }
        for (Map.Entry<String, Long> e : J.page(rank, r)) {
            User u = Store.db.users.get(e.getKey());
            JsonObject o = Profiles.card(u, me);
            J.put(o, "expenseAmt", String.valueOf(e.getValue()), "praiseCnt", String.valueOf(Relations.likeCount(u.id)));
            a.add(o);
        }
        return J.o("rank", mine, "list", a);
    }

    private static JsonArray levelTable() {
        JsonArray a = new JsonArray();
        for (int i = 0; i < LEVELS.length; i++) {
            a.add(J.o("levelName", levelName(i), "minExpenseAmt", String.valueOf(LEVELS[i]),
                    "maxExpenseAmt", i + 1 < LEVELS.length ? String.valueOf(LEVELS[i + 1] - 1) : "", "levelIcon", ""));
        }
        return a;
    }

    /** Wealth level from which a user may filter who messages them (RichDescDialogFragment's rule). */
    static final int FILTER_LEVEL = 1;

    /** The user's wealth level (OutRichLevelBean): coins spent, level, the level needed to filter senders, the level table. */
    private static Object richInfo(Req r) {
        User u = r.target("customerId");
        if (u == null) {
            throw new Fail(-7, "Please log in again");
        }
        int level = richLevel(u.id);
        return J.o("amt", String.valueOf(spent(u.id)), "levelName", levelName(level), "levelIcon", "",
                "chatLevelName", levelName(FILTER_LEVEL), "bigRich", "", "leves", levelTable());
    }

    /** The user's sender filters: limitType 1 distance, 2 verified, 3 sex, 4 relation; value 1 on. */
    static JsonArray filters(User u) {
        JsonArray a = new JsonArray();
        com.google.gson.JsonElement stored = u.get("privileges").isEmpty() ? null : new com.google.gson.JsonParser().parse(u.get("privileges"));
        for (int type = 1; type <= 4; type++) {
            int value = 0;
            if (stored != null && stored.isJsonArray()) {
                for (com.google.gson.JsonElement e : stored.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.has("limitType") && o.get("limitType").getAsInt() == type && o.has("limitValue")) {
                        value = o.get("limitValue").getAsInt();
                    }
                }
            }
            a.add(J.o("limitType", type, "limitValue", value));
        }
        return a;
    }

    static boolean filterOn(User u, int type) {
        for (com.google.gson.JsonElement e : filters(u)) {
            if (e.getAsJsonObject().get("limitType").getAsInt() == type) {
                return e.getAsJsonObject().get("limitValue").getAsInt() == 1;
            }
        }
        return false;
    }

    /**
     * The sender filters (SettingRichFilterBean); ifSet 1 when the user's wealth level allows
     * setting them, else 0 (the app then shows the wealth levels instead of saving).
     */
    private static Object privilege(Req r) {
        User u = r.target("customerId");
        if (u == null) {
            throw new Fail(-7, "Please log in again");
        }
        return J.o("ifSet", richLevel(u.id) >= FILTER_LEVEL ? 1 : 0, "levelName", levelName(richLevel(u.id)), "amt", String.valueOf(spent(u.id)),
                "chatLevelName", levelName(FILTER_LEVEL), "privileges", filters(u));
    }

    /** Sets the sender filters (privilegeJsons); empty clears them. From FILTER_LEVEL up only. */
    private static Object setPrivilege(Req r) {
        User u = r.user();
        String json = r.s("privilegeJsons");
        if (!json.isEmpty() && !"[]".equals(json) && richLevel(u.id) < FILTER_LEVEL) {
            throw new Fail(-1, "Only users of wealth level " + levelName(FILTER_LEVEL) + " and above can set this");
        }
        if (!json.isEmpty()) {
            new com.google.gson.JsonParser().parse(json).getAsJsonArray();
        }
        u.p.put("privileges", json);
        return null;
    }

    /** Whether the user may message the target under the target's filters (SettingSendBean). */
    private static Object mayChat(Req r) {
        User me = r.user();
        User t = Store.db.users.get(r.any("targetCustomerId", "opCustomerId", "toCustomerId"));
        String why = "";
        if (t != null) {
            if (filterOn(t, 1) && (Profiles.distance(me, t) == null || Double.parseDouble(Profiles.distance(me, t)) > 100)) {
                why = "This user only accepts messages from people nearby";
            } else if (filterOn(t, 2) && !"1".equals(me.get("isCertified"))) {
                why = "This user only accepts messages from verified people";
            } else if (filterOn(t, 3) && me.get("sex").equals(t.get("sex"))) {
                why = "This user only accepts messages from the other sex";
            } else if (filterOn(t, 4) && !Relations.follows(t.id, me.id)) {
                why = "This user only accepts messages from people they follow";
            }
        }
        return J.o("isChart", why.isEmpty() ? 1 : 0, "msg", why);
    }

    /**
     * Invitation ranking (shareTop, ShareBean): topInfo, inviters by the people they invited, and
     * myInfo, the signed-in user's own place (0: not ranked).
     */
    private static Object shareTop(Req r) {
        User me = r.me();
        Map<String, Integer> n = new HashMap<>();
        for (User u : Store.db.users.values()) {
            if (!u.invitedBy.isEmpty()) {
                n.merge(u.invitedBy, 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> l = new ArrayList<>(n.entrySet());
        l.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Integer> e : J.page(l, r)) {
            User u = Store.db.users.get(e.getKey());
            if (u != null) {
                a.add(J.put(Profiles.card(u, me), "inviteCnt", e.getValue(), "count", e.getValue(),
                        "cnt", String.valueOf(e.getValue()), "rownum", String.valueOf(l.indexOf(e) + 1)));
            }
        }
        JsonArray mine = new JsonArray();
        if (me != null) {
            Integer cnt = n.get(me.id);
            int place = cnt == null ? 0 : l.indexOf(new java.util.AbstractMap.SimpleEntry<>(me.id, cnt)) + 1;
            mine.add(J.o("myNickName", Profiles.nick(me), "myPhoto", Profiles.photo(me), "myNumber", String.valueOf(place),
                    "myTop", String.valueOf(place), "myCnt", String.valueOf(cnt == null ? 0 : cnt)));
        }
        JsonObject o = J.o();
        o.add("myInfo", mine);
        o.add("topInfo", a);
        return o;
    }

    static Set<String> giftSenders(String to) {
        Set<String> s = new LinkedHashSet<>();
        for (GiftRec g : Store.db.giftRecs) {
            if (g.to.equals(to)) {
                s.add(g.from);
            }
        }
        return s;
    }
}
