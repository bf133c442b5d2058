// Profiles of the app-server stand-in: the user card every list and page shows,
// the home page (PersonalDetailProfileBean, with the visit it records), profile and album edits,
// voice tag, location, online status and the privacy and notification switches.
package appserver;

import appserver.AppServer.Fail;
import appserver.Store.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Profiles {

    /** Profile values an edit may set, under the names the app's forms send. */
    static final Set<String> PROFILE_KEYS = new HashSet<>(Arrays.asList(
            "nickName", "sex", "age", "photo", "motto", "job", "city", "province", "country", "album",
            "appearPlace", "height", "weight", "monthAndDay", "nativePlace", "waist", "bust", "hips",
            "isDate", "talentShow", "feature", "constellation", "constellationNo", "education", "starFace",
            "chatTheme", "affectiveStatus", "value", "location", "postPrice", "voicePrice", "price",
            "cerPhoto", "customerPhoto", "tapeUrl", "tapeSecond", "cityName", "positionName"));

    /** Switches a user may set, with their values for a new account. */
    static final String[][] SWITCHES = {
            {"videoOnlineMsgFlag", "0"}, {"anchorOnlineMsgFlag", "0"}, {"smsAlertFlag", "0"},
            {"beRecommendedFlag", "0"}, {"sendGoddess", "0"}, {"goddessFlag", "1"}, {"giftFlag", "1"},
            {"giftOutDisplayFlag", "1"}, {"giftDisplayFlag", "1"}, {"workplaceFlag", "0"}, {"sendActionFlag", "0"},
            {"sendServiceFlag", "0"}, {"isChargeFlag", "0"}, {"voiceOpenFlag", "0"}, {"videoOpenFlag", "0"},
            {"isCertified", "-1"}, {"online", "0"}, {"distanceOpenFlag", "0"}, {"sensitiveContentFlag", "0"},
            {"messageNotice", "1"}, {"coinIncomeNotice", "1"}, {"goddessDisplayFlag", "1"},
            {"acctProtect", "0"}, {"checkVideoFlag", "N"}, {"beCallFlag", "0"},
    };

    static final Set<String> SWITCH_KEYS = new HashSet<>();
    /** Other values a card shows; the rest of a user's values (payout account, device...) stay private. */
    static final Set<String> PUBLIC_KEYS = new HashSet<>(Arrays.asList("liveCover", "limitPrice"));

    static {
        for (String[] sw : SWITCHES) {
            SWITCH_KEYS.add(sw[0]);
        }
    }

    private Profiles() {
    }

    static void register() {
        AppServer.add("api/customer/customerInfo", Profiles::customerInfo);
        AppServer.add("api/customer/findPersonalInfo", Profiles::own);
        AppServer.add("api/customer/userInfo", Profiles::own);
        AppServer.add("api/customer/editProfile", r -> edit(r, null));
        AppServer.add("api/customer/createPersonalInfo", r -> edit(r, "createPersonalInfo"));
        AppServer.add("api/customer/editNeedProfile", r -> edit(r, "createPersonalInfo"));
        AppServer.add("api/customer/updateNickOrMotto", Profiles::nickOrMotto);
        AppServer.add("api/customer/updateNickName", r -> edit(r, null));
        AppServer.add("api/customer/updateMotto", r -> edit(r, null));
        AppServer.add("api/customer/updateAddress", r -> edit(r, null));
        AppServer.add("api/customer/editAlbums", Profiles::albums);
        AppServer.add("api/customer/updateAlbum", Profiles::albums);
        AppServer.add("api/customer/myPhotos", Profiles::myPhotos);
        AppServer.add("api/customer/imagePhoto", Profiles::myPhotos);
        AppServer.add("api/customer/setAccording", Profiles::setAvatar);
        AppServer.add("api/customer/findTape", Profiles::tape);
        AppServer.add("api/customer/setTape", Profiles::setTape);
        AppServer.add("api/customer/customerPosition", Profiles::position);
        AppServer.add("api/customer/initCustomerPosition", Profiles::position);
        AppServer.add("api/customer/setSensitiveContentFlag", r -> flag(r, "sensitiveContentFlag", "sensitiveContentFlag"));
        AppServer.add("api/wallet/setChargeFlag", r -> flag(r, "isChargeFlag", "isChargeFlag"));
        AppServer.add("api/customer/setRecommendFlag", r -> flag(r, "beRecommendedFlag", "beRecommendedFlag"));
        AppServer.add("api/customer/setSmsAlertFlag", r -> flag(r, "smsAlertFlag", "smsAlertFlag"));
        AppServer.add("api/customer/setVoiceOpenFlag", r -> {
            flag(r, "voiceOpenFlag", "voiceOnline", "voiceOpenFlag");
            return "";
        });
        AppServer.add("api/customer/updateDistancePrivacy", r -> flag(r, "distanceOpenFlag", "distanceFlag"));
        AppServer.add("api/customer/updateGoddessFlag", r -> flag(r, "goddessFlag", "goddessFlag"));
        AppServer.add("api/gift/setGiftOutStatus", r -> flag(r, "giftOutDisplayFlag", "giftOutFlag"));
        AppServer.add("api/gift/setGiftStatus", r -> flag(r, "giftFlag", "giftFlag"));
        AppServer.add("api/customer/updateVideoStatus", r -> flag(r, "videoOpenFlag", "videoStatus"));
        AppServer.add("api/customer/workplaceFlag", r -> flag(r, "workplaceFlag", "workplaceFlag", "isOpen", "flag"));
    }

    static void defaults(User u) {
        for (String[] s : SWITCHES) {
            if (!u.p.containsKey(s[0])) {
                u.p.put(s[0], s[1]);
            }
        }
    }

    /** 0 no relation, 1 the viewer follows the user, 2 they follow each other. */
    static int relation(User viewer, User u) {
        if (viewer == null || u == null) {
            return 0;
        }
        boolean a = Relations.follows(viewer.id, u.id);
        boolean b = Relations.follows(u.id, viewer.id);
        return a && b ? 2 : a ? 1 : 0;
    }

    /** Distance in km between two users, or null when either has no location. */
    static String distance(User viewer, User u) {
        if (viewer == null || u == null || (viewer.latitude == 0 && viewer.longitude == 0) || (u.latitude == 0 && u.longitude == 0)) {
            return null;
        }
        double km = km(viewer.latitude, viewer.longitude, u.latitude, u.longitude);
        return String.format("%.2f", km);
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String photo(User u) {
        return u == null ? "" : u.get("photo");
    }

    static String nick(User u) {
        return u == null ? "" : u.get("nickName");
    }

    /** Online code as the app reads it ("2"-"4" online, else offline). */
    static boolean online(User u) {
        String o = u.get("online");
        return "2".equals(o) || "3".equals(o) || "4".equals(o) || "1".equals(o);
    }

    /**
     * The user as the app's user cards read it (CustomerBean, PostingBean, FriendBean, UserBean...):
     * every profile value and switch, counts, level and, seen by a viewer, relation, remark and
     * distance.
     */
    static JsonObject card(User u, User viewer) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : u.p.entrySet()) {
            if (!e.getValue().isEmpty() && (PROFILE_KEYS.contains(e.getKey()) || SWITCH_KEYS.contains(e.getKey()) || PUBLIC_KEYS.contains(e.getKey()))) {
                o.add(e.getKey(), J.v(e.getValue()));
            }
        }
        int rel = relation(viewer, u);
        String dist = distance(viewer, u);
        // distance privacy level (DistancePrivateActivity): 3 hides the distance from everyone, 2 from
        // all but mutual followers; the cards read privacyFlag "0" as hidden
        int level = Relations.parse(u.get("distanceOpenFlag"), 0);
        boolean distanceHidden = level == 3 || (level == 2 && rel != 2);
        int rich = Gifts.richLevel(u.id);
        J.put(o, "customerId", u.id, "targetCustomerId", u.id, "userId", u.id,
                "nickname", u.get("nickName"), "headImg", u.get("photo"), "customerPhoto", u.get("photo"),
                "isOnline", online(u) ? "1" : "0", "onlineStatus", online(u) ? 1 : 0,
                "affective_status", u.get("affectiveStatus"), "appear_place", u.get("appearPlace"),
                "native_place", u.get("nativePlace"), "talent_show", u.get("talentShow"), "star_face", u.get("starFace"),
                "is_date", u.get("isDate"), "myChatTheme", u.get("chatTheme"), "mVeryPhoto", u.get("cerPhoto"),
                "cityName", u.get("city"), "location", u.get("city"), "positionName", u.position,
                "fansCnt", String.valueOf(Relations.fans(u.id).size()),
                "attentionCnt", String.valueOf(Relations.followed(u.id).size()),
                "accessCount", String.valueOf(Relations.visitCount(u.id)),
                "connectedCnt", String.valueOf(Wallet.callCount(u.id)),
                "goddessCnt", String.valueOf(Relations.likeCount(u.id)),
                "richLevel", rich, "level", rich, "levelIcon", "",
                "isGoddess", viewer != null && Store.db.kv.getOrDefault("likes:" + viewer.id, new HashMap<>()).containsKey(u.id) ? "1" : "0",
                "lastLoginTime", u.lastLogin == 0 ? "" : J.ms(u.lastLogin),
                "relationType", rel, "relation", String.valueOf(rel), "privacyFlag", distanceHidden ? "0" : "1",
                "isAttention", rel == 1 || rel == 2 ? 1 : 0,
                "trafficPermit", Wallet.hasPass(viewer) ? 1 : 0,
                "staffFlag", u.system ? 1 : 0,
                "blackNameOff", viewer != null && Relations.blocked(viewer.id, u.id) ? "1" : "0");
        if (dist != null) {
            J.put(o, "distance", dist, "distanceN", dist);
        }
        if (viewer != null) {
            String remark = Relations.remark(viewer.id, u.id);
            if (!remark.isEmpty()) {
                J.put(o, "remarkName", remark);
            }
        }
        return o;
    }

    /** Copies the profile values of the request (renamed where the form names them otherwise). */
    static void apply(User u, Req r, Map<String, String> rename) {
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String key = rename != null && rename.containsKey(e.getKey()) ? rename.get(e.getKey()) : e.getKey();
            if (PROFILE_KEYS.contains(e.getKey()) && key != null) {
                u.p.put(key, e.getValue().trim());
            }
        }
    }

    private static final Map<String, String> CREATE_NAMES = new HashMap<>();

    static {
        // createPersonalInfo sends the album as "photo" and the head picture as "customerPhoto"
        CREATE_NAMES.put("photo", "album");
        CREATE_NAMES.put("customerPhoto", "photo");
    }

    private static Object edit(Req r, String form) {
        User u = r.user();
        apply(u, r, "createPersonalInfo".equals(form) ? CREATE_NAMES : null);
        if (r.has("customerPhoto") && "createPersonalInfo".equals(form) && r.has("cerPhoto")) {
            u.p.put("checkVideoFlag", "N");
        }
        return J.o("rateOfGoal", completion(u));
    }

    /** Share of the profile that is filled in, as a percentage. */
    static String completion(User u) {
        String[] keys = {"nickName", "photo", "age", "motto", "job", "city", "height", "weight", "education", "album", "tapeUrl"};
        int n = 0;
        for (String k : keys) {
            if (!u.get(k).isEmpty()) {
                n++;
            }
        }
        return (n * 100 / keys.length) + "%";
    }

    /** Nickname (type 1) or signature (type 2) from editValue (EditNickOrSignBean). */
    private static Object nickOrMotto(Req r) {
        User u = r.user();
        String value = r.any("editValue", "content", "value");
        if (r.has("nickName")) {
            u.p.put("nickName", r.s("nickName"));
        } else if (r.has("motto")) {
            u.p.put("motto", r.s("motto"));
        } else if ("1".equals(r.s("type"))) {
            if (value.isEmpty()) {
                throw new Fail(-1, "The nickname can't be empty");
            }
            u.p.put("nickName", value);
        } else {
            u.p.put("motto", value);
        }
        return J.o("rateOfGoal", completion(u));
    }

    private static Object albums(Req r) {
        User u = r.user();
        u.p.put("album", r.any("albums", "album"));
        return null;
    }

    private static Object myPhotos(Req r) {
        User u = r.target("customerId");
        if (u == null) {
            throw new Fail(-1, "Account not found");
        }
        JsonArray a = new JsonArray();
        for (String pic : J.split(u.get("album"))) {
            a.add(J.o("photo", pic, "url", pic));
        }
        return J.o("album", u.get("album"), "photo", u.get("photo"), "list", a);
    }

    /** The head picture (photoPath: address of an uploaded picture). */
    private static Object setAvatar(Req r) {
        User u = r.user();
        u.p.put("photo", r.any("photoPath", "photo"));
        return null;
    }

    private static Object tape(Req r) {
        User u = r.target("customerId");
        if (u == null) {
            throw new Fail(-1, "Account not found");
        }
        return J.o("tapeUrl", u.get("tapeUrl"), "tapeSecond", u.get("tapeSecond"), "customerId", u.id);
    }

    private static Object setTape(Req r) {
        User u = r.user();
        u.p.put("tapeUrl", r.any("tapePath", "tapeUrl"));
        u.p.put("tapeSecond", r.s("tapeSecond"));
        return null;
    }

    private static Object position(Req r) {
        User u = r.user();
        u.longitude = r.d("longitude", u.longitude);
        u.latitude = r.d("latitude", u.latitude);
        if (r.has("positionName") || r.has("city")) {
            u.position = r.any("positionName", "city");
        }
        if (r.has("city")) {
            u.p.put("city", r.s("city"));
        }
        return "";
    }

    private static Object flag(Req r, String key, String... names) {
        User u = r.user();
        String v = r.any(names);
        if (!v.isEmpty()) {
            u.p.put(key, v);
        }
        return null;
    }

    /** The signed-in user's own record (UserBean shape). */
    private static Object own(Req r) {
        User u = r.user();
        return Accounts.userBean(u);
    }

    /** A home page: the card, gifts received, visitors, moments, private album; records the visit. */
    private static Object customerInfo(Req r) {
        User u = r.target("customerId");
        if (u == null || Store.kv("cancelled").containsKey(u.id)) {
            throw new Fail(-1, "This user does not exist or has been deleted");
        }
        User viewer = r.me();
        if (viewer == null && r.has("myCustomerId")) {
            viewer = null; // not signed in: no visit, no relation
        }
        if (viewer != null && !viewer.id.equals(u.id)) {
            Relations.visit(viewer, u);
        }
        JsonObject customer = card(u, viewer);
        J.put(customer, "code", u.inviteCode, "isDatum", u.get("nickName").isEmpty() ? "0" : "1",
                "price", u.get("postPrice"), "totalBal", viewer == u ? (Object) u.income : 0);
        customer.add("albumPriFlag", new JsonArray());
        customer.add("actionPriFlag", new JsonArray());
        JsonObject o = new JsonObject();
        o.add("customerInfo", customer);
        o.add("giftList", Gifts.receivedSummary(u.id));
        List<User> visitors = Relations.visitors(u.id);
        JsonArray access = new JsonArray();
        for (User v : visitors.subList(0, Math.min(6, visitors.size()))) {
            access.add(J.o("photo", photo(v), "customerId", v.id));
        }
        o.add("accessList", access);
        J.put(o, "accessCount", String.valueOf(Relations.visitCount(u.id)), "rateOfGoal", completion(u),
                "tradeSuccessNum", Wallet.callCount(u.id), "lastLoginTime", u.lastLogin == 0 ? "" : J.ms(u.lastLogin));
        List<String> pics = new ArrayList<>();
        int all = 0;
        int priv = 0;
        int liked = 0;
        int videos = 0;
        for (Store.Moment m : Store.db.moments.values()) {
            if (m.deleted || !m.customerId.equals(u.id)) {
                continue;
            }
            if (!Moments.visibleTo(m, viewer)) {
                continue;
            }
            all++;
            if (m.isPrivate == 1) {
                priv++;
            }
            if (m.type == 2) {
                videos++;
            }
            liked += m.likes.size();
            if (m.isPrivate != 1) {
                pics.addAll(m.pictures);
            }
        }
        o.add("action", J.o("size", String.valueOf(pics.size()), "actionPhotos", J.csv(pics.subList(0, Math.min(9, pics.size()))),
                "actionPriFlag", new JsonArray()));
        o.add("privateAlbum", J.o("size", String.valueOf(Moments.privatePhotos(u.id).size()),
                "albumPriPhotos", J.csv(Moments.privatePhotos(u.id)), "albumPriFlag", new JsonArray()));
        J.put(o, "allActionCnt", all, "privateActionCnt", priv, "likedActionCnt", liked, "smallVideoCount", String.valueOf(videos));
        o.add("custList", new JsonArray());
        o.add("goddessList", new JsonArray());
        return o;
    }
}
