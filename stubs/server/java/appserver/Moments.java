// Moments of the app-server stand-in: moments with pictures, private
// pictures or a video, visibility, likes, comments and replies, private photos and their unlocking,
// topics and music of moments, the feeds (following, nearby, a person's, topic, city, videos),
// views and shares, hiding and deleting, and the plain moderation stand-in answers.
package appserver;

import appserver.AppServer.Fail;
import appserver.Store.Comment;
import appserver.Store.Moment;
import appserver.Store.Topic;
import appserver.Store.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

final class Moments {

    /** Price in coins to unlock a private moment's pictures. */
    static final int PRIVATE_PRICE = 10;

    /** Price in coins to unlock a photo of a user's private album (what the app's confirmation announces, txt_spend_50_credits). */
    static final int ALBUM_PRICE = 50;

    private Moments() {
    }

    static void register() {
        // publishing and editing
        AppServer.add("api/action/ifCreateAction", Moments::mayPublish);
        AppServer.add("api/action/createAction", Moments::publish);
        AppServer.add("api/action/createActionBase", Moments::publish);
        AppServer.add("api/action/uploadVideo", Moments::publish);
        AppServer.add("api/action/updateActionByCustomerId", Moments::update);
        AppServer.add("api/action/actionBaseOper", Moments::operate);
        AppServer.add("api/action/deleteActionByCustomerId", Moments::delete);
        AppServer.add("api/action/shieldAction", Moments::shield);
        AppServer.add("api/action/uninterested", Moments::uninterested);
        AppServer.add("api/action/loseInterest", Moments::uninterested);
        // moderation stand-ins: nothing is found
        AppServer.add("api/action/checkPhotos", r -> J.o("isSensitive", 0, "aliCheckResult", 1, "illegalIndexList", new JsonArray())); // 1: all passed
        AppServer.add("api/action/checkPhoto", r -> J.o("isSensitive", 0, "aliCheckResult", 0));
        AppServer.add("api/action/videoImageCheck", r -> J.o("isFrozen", 0, "isFrozenVideo", 0, "hFlag", "0"));
        AppServer.add("api/action/videoImage", r -> null);
        AppServer.add("api/match/setCustomerToSetV2", Misc::pool);
        // feeds
        AppServer.add("api/action/findListByType", r -> posts(feed(r), r));
        AppServer.add("api/action/findAttentionAction", r -> posts(feedFollowing(r), r));
        AppServer.add("api/action/actionsByCustomerId310", r -> posts(feed(r), r));
        AppServer.add("api/action/findNearAction", r -> cursorPage(feedNear(r), r));
        AppServer.add("api/action/photoAndVideoList", r -> cursorPage(feed(r), r));
        AppServer.add("api/action/findActionsByCustomerId", Moments::personActions);
        AppServer.add("api/action/findActionByCustomerId", r -> momentBeans(feed(r), r));
        AppServer.add("api/action/findAttentionActionList", r -> momentBeans(feedFollowing(r), r));
        AppServer.add("api/action/actionList", r -> videoPage(feedVideos(r, null), r));
        AppServer.add("api/action/actionByCityList", r -> videoPage(feedVideos(r, r.any("cityName", "province")), r));
        AppServer.add("api/action/findRecommend", Moments::recommend);
        AppServer.add("api/action/findVideoList", Moments::videoList);
        AppServer.add("api/action/findVideoById", Moments::videoById);
        AppServer.add("api/action/findActionById", Moments::detail);
        AppServer.add("api/action/findActionByActionId", Moments::detailMomentBean);
        AppServer.add("api/action/recordRead", Moments::read);
        AppServer.add("api/action/addOneResendCountOnVideo", Moments::shared);
        AppServer.add("api/action/newestAction", Moments::newest);
        // likes and comments
        AppServer.add("api/action/makeLike", Moments::like);
        AppServer.add("api/action/quitPraise", Moments::unlike);
        AppServer.add("api/action/dynamicEvaluate", Moments::comment);
        AppServer.add("api/action/dynamicReply", Moments::reply);
        AppServer.add("api/action/newComment", Moments::commentList);
        AppServer.add("api/action/actionComments", Moments::rootComments);
        AppServer.add("api/action/subComments", Moments::subComments);
        AppServer.add("api/action/commentReplyList", Moments::replyList);
        AppServer.add("api/action/deleteCommentById", Moments::deleteComment);
        // private photos
        AppServer.add("api/action/createPriAlbum", Moments::privateAlbum);
        AppServer.add("api/action/getPriPhotoList", Moments::privateList);
        AppServer.add("api/action/createPriPhotoList", Moments::unlock);
        // topics
        AppServer.add("api/action/topicList", r -> topicItems(r, ""));
        AppServer.add("api/action/topicSearch", r -> topicItems(r, r.s("keyword")));
        AppServer.add("api/action/topic", Moments::topicGroups);
        AppServer.add("api/action/topicDetailed", Moments::topicGroups);
    }

    // ---- visibility ----

    /** Whether the viewer may see the moment (showType 1 all, 4 friends, 2 only the author). */
    static boolean visibleTo(Moment m, User viewer) {
        if (m.deleted) {
            return false;
        }
        if (viewer != null && viewer.id.equals(m.customerId)) {
            return true;
        }
        if (m.hidden || m.visible == 2) {
            return false;
        }
        if (viewer != null && (Relations.blocked(m.customerId, viewer.id) || Relations.blocked(viewer.id, m.customerId))) {
            return false;
        }
        if (m.visible == 4) {
            return viewer != null && Relations.follows(viewer.id, m.customerId) && Relations.follows(m.customerId, viewer.id);
        }
        return true;
    }

    /** Pictures of a user's private (paid) moments. */
    static List<String> privatePhotos(String id) {
        List<String> out = new ArrayList<>();
        for (Moment m : Store.db.moments.values()) {
            if (!m.deleted && m.customerId.equals(id) && m.isPrivate == 1) {
                out.addAll(m.pictures);
            }
        }
        out.addAll(J.split(Store.db.users.containsKey(id) ? Store.db.users.get(id).get("privateAlbum") : ""));
        return out;
    }

    static Moment moment(Req r) {
        Moment m = Store.db.moments.get(r.any("actionId", "videoId", "liveId", "id"));
        if (m == null || m.deleted) {
            throw new Fail(-1, "This moment has been deleted");
        }
        return m;
    }

    private static Moment mine(Req r, User me) {
        Moment m = moment(r);
        if (!m.customerId.equals(me.id)) {
            throw new Fail(-1, "Not your moment");
        }
        return m;
    }

    // ---- publishing ----

    /**
     * Whether the user may publish: a profile with a head picture is needed (CreateActionBean);
     * -5 is the code the app reads as "complete your profile" (it offers the profile editor).
     */
    private static Object mayPublish(Req r) {
        User me = r.user();
        if (me.get("photo").isEmpty()) {
            throw new Fail(-5, "Please complete your profile (head picture) before publishing");
        }
        return J.o("actionId", "", "shareDomainName", Misc.shareDomain());
    }

    /**
     * A new moment: actionType 1 pictures (actionPhoto), 2 private pictures (actionPriPhoto), 3 a
     * video (aliyunVideoId / videoUrl, cover videoIcon); also the short-video form of uploadVideo.
     */
    private static Object publish(Req r) {
        User me = r.user();
        Moment m = new Moment();
        m.id = Store.nextId();
        m.customerId = me.id;
        m.time = J.now();
        String type = r.s("actionType");
        String videoId = r.any("aliyunVideoId", "videoId");
        String videoUrl = r.any("videoUrl", "url");
        if ("api/action/uploadVideo".equals(r.path) || "3".equals(type) || (!videoId.isEmpty() && type.isEmpty())) {
            m.type = 2;
        } else {
            m.type = 1;
        }
        m.content = r.any("actionTitle", "title");
        if ("2".equals(type)) {
            m.isPrivate = 1;
            m.price = PRIVATE_PRICE;
            m.pictures.addAll(J.split(r.any("actionPriPhoto", "actionPhoto")));
        } else {
            m.pictures.addAll(J.split(r.s("actionPhoto")));
        }
        if (m.type == 2) {
            m.videoId = videoId;
            m.video = Files.videoUrl(videoId, videoUrl);
            m.cover = r.any("videoIcon", "icon");
        }
        m.topicId = r.s("themeId");
        m.topic = r.s("themeName");
        m.city = r.any("cityName", "provinceName");
        m.location = r.s("positionName");
        m.longitude = r.d("positionLongitude", r.d("longitude", 0));
        m.latitude = r.d("positionLatitude", r.d("latitude", 0));
        String show = r.s("showType");
        m.visible = "2".equals(show) ? 2 : "4".equals(show) ? 4 : 1;
        for (String k : new String[]{"musicId", "musicName", "musicStartSec", "videoWide", "videoHigh", "videoSecond",
                "provinceName", "atCustomerIds", "lable", "wide", "high", "feeStat"}) {
            if (r.has(k)) {
                m.extra.put(k, r.s(k));
            }
        }
        if (m.pictures.isEmpty() && m.type == 1 && m.content.isEmpty()) {
            throw new Fail(-1, "Nothing to publish");
        }
        Store.db.moments.put(m.id, m);
        if ("api/action/uploadVideo".equals(r.path)) {
            return m.id;
        }
        return J.o("actionId", m.id, "actionTitle", m.content, "theme", m.topic, "videoFrameUrl", m.cover,
                "shareDomainName", Misc.shareDomain());
    }

    private static Object update(Req r) {
        User me = r.user();
        Moment m = mine(r, me);
        if (r.has("actionTitle")) {
            m.content = r.s("actionTitle");
        }
        if (r.has("actionPhoto")) {
            m.pictures = J.split(r.s("actionPhoto"));
        }
        return null;
    }

    /** Author's operations on a moment: type 1 delete, 2 private (only the author), 3 public, 4 friends only. */
    private static Object operate(Req r) {
        User me = r.user();
        Moment m = mine(r, me);
        switch (r.s("type")) {
            case "1":
                m.deleted = true;
                break;
            case "2":
                m.visible = 2;
                break;
            case "4":
                m.visible = 4;
                break;
            default:
                m.visible = 1;
                m.hidden = false;
                break;
        }
        return null;
    }

    private static Object delete(Req r) {
        User me = r.user();
        for (String id : J.split(r.any("actionId", "actionIds", "ids"))) {
            Moment m = Store.db.moments.get(id);
            if (m != null && m.customerId.equals(me.id)) {
                m.deleted = true;
            }
        }
        return new JsonArray();
    }

    /** Hides a person's moments (type 0), shows them again (1), or drops one moment (2: not interested). */
    private static Object shield(Req r) {
        User me = r.user();
        switch (r.s("type")) {
            case "0":
                Store.set(Store.db.hiddenMomentsOf, me.id).add(r.s("opCustomerId"));
                break;
            case "1":
                Store.set(Store.db.hiddenMomentsOf, me.id).remove(r.s("opCustomerId"));
                break;
            default:
                moment(r).uninterested.add(me.id);
                break;
        }
        return null;
    }

    private static Object uninterested(Req r) {
        User me = r.user();
        if (r.has("actionId") || r.has("videoId")) {
            moment(r).uninterested.add(me.id);
        } else if (r.has("videoCustomerId")) {
            Store.set(Store.db.hiddenMomentsOf, me.id).add(r.s("videoCustomerId"));
        }
        return "";
    }

    // ---- feeds ----

    private static boolean inFeed(Moment m, User viewer) {
        if (!visibleTo(m, viewer)) {
            return false;
        }
        if (viewer != null && !viewer.id.equals(m.customerId)
                && (m.uninterested.contains(viewer.id) || Store.set(Store.db.hiddenMomentsOf, viewer.id).contains(m.customerId))) {
            return false;
        }
        return true;
    }

    static List<Moment> select(User viewer, Predicate<Moment> p) {
        List<Moment> out = new ArrayList<>();
        for (Moment m : Store.db.moments.values()) {
            if (inFeed(m, viewer) && p.test(m)) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparingLong((Moment m) -> m.time).reversed());
        return out;
    }

    /**
     * Moments by the request's filters: a person (customerId, when myCustomerId is the viewer, or a
     * type-less call), a topic (themeId / themeName), a music (musicId), a place (positionName) or
     * type 1 following; all others otherwise.
     */
    static List<Moment> feed(Req r) {
        User viewer = r.me();
        String person = r.has("myCustomerId") || r.path.contains("ByCustomer") || r.path.contains("photoAndVideo")
                ? r.s("customerId") : r.s("opCustomerId");
        String themeId = r.s("themeId");
        String themeName = r.s("themeName");
        String music = r.s("musicId");
        String place = r.s("positionName");
        boolean following = "1".equals(r.s("type")) && person.isEmpty() && themeId.isEmpty() && themeName.isEmpty();
        return select(viewer, m -> (person.isEmpty() || m.customerId.equals(person))
                && (themeId.isEmpty() || themeId.equals(m.topicId))
                && (themeName.isEmpty() || themeName.equals(m.topic))
                && (music.isEmpty() || music.equals(m.extra.get("musicId")))
                && (place.isEmpty() || m.location.contains(place))
                && (!following || (viewer != null && Relations.follows(viewer.id, m.customerId))));
    }

    static List<Moment> feedFollowing(Req r) {
        User viewer = r.user();
        return select(viewer, m -> Relations.follows(viewer.id, m.customerId) || m.customerId.equals(viewer.id));
    }

    static List<Moment> feedNear(Req r) {
        User viewer = r.me();
        List<Moment> all = select(viewer, m -> true);
        double lat = r.d("latitude", viewer == null ? 0 : viewer.latitude);
        double lon = r.d("longitude", viewer == null ? 0 : viewer.longitude);
        if (lat != 0 || lon != 0) {
            all.sort(Comparator.comparingDouble((Moment m) -> m.latitude == 0 && m.longitude == 0 ? Double.MAX_VALUE
                    : Profiles.km(lat, lon, m.latitude, m.longitude)));
        }
        return all;
    }

    static List<Moment> feedVideos(Req r, String city) {
        User viewer = r.me();
        String person = r.any("uploadVideoCustomerId", "opCustomerId");
        return select(viewer, m -> m.type == 2 && (city == null || city.isEmpty() || m.city.contains(city))
                && (person.isEmpty() || m.customerId.equals(person)));
    }

    /** A moment as HomeFollowPostBean reads it. */
    static JsonObject post(Moment m, User viewer) {
        User a = Store.db.users.get(m.customerId);
        int comments = 0;
        for (Comment c : Store.db.comments.values()) {
            if (!c.deleted && c.momentId.equals(m.id)) {
                comments++;
            }
        }
        int gifts = 0;
        for (Store.GiftRec g : Store.db.giftRecs) {
            if (g.targetId.equals(m.id)) {
                gifts += g.count;
            }
        }
        boolean locked = m.isPrivate == 1 && !(viewer != null && (viewer.id.equals(m.customerId) || m.unlocked.contains(viewer.id)));
        JsonArray photos = new JsonArray();
        for (String p : m.pictures) {
            photos.add(J.o("url", locked ? "" : p, "actionPhoto", locked ? "" : p, "flag", locked ? "0" : "1", "chargeFlag", locked ? 1 : 0));
        }
        String pics = locked ? "" : J.csv(m.pictures);
        JsonObject o = J.o("actionId", m.id, "actionTitle", m.content, "actionType", m.type == 2 ? "3" : m.isPrivate == 1 ? "2" : "1",
                "actionPhoto", pics, "actionPhotoList", photos, "actionStatus", "1", "showType", String.valueOf(m.visible),
                "customerId", m.customerId, "nickName", Profiles.nick(a), "photo", Profiles.photo(a),
                "sex", a == null ? "" : a.get("sex"), "age", a == null ? "" : a.get("age"),
                "isCertified", a == null ? "" : a.get("isCertified"), "levelIcon", "",
                "isOnline", a != null && Profiles.online(a) ? "1" : "0", "online", a != null && Profiles.online(a) ? "1" : "0",
                "relationType", String.valueOf(Profiles.relation(viewer, a)),
                "trafficPermit", Wallet.hasPass(viewer) ? 1 : 0,
                "createTime", J.ms(m.time), "updateTime", J.ms(m.time),
                "praiseCnt", String.valueOf(m.likes.size()), "commentCnt", String.valueOf(comments),
                "giftCnt", String.valueOf(gifts), "rewardCnt", String.valueOf(gifts),
                "playCnt", String.valueOf(m.views), "resendCnt", String.valueOf(m.shares),
                "isPraise", viewer != null && m.likes.contains(viewer.id) ? "1" : "0",
                "themeId", m.topicId, "themeName", m.topic, "themes", m.topic, "mainThemeId", m.topicId,
                "cityName", m.city, "provinceName", m.extra.getOrDefault("provinceName", ""),
                "positionName", m.location, "positionLatitude", String.valueOf(m.latitude), "positionLongitude", String.valueOf(m.longitude),
                "latitude", String.valueOf(m.latitude), "longitude", String.valueOf(m.longitude),
                "isSensitive", "0", "isSensitiveReal", 0, "isOfficial", a != null && a.system, "isActivity", 0,
                "auditActionResult", "1");
        if (m.type == 2) {
            String video = Files.videoUrl(m.videoId, m.video);
            J.put(o, "videoId", m.id, "aliyunVideoId", m.videoId, "videoUrl", video, "videoUrlHigh", video,
                    "videoUrlStandard", video, "videoIcon", m.cover, "videoIconAudit", m.cover,
                    "videoWide", m.extra.getOrDefault("videoWide", m.extra.getOrDefault("wide", "")),
                    "videoHigh", m.extra.getOrDefault("videoHigh", m.extra.getOrDefault("high", "")),
                    "videoSecond", Relations.parse(m.extra.getOrDefault("videoSecond", "0"), 0));
        }
        for (String k : new String[]{"musicId", "musicName", "musicStartSec"}) {
            if (m.extra.containsKey(k)) {
                J.put(o, k, m.extra.get(k));
            }
        }
        String dist = viewer == null || (m.latitude == 0 && m.longitude == 0) || (viewer.latitude == 0 && viewer.longitude == 0) ? null
                : String.format("%.2f", Profiles.km(viewer.latitude, viewer.longitude, m.latitude, m.longitude));
        if (dist != null) {
            J.put(o, "distance", dist);
        }
        return o;
    }

    static JsonArray posts(List<Moment> all, Req r) {
        JsonArray a = new JsonArray();
        User viewer = r.me();
        for (Moment m : pageOf(all, r)) {
            a.add(post(m, viewer));
        }
        return a;
    }

    /** A page by pageIndex, or by ncursor (the last moment id seen). */
    static List<Moment> pageOf(List<Moment> all, Req r) {
        String cursor = r.any("ncursor", "nCursor");
        if (!cursor.isEmpty() && !"0".equals(cursor) && !"-1".equals(cursor)) {
            List<Moment> rest = new ArrayList<>();
            boolean after = false;
            for (Moment m : all) {
                if (after) {
                    rest.add(m);
                }
                if (m.id.equals(cursor)) {
                    after = true;
                }
            }
            return J.page(rest, 1, r.size());
        }
        return J.page(all, r);
    }

    private static Object cursorPage(List<Moment> all, Req r) {
        JsonArray a = posts(all, r);
        List<Moment> page = pageOf(all, r);
        return J.o("list", a, "ncursor", page.isEmpty() ? "" : page.get(page.size() - 1).id);
    }

    private static Object videoPage(List<Moment> all, Req r) {
        return J.o("list", posts(all, r), "libIndexClient", r.i("libIndexClient", 0), "lovedIndexClient", r.i("lovedIndexClient", 0),
                "days2Out", r.i("days2OutIndexClient", 0));
    }

    private static Object recommend(Req r) {
        List<Moment> all = feedVideos(r, null);
        all.sort(Comparator.comparingInt((Moment m) -> m.likes.size() * 3 + m.views + m.shares * 2).reversed());
        return J.o("list", posts(all, r), "index", r.page(), "random", 0);
    }

    /** A person's moments with counts (ActionsBean). */
    private static Object personActions(Req r) {
        User viewer = r.me();
        String person = r.s("customerId");
        List<Moment> all = select(viewer, m -> m.customerId.equals(person));
        int priv = 0;
        int liked = 0;
        for (Moment m : all) {
            priv += m.isPrivate;
            liked += m.likes.size();
        }
        return J.o("allActionCnt", all.size(), "privateActionCnt", priv, "likedActionCnt", liked, "actionList", posts(all, r));
    }

    /** A moment as MomentBean reads it (the poster's name goes in launchNickName). */
    static JsonObject momentBean(Moment m, User viewer) {
        JsonObject p = post(m, viewer);
        User a = Store.db.users.get(m.customerId);
        JsonObject o = J.o("actionId", m.id, "actionTitle", m.content, "actionType", p.get("actionType"), "actionPhoto", p.get("actionPhoto"),
                "actionStatus", "1", "customerId", m.customerId, "launchNickName", Profiles.nick(a), "photo", Profiles.photo(a),
                "sex", Relations.parse(a == null ? "" : a.get("sex"), 0), "age", a == null ? "" : a.get("age"),
                "relationType", p.get("relationType"), "isAttention", viewer != null && Relations.follows(viewer.id, m.customerId) ? "1" : "0",
                "isPraise", p.get("isPraise"), "allPraiseCount", p.get("praiseCnt"), "allCommentAndReplyCount", p.get("commentCnt"),
                "allGiftCount", p.get("giftCnt"), "createTime", J.ms(m.time), "updateTime", J.ms(m.time),
                "positionName", m.location, "positionLatitude", String.valueOf(m.latitude), "positionLongitude", String.valueOf(m.longitude),
                "aliyunVideoId", m.videoId, "videoId", m.type == 2 ? m.id : "", "isSensitive", "0", "isActivity", false,
                "auditActionResult", "1", "feeStat", m.extra.getOrDefault("feeStat", ""),
                "wide", Relations.parse(m.extra.getOrDefault("videoWide", "0"), 0), "high", Relations.parse(m.extra.getOrDefault("videoHigh", "0"), 0));
        if (p.has("distance")) {
            o.add("distance", p.get("distance"));
        }
        o.add("commentList", new JsonArray());
        return o;
    }

    private static Object momentBeans(List<Moment> all, Req r) {
        JsonArray a = new JsonArray();
        for (Moment m : pageOf(all, r)) {
            a.add(momentBean(m, r.me()));
        }
        return a;
    }

    /** Short videos (SmallVideoBaseBean). */
    private static Object videoList(Req r) {
        List<Moment> all = feedVideos(r, r.s("cityName"));
        int page = r.i("page", 1);
        int size = r.i("Size", r.i("size", 20));
        JsonArray a = new JsonArray();
        for (Moment m : J.page(all, page, size)) {
            a.add(J.put(post(m, r.me()), "videoId", m.id));
        }
        return J.o("list", a, "isFullCnt", all.size() <= page * size ? "1" : "0");
    }

    private static Object videoById(Req r) {
        User viewer = r.me();
        Moment m = moment(r);
        if (!visibleTo(m, viewer)) {
            throw new Fail(-1, "This video is not visible");
        }
        m.views++;
        JsonObject p = post(m, viewer);
        User a = Store.db.users.get(m.customerId);
        List<String> senders = new ArrayList<>();
        for (Store.GiftRec g : Store.db.giftRecs) {
            if (g.targetId.equals(m.id)) {
                senders.add(Profiles.photo(Store.db.users.get(g.from)));
            }
        }
        return J.o("url", Files.videoUrl(m.videoId, m.video), "aliyunVideoId", m.videoId, "playAuth", Files.playAuth(m.videoId), "photo", Profiles.photo(a),
                "customerName", Profiles.nick(a), "positionName", m.location, "playCnt", m.views, "praiseCnt", m.likes.size(),
                "commentCnt", Integer.parseInt(p.get("commentCnt").getAsString()), "giftCnt", Integer.parseInt(p.get("giftCnt").getAsString()),
                "rewardCnt", senders.size(), "rewardPhotoArratList", senders, "rewardPhotoList", J.csv(senders),
                "resendCnt", m.shares, "actionId", m.id, "latitude", String.valueOf(m.latitude), "longitude", String.valueOf(m.longitude),
                "title", m.content, "createTime", J.ms(m.time), "lable", m.extra.getOrDefault("lable", ""),
                "isAttention", viewer != null && Relations.follows(viewer.id, m.customerId) ? "1" : "0",
                "isPraise", p.get("isPraise"), "sex", a == null ? "" : a.get("sex"));
    }

    private static Object detail(Req r) {
        User viewer = r.me();
        Moment m = moment(r);
        if (!visibleTo(m, viewer)) {
            throw new Fail(-1, "This moment is not visible");
        }
        return post(m, viewer);
    }

    private static Object detailMomentBean(Req r) {
        User viewer = r.me();
        Moment m = moment(r);
        if (!visibleTo(m, viewer)) {
            throw new Fail(-1, "This moment is not visible");
        }
        return momentBean(m, viewer);
    }

    /** A view of a moment or video (counted once per viewer). */
    private static Object read(Req r) {
        User viewer = r.me();
        Moment m = moment(r);
        if (viewer == null || m.viewers.add(viewer.id)) {
            m.views++;
        }
        return J.o("isSensitive", 0, "aliCheckResult", 0);
    }

    private static Object shared(Req r) {
        Moment m = moment(r);
        m.shares++;
        return String.valueOf(m.shares);
    }

    /** The latest moment of a user, for the chat header (MsgMomentBean). */
    private static Object newest(Req r) {
        User viewer = r.me();
        String person = r.any("opCustomerId", "targetCustomerId", "customerId");
        List<Moment> all = select(viewer, m -> m.customerId.equals(person) && m.isPrivate == 0);
        if (all.isEmpty()) {
            return J.o("flag", "0");
        }
        Moment m = all.get(0);
        User a = Store.db.users.get(m.customerId);
        return J.o("actionId", m.id, "actionTitle", m.content, "actionPhoto", m.pictures.isEmpty() ? m.cover : m.pictures.get(0),
                "relationType", String.valueOf(Profiles.relation(viewer, a)), "chatTheme", a.get("chatTheme"),
                "flag", "1", "createTime", J.ms(m.time), "type", m.type);
    }

    // ---- likes ----

    /** Likes a moment, or a comment (praiseType 2, commentId). */
    private static Object like(Req r) {
        User me = r.user();
        if ("2".equals(r.s("praiseType"))) {
            Comment c = likedComment(r);
            c.likes.add(me.id);
            return J.o("levelIcon", "", "trafficPermit", Wallet.hasPass(me) ? 1 : 0, "praiseCnt", c.likes.size());
        }
        Moment m = moment(r);
        if (!visibleTo(m, me)) {
            throw new Fail(-1, "This moment is not visible");
        }
        m.likes.add(me.id);
        return J.o("levelIcon", "", "trafficPermit", Wallet.hasPass(me) ? 1 : 0, "praiseCnt", m.likes.size());
    }

    private static Object unlike(Req r) {
        User me = r.user();
        if ("2".equals(r.s("praiseType"))) {
            Comment c = likedComment(r);
            c.likes.remove(me.id);
            return String.valueOf(c.likes.size());
        }
        Moment m = moment(r);
        m.likes.remove(me.id);
        return String.valueOf(m.likes.size());
    }

    private static Comment likedComment(Req r) {
        Comment c = Store.db.comments.get(r.s("commentId"));
        if (c == null || c.deleted) {
            throw new Fail(-1, "This comment has been deleted");
        }
        return c;
    }

    // ---- comments ----

    private static Comment addComment(User me, Moment m, String content, Comment parent) {
        if (content.trim().isEmpty()) {
            throw new Fail(-1, "Please write something");
        }
        if (!visibleTo(m, me)) {
            throw new Fail(-1, "This moment is not visible");
        }
        if (Relations.blocked(m.customerId, me.id)) {
            throw new Fail(-1, "The author has blocked you");
        }
        Comment c = new Comment();
        c.id = Store.nextId();
        c.momentId = m.id;
        c.customerId = me.id;
        c.content = content.trim();
        c.time = J.now();
        if (parent != null) {
            c.parentId = parent.parentId.isEmpty() ? parent.id : parent.parentId;
            c.replyToId = parent.customerId;
        }
        Store.db.comments.put(c.id, c);
        return c;
    }

    private static String content(Req r) {
        return r.any("commentContent", "content", "replyContent", "comment");
    }

    /** A comment on a moment (CommentBean). */
    private static Object comment(Req r) {
        User me = r.user();
        Moment m = moment(r);
        Comment parent = Store.db.comments.get(r.any("opReplyId", "opCommentId"));
        Comment c = addComment(me, m, content(r), parent);
        return commentBean(c, me);
    }

    static JsonObject commentBean(Comment c, User viewer) {
        User u = Store.db.users.get(c.customerId);
        User to = Store.db.users.get(c.replyToId);
        Comment parent = Store.db.comments.get(c.parentId);
        return J.o("commentId", c.id, "commentContent", c.content, "commentTime", J.ms(c.time), "updateTime", J.ms(c.time),
                "actionId", c.momentId, "customerIdComment", c.customerId, "commentType", c.parentId.isEmpty() ? "1" : "2",
                "replyNickName", Profiles.nick(to), "replyContent", parent == null ? "" : parent.content, "replyTime", parent == null ? "" : J.ms(parent.time),
                "isPraise", viewer != null && c.likes.contains(viewer.id) ? "1" : "0", "levelIcon", "", "opLevelIcon", "",
                "trafficPermit", Wallet.hasPass(u) ? 1 : 0, "opTrafficPermit", Wallet.hasPass(to) ? 1 : 0);
    }

    /** A reply to a comment (MomentCommentBean). */
    private static Object reply(Req r) {
        User me = r.user();
        Comment parent = Store.db.comments.get(r.any("opReplyId", "opCommentId", "commentId", "replyCommentId"));
        Moment m = parent != null ? Store.db.moments.get(parent.momentId) : moment(r);
        if (m == null || m.deleted) {
            throw new Fail(-1, "This moment has been deleted");
        }
        Comment c = addComment(me, m, content(r), parent);
        return momentComment(c, me);
    }

    static List<Comment> commentsOf(String momentId, Predicate<Comment> p) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : Store.db.comments.values()) {
            if (!c.deleted && c.momentId.equals(momentId) && p.test(c)) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingLong((Comment c) -> c.time).reversed());
        return out;
    }

    static JsonObject momentComment(Comment c, User viewer) {
        User u = Store.db.users.get(c.customerId);
        List<Comment> replies = commentsOf(c.momentId, x -> x.parentId.equals(c.id));
        return J.o("commentId", c.id, "commentContent", c.content, "commentNickName", Profiles.nick(u), "commentPhoto", Profiles.photo(u),
                "commentTime", J.ms(c.time), "actionId", c.momentId, "customerId", c.customerId,
                "trafficPermit", Wallet.hasPass(u) ? 1 : 0, "opTrafficPermit", Wallet.hasPass(viewer) ? 1 : 0,
                "commentReplyCount", String.valueOf(replies.size()),
                "firstReplyName", replies.isEmpty() ? "" : Profiles.nick(Store.db.users.get(replies.get(replies.size() - 1).customerId)),
                "levelIcon", "", "opLevelIcon", "");
    }

    /** Comments of a moment or video, newest first, by cursor (NewCommentBean). */
    private static Object commentList(Req r) {
        User viewer = r.me();
        String id = r.any("actionId", "liveId");
        Moment m = Store.db.moments.get(id);
        if (m == null) {
            for (Moment x : Store.db.moments.values()) {
                if (!r.s("aliyunVideoId").isEmpty() && r.s("aliyunVideoId").equals(x.videoId)) {
                    m = x;
                }
            }
        }
        if (m == null || m.deleted) {
            throw new Fail(-1, "This moment has been deleted");
        }
        final String mid = m.id;
        List<Comment> all = commentsOf(mid, c -> true);
        String cursor = r.s("ncursor");
        List<Comment> page;
        if (!cursor.isEmpty()) {
            List<Comment> rest = new ArrayList<>();
            for (Comment c : all) {
                if (Long.parseLong(c.id) < Wallet.parseLong(cursor)) {
                    rest.add(c);
                }
            }
            page = J.page(rest, 1, r.size());
        } else {
            page = J.page(all, r);
        }
        JsonArray roots = new JsonArray();
        for (Comment c : page) {
            User u = Store.db.users.get(c.customerId);
            JsonObject o = J.o("commentId", c.id, "commentContent", c.content, "commentTime", J.ms(c.time),
                    "commentType", c.parentId.isEmpty() ? 1 : 2, "customerId", c.customerId, "nickName", Profiles.nick(u),
                    "photo", Profiles.photo(u), "sex", u == null ? "" : u.get("sex"), "age", u == null ? "" : u.get("age"),
                    "isPraise", viewer != null && c.likes.contains(viewer.id) ? 1 : 0, "praiseCnt", c.likes.size(),
                    "levelIcon", "", "opLevelIcon", "", "actionId", mid, "liveId", mid,
                    "trafficPermit", Wallet.hasPass(u) ? 1 : 0);
            if (!c.replyToId.isEmpty()) {
                User to = Store.db.users.get(c.replyToId);
                Comment parent = Store.db.comments.get(c.parentId);
                J.put(o, "opReplyCustomerId", c.replyToId, "opReplyNickName", Profiles.nick(to), "opReplyPhoto", Profiles.photo(to),
                        "opReplyId", c.parentId, "opReplyCommentContent", parent == null ? "" : parent.content,
                        "opTrafficPermit", Wallet.hasPass(to) ? 1 : 0);
            }
            roots.add(o);
        }
        return J.o("rootComments", roots, "ncursour", page.isEmpty() ? 0L : Long.parseLong(page.get(page.size() - 1).id),
                "ncursor", page.isEmpty() ? 0L : Long.parseLong(page.get(page.size() - 1).id), "commentCnt", all.size());
    }

    /** Root comments of a moment (MomentCommentBean). */
    private static Object rootComments(Req r) {
        Moment m = moment(r);
        JsonArray a = new JsonArray();
        for (Comment c : J.page(commentsOf(m.id, c -> c.parentId.isEmpty()), r)) {
            a.add(momentComment(c, r.me()));
        }
        return a;
    }

    private static JsonObject sub(Comment c) {
        User u = Store.db.users.get(c.customerId);
        User to = Store.db.users.get(c.replyToId);
        return J.o("commentId", Long.parseLong(c.id), "customerId", c.customerId, "replyNickName", Profiles.nick(u), "photo", Profiles.photo(u),
                "replyContent", c.content, "replyTime", c.time, "commentType", 2, "opReplyCustomerId", c.replyToId,
                "opReplyNickName", Profiles.nick(to), "opReplyPhoto", Profiles.photo(to));
    }

    /** Replies under a comment (TestCommentBean's ReplyBean). */
    private static Object subComments(Req r) {
        String root = r.s("opCommentId");
        Comment rc = Store.db.comments.get(root);
        if (rc == null || rc.deleted) {
            throw new Fail(-1, "This comment has been deleted");
        }
        List<Comment> all = commentsOf(rc.momentId, c -> c.parentId.equals(root));
        List<Comment> page = J.page(all, r.page(), r.i("pageItemCount", 10));
        JsonArray a = new JsonArray();
        for (Comment c : page) {
            a.add(sub(c));
        }
        return J.o("subComments", a, "moreSubComments", new JsonArray(), "page", r.page(),
                "ncursor", page.isEmpty() ? 0L : Long.parseLong(page.get(page.size() - 1).id));
    }

    /** Replies under a comment (MomentReplyBean). */
    private static Object replyList(Req r) {
        String root = r.s("opCommentId");
        Comment rc = Store.db.comments.get(root);
        if (rc == null || rc.deleted) {
            throw new Fail(-1, "This comment has been deleted");
        }
        JsonArray a = new JsonArray();
        for (Comment c : J.page(commentsOf(rc.momentId, c -> c.parentId.equals(root)), r)) {
            User u = Store.db.users.get(c.customerId);
            User to = Store.db.users.get(c.replyToId);
            a.add(J.o("commentId", c.id, "customerIdComment", c.customerId, "replyNickName", Profiles.nick(u), "photo", Profiles.photo(u),
                    "replyTime", J.ms(c.time), "replyContent", c.content, "opReplyCustomerId", c.replyToId,
                    "opReplyNickName", Profiles.nick(to), "opReplyPhoto", Profiles.photo(to), "commentType", "2"));
        }
        return a;
    }

    /** Deletes a comment (its author or the moment's author); the count left (DeleteBean). */
    private static Object deleteComment(Req r) {
        User me = r.user();
        Comment c = Store.db.comments.get(r.s("commentId"));
        if (c == null || c.deleted) {
            throw new Fail(-1, "This comment has been deleted");
        }
        Moment m = Store.db.moments.get(c.momentId);
        if (!c.customerId.equals(me.id) && (m == null || !m.customerId.equals(me.id))) {
            throw new Fail(-1, "You can't delete this comment");
        }
        c.deleted = true;
        for (Comment x : Store.db.comments.values()) {
            if (x.parentId.equals(c.id)) {
                x.deleted = true;
            }
        }
        return J.o("totalCommentCnt", commentsOf(c.momentId, x -> true).size());
    }

    // ---- private photos ----

    /** Adds (type 1) or removes (type 0 / 2) pictures of the private album (priPhotoUrl, comma list). */
    private static Object privateAlbum(Req r) {
        User me = r.user();
        List<String> album = J.split(me.get("privateAlbum"));
        List<String> urls = J.split(r.s("priPhotoUrl"));
        if ("1".equals(r.s("type")) || r.s("type").isEmpty()) {
            for (String u : urls) {
                if (!album.contains(u)) {
                    album.add(u);
                }
            }
        } else {
            album.removeAll(urls);
        }
        me.p.put("privateAlbum", J.csv(album));
        return privateBeans(me, me);
    }

    private static JsonArray privateBeans(User owner, User viewer) {
        boolean own = viewer != null && viewer.id.equals(owner.id);
        List<String> unlocked = J.split(viewer == null ? "" : Store.kv("unlocked:" + viewer.id).getOrDefault(owner.id, ""));
        JsonArray a = new JsonArray();
        for (String p : J.split(owner.get("privateAlbum"))) {
            boolean open = own || unlocked.contains(p);
            // A locked photo keeps its address: the app draws it locked by its flag and names it by
            // its address when it unlocks it.
            a.add(J.o("url", p, "actionPhoto", p, "flag", open ? "1" : "0", "chargeFlag", open ? 0 : 1, "isIllegal", false));
        }
        return a;
    }

    /** The private album of a user (customerId), as the viewer (customerIdUser) may see it. */
    private static Object privateList(Req r) {
        User owner = Store.db.users.get(r.s("customerId"));
        if (owner == null) {
            throw new Fail(-1, "This user does not exist");
        }
        User viewer = r.me();
        return privateBeans(owner, viewer);
    }

    /** Unlocks private pictures (priPhotoUrl; priPhotoType 2 with actionId: a private moment), paying their price. */
    private static Object unlock(Req r) {
        User me = r.user();
        User owner = Store.db.users.get(r.s("customerId"));
        if (owner == null) {
            throw new Fail(-1, "This user does not exist");
        }
        if (r.has("actionId") || "2".equals(r.s("priPhotoType"))) {
            Moment m = moment(r);
            if (!m.unlocked.contains(me.id) && !m.customerId.equals(me.id)) {
                Gifts.payFor(me, owner, m.price, "Private moment of " + Profiles.nick(owner));
                m.unlocked.add(me.id);
            }
            JsonArray a = new JsonArray();
            for (String p : m.pictures) {
                a.add(J.o("url", p, "actionPhoto", p, "flag", "1", "chargeFlag", 0, "isIllegal", false));
            }
            return a;
        }
        Map<String, String> unlocked = Store.kv("unlocked:" + me.id);
        List<String> have = J.split(unlocked.getOrDefault(owner.id, ""));
        List<String> want = J.split(r.s("priPhotoUrl"));
        List<String> album = J.split(owner.get("privateAlbum"));
        if (want.isEmpty() || want.contains("123")) {
            want = album;
        }
        List<String> buy = new ArrayList<>();
        for (String p : want) {
            if (album.contains(p) && !have.contains(p)) {
                buy.add(p);
            }
        }
        if (!buy.isEmpty() && !owner.id.equals(me.id)) {
            Gifts.payFor(me, owner, (long) ALBUM_PRICE * buy.size(), "Private photos of " + Profiles.nick(owner));
            have.addAll(buy);
            unlocked.put(owner.id, J.csv(have));
        }
        return privateBeans(owner, me);
    }

    // ---- topics: the operator's topics and the others moments name ----

    static Map<String, List<Moment>> topics(String keyword) {
        Map<String, List<Moment>> t = new LinkedHashMap<>();
        for (Topic x : Store.db.topics) {
            if (keyword.isEmpty() || x.name.toLowerCase().contains(keyword.toLowerCase())) {
                t.put(x.name, new ArrayList<>());
            }
        }
        for (Moment m : select(null, x -> !x.topic.isEmpty())) {
            if (keyword.isEmpty() || m.topic.toLowerCase().contains(keyword.toLowerCase())) {
                t.computeIfAbsent(m.topic, k -> new ArrayList<>()).add(m);
            }
        }
        return t;
    }

    /** The operator's topic of that name, or null. */
    private static Topic catalogued(String name) {
        for (Topic t : Store.db.topics) {
            if (t.name.equals(name)) {
                return t;
            }
        }
        return null;
    }

    private static JsonObject topicItem(String name, List<Moment> ms, User viewer) {
        Topic topic = catalogued(name);
        Moment first = ms.isEmpty() ? new Moment() : ms.get(0);
        JsonArray posts = new JsonArray();
        for (Moment m : ms.subList(0, Math.min(3, ms.size()))) {
            posts.add(post(m, viewer));
        }
        String cover = first.type == 2 ? first.cover : first.pictures.isEmpty() ? "" : first.pictures.get(0);
        String desc = topic == null ? name : topic.desc;
        return J.o("themeId", Relations.parse(topic == null ? first.topicId : topic.id, Math.abs(name.hashCode() % 100000)), "themeName", name,
                "number", ms.size(), "themeCover", cover, "listCover", cover, "briefDesc", desc, "detailDesc", desc, "activityRules", "",
                "updateTime", first.time, "itemType", 0, "talentType", 0, "phoneType", 1, "actionLists", posts);
    }

    private static Object topicItems(Req r, String keyword) {
        JsonArray a = new JsonArray();
        List<Map.Entry<String, List<Moment>>> all = new ArrayList<>(topics(keyword).entrySet());
        all.sort((x, y) -> y.getValue().size() - x.getValue().size());
        for (Map.Entry<String, List<Moment>> e : J.page(all, r)) {
            a.add(topicItem(e.getKey(), e.getValue(), r.me()));
        }
        return a;
    }

    /**
     * Topics in groups (HotTopicBean: type and its list): the operator's in theirs, the others that
     * moments name among the newest (1); or one topic's group (themeId).
     */
    private static Object topicGroups(Req r) {
        Map<Integer, JsonArray> groups = new TreeMap<>();
        for (Map.Entry<String, List<Moment>> e : topics("").entrySet()) {
            JsonObject it = topicItem(e.getKey(), e.getValue(), r.me());
            if (!r.has("themeId") || r.s("themeId").equals(it.get("themeId").getAsString())) {
                Topic topic = catalogued(e.getKey());
                groups.computeIfAbsent(topic == null ? 1 : topic.type, k -> new JsonArray()).add(it);
            }
        }
        JsonArray a = new JsonArray();
        groups.forEach((type, items) -> a.add(J.o("type", type, "list", items)));
        return a;
    }
}
