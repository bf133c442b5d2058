// Relations of the app-server stand-in: follows and fans,
// friends (mutual follows), blacklists, remark names, likes of people, chatted contacts, visitors,
// user search, recommendations and the people feeds (nearby, whispers, hot).
package appserver;

import appserver.AppServer.Fail;
import appserver.Store.User;
import appserver.Store.Visit;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Relations {

    private Relations() {
    }

    static void register() {
        AppServer.add("api/relation/isAttention", Relations::attention);
        AppServer.add("api/relation/isFriend", Relations::friend);
        AppServer.add("api/relation/isBlackList", Relations::blacklist);
        AppServer.add("api/relation/updateRemarkName", Relations::remarkName);
        AppServer.add("api/relation/findFriends", r -> list(r, false));
        AppServer.add("api/relation/searchNickName", r -> list(r, true));
        AppServer.add("api/relation/findByPhoneOrNickName", Relations::search);
        AppServer.add("api/relation/searchCustomerList", Relations::search);
        AppServer.add("api/relation/findRelationCount", Relations::counts);
        AppServer.add("api/relation/findInfo", Relations::info);
        AppServer.add("api/relation/findFriendDetails", Relations::info);
        AppServer.add("api/relation/customerAccessList", Relations::visitorList);
        AppServer.add("api/relation/emptyCustomerAccessIsRead", Relations::visitsRead);
        AppServer.add("api/relation/hideAccess", Relations::hideVisit);
        AppServer.add("api/relation/updateCustomerAccess", Relations::deleteVisits);
        AppServer.add("api/relation/shieldCustomerList", Relations::shieldList);
        AppServer.add("api/relation/findRecommendCustomer", Relations::recommended);
        AppServer.add("api/relation/needToRecommend", Relations::needRecommend);
        AppServer.add("api/relation/customerByPhoneAddress", Relations::phoneBook);
        AppServer.add("api/chat/createCustomerChated", Relations::chatted);
        AppServer.add("api/chat/getCustomerChated", Relations::chattedList);
        AppServer.add("api/chat/deleteChatedList", Relations::deleteChatted);
        AppServer.add("api/match/goddessRandom", Relations::chattedList);
        AppServer.add("api/match/findGoddess", Relations::chattedList);
        AppServer.add("api/match/findGoddessCount", r -> J.o("isGoddess", r.user().get("goddessFlag"), "count", Store.set(Store.db.chated, r.user().id).size()));
        AppServer.add("api/action/findSameCity", Relations::people);
        AppServer.add("api/match/findPostingSearch", Relations::people);
        AppServer.add("api/match/usersBePushed", Relations::people);
        AppServer.add("api/match/pushScreeningData", Relations::people);
        AppServer.add("api/match/getScreeningDataAndPush", Relations::people);
        AppServer.add("api/match/findPostingInit", r -> J.o("flag", r.me() != null && Profiles.online(r.me()) ? "1" : "0"));
        AppServer.add("api/match/pushScreeningDataToTable", Relations::likePeople);
        AppServer.add("api/customer/sendHimRequest", Relations::friendRequest);
        AppServer.add("api/customer/sendRequest", Relations::friendRequest);
    }

    // ---- state helpers ----

    static boolean follows(String a, String b) {
        Set<String> s = Store.db.follows.get(a);
        return s != null && s.contains(b);
    }

    static Set<String> followed(String id) {
        Set<String> s = Store.db.follows.get(id);
        return s == null ? new LinkedHashSet<String>() : s;
    }

    static List<String> fans(String id) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : Store.db.follows.entrySet()) {
            if (e.getValue().contains(id)) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    static List<String> friends(String id) {
        List<String> out = new ArrayList<>();
        for (String f : followed(id)) {
            if (follows(f, id)) {
                out.add(f);
            }
        }
        return out;
    }

    static boolean blocked(String a, String b) {
        Set<String> s = Store.db.blacks.get(a);
        return s != null && s.contains(b);
    }

    static String remark(String a, String b) {
        Map<String, String> m = Store.db.remarks.get(a);
        String r = m == null ? null : m.get(b);
        return r == null ? "" : r;
    }

    static void follow(User me, User t) {
        if (Store.set(Store.db.follows, me.id).add(t.id)) {
            Messages.notice(t.id, "fans", me.id, "New fan", Profiles.nick(me) + " followed you", me.id);
        }
    }

    static void visit(User viewer, User u) {
        Visit v = new Visit();
        v.id = Store.nextId();
        v.visitor = viewer.id;
        v.visited = u.id;
        v.time = J.now();
        Store.db.visits.add(v);
    }

    /** Distinct visitors of a user, latest first. */
    static List<User> visitors(String id) {
        List<User> out = new ArrayList<>();
        for (Visit v : latestVisits(id)) {
            User u = Store.db.users.get(v.visitor);
            if (u != null) {
                out.add(u);
            }
        }
        return out;
    }

    /** The latest visit of each visitor, latest first. */
    static List<Visit> latestVisits(String id) {
        Set<String> seen = new LinkedHashSet<>();
        List<Visit> out = new ArrayList<>();
        for (int i = Store.db.visits.size() - 1; i >= 0; i--) {
            Visit v = Store.db.visits.get(i);
            if (v.visited.equals(id) && !v.hidden && seen.add(v.visitor)) {
                out.add(v);
            }
        }
        return out;
    }

    static int visitCount(String id) {
        int n = 0;
        for (Visit v : Store.db.visits) {
            if (v.visited.equals(id) && !v.hidden) {
                n++;
            }
        }
        return n;
    }

    static int unreadVisits(String id) {
        int n = 0;
        for (Visit v : latestVisits(id)) {
            if (!v.read) {
                n++;
            }
        }
        return n;
    }

    static User other(Req r) {
        User t = Store.db.users.get(r.any("targetCustomerId", "opCustomerId", "liveCustomerId"));
        if (t == null) {
            throw new Fail(-1, "This user does not exist");
        }
        return t;
    }

    static JsonArray cards(List<User> users, User viewer) {
        JsonArray a = new JsonArray();
        for (User u : users) {
            a.add(Profiles.card(u, viewer));
        }
        return a;
    }

    static List<User> users(Iterable<String> ids) {
        List<User> out = new ArrayList<>();
        for (String id : ids) {
            User u = Store.db.users.get(id);
            if (u != null) {
                out.add(u);
            }
        }
        return out;
    }

    // ---- follows, friends, blacklist ----

    /** relationType 1 follows, 0 unfollows. */
    private static Object attention(Req r) {
        User me = r.user();
        User t = other(r);
        if (me == t) {
            throw new Fail(-1, "You can't follow yourself");
        }
        if ("0".equals(r.s("relationType"))) {
            followed(me.id).remove(t.id);
        } else {
            if (blocked(t.id, me.id)) {
                throw new Fail(-1, "This user has blocked you");
            }
            follow(me, t);
        }
        return J.o("relationType", Profiles.relation(me, t));
    }

    /** relationType 0 ends the friendship: neither follows the other any more. */
    private static Object friend(Req r) {
        User me = r.user();
        User t = other(r);
        followed(me.id).remove(t.id);
        followed(t.id).remove(me.id);
        return J.o("relationType", Profiles.relation(me, t));
    }

    /** relationType 3 blocks (and ends the follows), 0 unblocks. */
    private static Object blacklist(Req r) {
        User me = r.user();
        User t = other(r);
        if ("3".equals(r.s("relationType"))) {
            Store.set(Store.db.blacks, me.id).add(t.id);
            followed(me.id).remove(t.id);
            followed(t.id).remove(me.id);
        } else {
            Store.set(Store.db.blacks, me.id).remove(t.id);
        }
        return J.o("relationType", blocked(me.id, t.id) ? 3 : Profiles.relation(me, t));
    }

    private static Object remarkName(Req r) {
        User me = r.user();
        User t = other(r);
        Map<String, String> m = Store.db.remarks.get(me.id);
        if (m == null) {
            m = new java.util.LinkedHashMap<>();
            Store.db.remarks.put(me.id, m);
        }
        if (r.s("remarkName").isEmpty()) {
            m.remove(t.id);
        } else {
            m.put(t.id, r.s("remarkName"));
        }
        return null;
    }

    /** Ids of a relation list: 1 follows, 2 friends, 3 fans, 4 blacklist, 5 friends, 6 chatted. */
    static List<String> relationIds(String id, String type) {
        switch (type) {
            case "1":
                return new ArrayList<>(followed(id));
            case "3":
                return fans(id);
            case "4":
                return new ArrayList<>(Store.set(Store.db.blacks, id));
            case "6":
                return new ArrayList<>(Store.set(Store.db.chated, id));
            default:
                return friends(id);
        }
    }

    static boolean matches(User u, String keyword) {
        if (keyword.isEmpty()) {
            return true;
        }
        String k = keyword.toLowerCase();
        return u.id.equals(keyword) || u.mobile.equals(keyword) || u.get("nickName").toLowerCase().contains(k);
    }

    private static Object list(Req r, boolean search) {
        User me = r.user();
        List<User> all = new ArrayList<>();
        for (User u : users(relationIds(me.id, r.s("relationType")))) {
            if (!search || matches(u, r.s("searchKeywords"))) {
                all.add(u);
            }
        }
        JsonArray a = new JsonArray();
        for (User u : J.page(all, r)) {
            JsonObject c = Profiles.card(u, me);
            J.put(c, "fansId", u.id, "onLineStatus", Profiles.online(u) ? "1" : "0", "isChated",
                    Store.set(Store.db.chated, me.id).contains(u.id) ? "1" : "0", "isCert", u.get("isCertified"));
            a.add(c);
        }
        return a;
    }

    private static Object search(Req r) {
        User me = r.me();
        String keyword = r.s("searchKeywords");
        String city = r.s("cityName");
        List<User> all = new ArrayList<>();
        for (User u : Store.db.users.values()) {
            if (u.system || (me != null && (u == me || blocked(u.id, me.id)))) {
                continue;
            }
            if (!matches(u, keyword)) {
                continue;
            }
            if (!city.isEmpty() && keyword.isEmpty() && !u.get("city").contains(city)) {
                continue;
            }
            all.add(u);
        }
        return cards(J.page(all, r), me);
    }

    private static Object counts(Req r) {
        User u = r.target("customerId");
        if (u == null) {
            throw new Fail(-7, "Please log in again");
        }
        return J.o("fansCnt", fans(u.id).size(), "attentionCnt", followed(u.id).size(), "friendCnt", friends(u.id).size(),
                "blackCnt", Store.set(Store.db.blacks, u.id).size(), "accessCount", visitCount(u.id),
                "chatedCnt", Store.set(Store.db.chated, u.id).size(), "isGoddess", u.get("goddessFlag"));
    }

    private static Object info(Req r) {
        User t = Store.db.users.get(r.any("targetCustomerId", "customerId"));
        if (t == null) {
            throw new Fail(-1, "This user does not exist");
        }
        return Profiles.card(t, r.me());
    }

    // ---- visitors ----

    private static Object visitorList(Req r) {
        User me = r.user();
        JsonArray a = new JsonArray();
        for (Visit v : J.page(latestVisits(me.id), r)) {
            User u = Store.db.users.get(v.visitor);
            if (u == null) {
                continue;
            }
            JsonObject c = Profiles.card(u, me);
            J.put(c, "id", v.id, "accessId", v.id, "createTime", J.ms(v.time), "updateTime", J.ms(v.time),
                    "isHide", v.secret ? "1" : "0", "status", v.read ? "1" : "0");
            a.add(c);
        }
        return a;
    }

    private static Object visitsRead(Req r) {
        User me = r.user();
        for (Visit v : Store.db.visits) {
            if (v.visited.equals(me.id)) {
                v.read = true;
            }
        }
        return null;
    }

    /** Removes the visits of opCustomerId (or the visit id) from the user's visitors. */
    private static Object hideVisit(Req r) {
        User me = r.user();
        String op = r.s("opCustomerId");
        String id = r.s("id");
        for (Visit v : Store.db.visits) {
            if (v.visited.equals(me.id) && (v.visitor.equals(op) || v.id.equals(id))) {
                v.hidden = true;
            }
        }
        return "";
    }

    /** Deletes visits: ids are visit ids or visitor ids. */
    private static Object deleteVisits(Req r) {
        User me = r.user();
        Set<String> ids = new LinkedHashSet<>(J.split(r.any("ids", "targetInfo")));
        for (Visit v : Store.db.visits) {
            if (v.visited.equals(me.id) && (ids.contains(v.id) || ids.contains(v.visitor))) {
                v.hidden = true;
            }
        }
        return "";
    }

    /** People whose moments the user hides. */
    private static Object shieldList(Req r) {
        User me = r.user();
        return cards(J.page(users(Store.set(Store.db.hiddenMomentsOf, me.id)), r), me);
    }

    // ---- recommendations and feeds ----

    /** Newest accounts of the other sex that the user doesn't follow. */
    static List<User> recommendations(User me) {
        List<User> out = new ArrayList<>();
        for (User u : Store.db.users.values()) {
            if (u.system || u == me || (me != null && (follows(me.id, u.id) || blocked(u.id, me.id) || blocked(me.id, u.id)))) {
                continue;
            }
            if (me != null && u.get("sex").equals(me.get("sex"))) {
                continue;
            }
            out.add(u);
        }
        out.sort(Comparator.comparingLong((User u) -> u.registered).reversed());
        return out;
    }

    private static Object recommended(Req r) {
        User me = r.user();
        JsonArray a = new JsonArray();
        for (User u : J.page(recommendations(me), 1, 20)) {
            a.add(J.o("customerId", u.id, "nickName", u.get("nickName"), "photo", u.get("photo"), "job", u.get("job"),
                    "age", u.get("age"), "registerDate", J.ms(u.registered)));
        }
        return a;
    }

    /** On once a day while there are people to recommend. */
    private static Object needRecommend(Req r) {
        User me = r.user();
        String today = J.day(J.now());
        boolean on = !recommendations(me).isEmpty() && !today.equals(me.get("recommendShown"));
        if (on) {
            me.p.put("recommendShown", today);
        }
        return J.o("onOff", on);
    }

    /** Which numbers of the phone book belong to accounts. */
    private static Object phoneBook(Req r) {
        r.user();
        JsonArray a = new JsonArray();
        for (String n : J.split(r.s("phoneNum"))) {
            String number = n.replaceAll("[^0-9]", "");
            User u = Accounts.find(number);
            if (u != null) {
                a.add(J.o("phoneNum", n, "mobile", u.mobile, "customerId", u.id, "name", u.get("nickName")));
            }
        }
        return a;
    }

    /**
     * People to browse: filtered by sex (sex/searchSex: 0 women, 1 men), age (sAge/eAge), online
     * (isOnline), city (location/cityName/provinceName/customerPlace); nearest first, or newest
     * first (isOrderByTime 1); excluding the viewer, blocked users, system accounts and, from nearby
     * (findSameCity), users whose distance privacy level keeps them out of it (1-3).
     */
    private static Object people(Req r) {
        User me = r.me();
        if (me != null && r.has("longitude") && r.has("latitude")) {
            double lon = r.d("longitude", 0);
            double lat = r.d("latitude", 0);
            if (lon != 0 || lat != 0) {
                me.longitude = lon;
                me.latitude = lat;
            }
        }
        String sex = r.any("searchSex", "sex");
        int sAge = r.i("sAge", 0);
        int eAge = r.i("eAge", 200);
        String online = r.s("isOnline");
        String city = r.any("location", "cityName", "provinceName");
        List<User> all = new ArrayList<>();
        for (User u : Store.db.users.values()) {
            if (u.system || u == me || Store.kv("cancelled").containsKey(u.id)
                    || r.path.endsWith("findSameCity") && parse(u.get("distanceOpenFlag"), 0) != 0) {
                continue;
            }
            if (me != null && (blocked(u.id, me.id) || blocked(me.id, u.id))) {
                continue;
            }
            if (("0".equals(sex) || "1".equals(sex)) && !sex.equals(u.get("sex"))) {
                continue;
            }
            int age = parse(u.get("age"), 0);
            if (age < sAge || age > eAge) {
                continue;
            }
            if ("1".equals(online) && !Profiles.online(u)) {
                continue;
            }
            if (!city.isEmpty() && !(u.get("city").contains(city) || u.position.contains(city) || u.get("province").contains(city))) {
                continue;
            }
            all.add(u);
        }
        if ("1".equals(r.s("isOrderByTime")) || me == null || (me.latitude == 0 && me.longitude == 0)) {
            all.sort(Comparator.comparingLong((User u) -> Math.max(u.lastSeen, u.registered)).reversed());
        } else {
            final User viewer = me;
            all.sort(Comparator.comparingDouble((User u) -> u.latitude == 0 && u.longitude == 0 ? Double.MAX_VALUE
                    : Profiles.km(viewer.latitude, viewer.longitude, u.latitude, u.longitude)));
        }
        JsonArray a = new JsonArray();
        for (User u : J.page(all, r)) {
            a.add(posting(u, me));
        }
        return a;
    }

    /** A user as PostingBean reads it in the people lists. */
    static JsonObject posting(User u, User viewer) {
        JsonObject c = Profiles.card(u, viewer);
        J.put(c, "postId", u.id, "createTime", J.ms(u.registered), "updateTime", J.ms(Math.max(u.lastSeen, u.registered)),
                "longitude", String.valueOf(u.longitude), "latitude", String.valueOf(u.latitude),
                "online", Profiles.online(u) ? "1" : "0", "liveStatus", Live.isLive(u.id) ? 1 : 0,
                "followCnt", String.valueOf(followed(u.id).size()), "judgeTotalCnt", String.valueOf(Wallet.judgeCount(u.id)));
        Store.Room room = Live.roomOf(u.id);
        if (room != null && room.live) {
            J.put(c, "liveId", room.id, "roomId", parse(room.id, 0), "liveCover", room.cover, "liveTitle", room.title);
        }
        return c;
    }

    static int parse(String s, int def) {
        try {
            return (int) Double.parseDouble(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Likes people (onCustomerIds[]); the answer lists the people liked. */
    private static Object likePeople(Req r) {
        User me = r.user();
        JsonArray a = new JsonArray();
        for (String id : J.split(r.any("onCustomerIds[]", "onCustomerIds", "targetCustomerId"))) {
            User t = Store.db.users.get(id);
            if (t == null || t == me) {
                continue;
            }
            if (Store.kv("likes:" + me.id).put(t.id, String.valueOf(J.now())) == null) {
                Messages.notice(t.id, "fans", me.id, "New like", Profiles.nick(me) + " likes you", me.id);
            }
            a.add(posting(t, me));
        }
        return a;
    }

    /** How many people like the user. */
    static int likeCount(String id) {
        int n = 0;
        for (Map.Entry<String, Map<String, String>> e : Store.db.kv.entrySet()) {
            if (e.getKey().startsWith("likes:") && e.getValue().containsKey(id)) {
                n++;
            }
        }
        return n;
    }

    /** A friend request: the requester follows the user, who is told. */
    private static Object friendRequest(Req r) {
        User me = r.user();
        User t = other(r);
        follow(me, t);
        return null;
    }

    // ---- chatted contacts ----

    static void chattedWith(String a, String b) {
        Store.set(Store.db.chated, a).add(b);
        Store.kv("chatTime:" + a).put(b, String.valueOf(J.now()));
    }

    private static Object chatted(Req r) {
        User me = r.user();
        User t = other(r);
        if (blocked(t.id, me.id)) {
            throw new Fail(-1, "This user has blocked you");
        }
        // the chat screen's yellow tip: said on the first chat with this person only
        boolean first = !Store.set(Store.db.chated, me.id).contains(t.id);
        chattedWith(me.id, t.id);
        chattedWith(t.id, me.id);
        return new AppServer.Said(first ? "Your first chat with " + Profiles.nick(t) + ": say hello" : "");
    }

    private static Object chattedList(Req r) {
        User me = r.user();
        Map<String, String> times = Store.kv("chatTime:" + me.id);
        List<User> all = users(Store.set(Store.db.chated, me.id));
        all.sort(Comparator.comparingLong((User u) -> Long.parseLong(times.getOrDefault(u.id, "0"))).reversed());
        JsonArray a = new JsonArray();
        for (User u : J.page(all, r)) {
            JsonObject c = Profiles.card(u, me);
            J.put(c, "isChated", "1", "date", Long.parseLong(times.getOrDefault(u.id, "0")),
                    "onLineStatus", Profiles.online(u) ? "1" : "0", "isOnlineStatus", Profiles.online(u) ? "1" : "0",
                    "fans", follows(u.id, me.id) ? "1" : "0", "isCert", u.get("isCertified"));
            a.add(c);
        }
        return a;
    }

    private static Object deleteChatted(Req r) {
        User me = r.user();
        for (String id : J.split(r.s("chatedIds"))) {
            Store.set(Store.db.chated, me.id).remove(id);
        }
        return null;
    }
}
