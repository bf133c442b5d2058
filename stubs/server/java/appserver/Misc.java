// The rest of the app-server stand-in: configuration replies (banners, domains, versions, city
// list, chat backgrounds and emoji, materials: all from what the server holds, mostly nothing),
// online status, invitations and shares, music (the operator's songs and those users
// upload), the quiz of the operator's period (paid games of its questions, scores and
// ranks), identity verification (a service this server can't reach), video match and grab chat.
package appserver;

import appserver.AppServer.Fail;
import appserver.Store.Moment;
import appserver.Store.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Misc {

    private Misc() {
    }

    static void register() {
        // configuration: no banners, backgrounds, emoji or materials are set up on this server
        AppServer.add("api/config/enclosureBanner", r -> new JsonArray());
        AppServer.add("api/message/pictureNewsList", r -> new JsonArray());
        AppServer.add("api/config/homeAd", r -> new JsonArray());
        AppServer.add("api/config/showPicture", r -> new JsonArray());
        AppServer.add("api/share/shareInfo", r -> new JsonArray());
        AppServer.add("api/config/urgentBanner", r -> J.o("standbyDomainName", new JsonArray()));
        AppServer.add("api/chat/chatBackgroundList", r -> new JsonArray());
        // no magic stickers are held: the code the chat panel reads as "none" (ChatView)
        AppServer.add("api/chat/chatEmojiListByGroup", r -> {
            throw new Fail(10002, "There are no magic stickers");
        });
        AppServer.add("api/action/materialFindMyInfo", r -> new JsonArray());
        AppServer.add("api/live/liveReasonList", r -> reasons());
        AppServer.add("api/config/gaReport", r -> null);
        AppServer.add("api/config/rawResult", r -> "");
        AppServer.add("api/share/shareUpdate", Misc::deviceToken);
        AppServer.add("api/action/cityList", Misc::cities);
        // versions: this server holds no newer app, so every check answers "up to date" (non-zero)
        AppServer.add("api/version/checkNewVersion", r -> {
            throw new Fail(1, "You are using the latest version");
        });
        AppServer.add("api/version/patchVersions", r -> {
            throw new Fail(1, "No patch");
        });
        // the release notes of the about screen (GetUpDataBean list): no release is held here
        AppServer.add("api/version/versions", r -> new JsonArray());
        // online status
        AppServer.add("api/customer/updateOnle", Misc::online);
        AppServer.add("api/customer/updateOnleOnly", r -> {
            online(r);
            return "";
        });
        AppServer.add("api/customer/createNetUser", r -> {
            r.user();
            return null;
        });
        AppServer.add("api/customer/setDayOrNeverSend", r -> Misc.set(r, "daySend", "type"));
        AppServer.add("api/chat/chatRecord", r -> null);
        AppServer.add("api/chat/syncKeyWord", Misc::blockWords);
        AppServer.add("api/chat/mass", Misc::mass);
        // invitations and shares
        AppServer.add("api/share/sharedCustomer", Misc::inviteInfo);
        AppServer.add("api/share/boundInviteCode", Misc::bindInvite);
        AppServer.add("api/share/shareDomain", r -> J.o("shareDomainName", shareDomain()));
        AppServer.add("api/share/shareData", Misc::shareData);
        AppServer.add("api/share/shareByInfo", r -> null);
        AppServer.add("api/share/duanwuSharingSuccess", r -> null);
        // music uploaded by users
        AppServer.add("api/music/uploadMusic", Misc::uploadMusic);
        AppServer.add("api/music/musicList", r -> musics(r, m -> r.s("musictype").isEmpty() || r.s("musictype").equals(m.get("musicType"))));
        AppServer.add("api/music/musicWordSearch", r -> musics(r, m -> (m.get("musicName") + " " + m.get("singer")).toLowerCase().contains(r.s("word").toLowerCase())));
        AppServer.add("api/music/specifiedMusic", r -> musics(r, m -> (r.s("singer").isEmpty() || r.s("singer").equals(m.get("singer")))
                && (r.s("type").isEmpty() || r.s("type").equals(m.get("musicType")))));
        AppServer.add("api/music/delMusic", Misc::deleteMusic);
        AppServer.add("api/music/liveMusicAccompanyList", r -> liveMusics(r, false));
        AppServer.add("api/music/liveMusicPackList", r -> liveMusics(r, false));
        AppServer.add("api/music/liveMusicCollectList", r -> liveMusics(r, true));
        AppServer.add("api/music/addMusicCollect", r -> collect(r, true));
        AppServer.add("api/music/delMusicCollect", r -> collect(r, false));
        AppServer.add("api/music/addMusicDownloadCnt", Misc::downloaded);
        // quiz: the operator's period
        AppServer.add("api/question/questionPeriod", Misc::quizPeriod);
        AppServer.add("api/question/doAnswer", Misc::quizStart);
        AppServer.add("api/question/nextQuestion", r -> quizAnswered(r, false));
        AppServer.add("api/question/questionEnd", r -> quizAnswered(r, true));
        AppServer.add("api/question/questionMonitor", r -> null);
        AppServer.add("api/question/periodRank", Misc::quizRank);
        // identity verification: the verification service is not reachable, nobody is verified
        AppServer.add("api/live/realLiveAuth", Misc::noVerification);
        AppServer.add("api/auth/aliAuthStatus", r -> J.o("status", r.user().get("isCertified")));
        AppServer.add("api/auth/zmAuthQuery", r -> J.o("status", r.user().get("isCertified")));
        AppServer.add("api/auth/overseasAuth", Misc::noVerification);
        AppServer.add("api/auth/eventCertified", Misc::noVerification);
        AppServer.add("api/auth/launchCertification", Misc::noVerification);
        AppServer.add("api/auth/findCertification", Misc::certification);
        AppServer.add("api/auth/isCertified", Misc::certification);
        AppServer.add("api/action/videoUploadFlag", Misc::certification);
        // video match and grab chat
        AppServer.add("api/match/customerMatchInit", Misc::matchInit);
        AppServer.add("api/match/setCustomerToSet", Misc::match);
        AppServer.add("api/match/setCustomerCutVideo", Misc::match);
        AppServer.add("api/match/setCustomerMatchSuccess", r -> null);
        AppServer.add("api/match/setBuyMatch", r -> null);
        AppServer.add("api/match/maleList", Misc::waitingMen);
        AppServer.add("api/match/matchChart", Misc::grab);
    }

    static String shareDomain() {
        return Files.base() + "h5/";
    }

    private static Object set(Req r, String key, String name) {
        User u = r.user();
        u.p.put(key, r.s(name));
        return null;
    }

    private static Object deviceToken(Req r) {
        User u = r.me();
        if (u != null && r.has("deviceToken")) {
            u.p.put("deviceToken", r.s("deviceToken"));
        }
        return null;
    }

    /** Report reasons of a live room: the kinds this server's report handling knows. */
    private static JsonArray reasons() {
        JsonArray a = new JsonArray();
        String[] kinds = {"Pornography", "Violence", "Fraud", "Harassment", "Other"};
        for (int i = 0; i < kinds.length; i++) {
            a.add(J.o("value", String.valueOf(i + 1), "valueName", kinds[i], "pageName", "live"));
        }
        return a;
    }

    /** Provinces and their cities where people or moments are (CityResultBean). */
    private static Object cities(Req r) {
        Map<String, Set<String>> byProvince = new LinkedHashMap<>();
        for (User u : Store.db.users.values()) {
            if (!u.system && !u.get("city").isEmpty()) {
                byProvince.computeIfAbsent(u.get("province"), k -> new LinkedHashSet<>()).add(u.get("city"));
            }
        }
        for (Moment m : Store.db.moments.values()) {
            if (!m.deleted && !m.city.isEmpty()) {
                byProvince.computeIfAbsent(m.extra.getOrDefault("provinceName", ""), k -> new LinkedHashSet<>()).add(m.city);
            }
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Set<String>> e : byProvince.entrySet()) {
            a.add(J.o("provinceName", e.getKey(), "cityName", J.v(new ArrayList<>(e.getValue()))));
        }
        return J.o("cityFlag", "1", "city", a);
    }

    /** Going online / offline (isOnle 2 online, 5 offline); going online needs a head picture. */
    private static Object online(Req r) {
        User u = r.user();
        String state = r.any("isOnle", "onlineStatus", "status");
        if (("2".equals(state) || state.isEmpty()) && u.get("photo").isEmpty()) {
            throw new Fail(20000, "Please complete your profile (head picture) first");
        }
        u.p.put("online", state.isEmpty() ? "2" : state);
        u.lastSeen = J.now();
        return J.o("title", "", "message", "", "hasAppeal", "0");
    }

    /** A message's text with the blocked words the server holds (config "blockedWords") replaced. */
    private static Object blockWords(Req r) {
        r.user();
        String text = r.s("content");
        for (String w : J.split(Store.kv("config").getOrDefault("blockedWords", ""))) {
            text = text.replace(w, new String(new char[w.length()]).replace('\0', '*'));
        }
        return J.o("syncedWord", text);
    }

    /** An official mass message (massId) as the chat shows it. */
    private static Object mass(Req r) {
        User u = r.user();
        for (Store.Notice n : Messages.notices(u.id, "official")) {
            if (n.id.equals(r.s("massId"))) {
                return J.o("massId", n.id, "title", n.title, "content", n.content, "time", J.ms(n.time));
            }
        }
        throw new Fail(-1, "This message no longer exists");
    }

    // ---- invitations ----

    /**
     * Who invited the user (BaseUrlBean<String>), as MyRecommendActivity reads it: the inviter's
     * name once a code is bound, else an error (the screen then offers to bind one).
     */
    private static Object inviteInfo(Req r) {
        User u = r.user();
        User inviter = Store.db.users.get(u.invitedBy);
        if (inviter == null) {
            throw new Fail(-1, "No invitation code is bound");
        }
        return Profiles.nick(inviter);
    }

    /** Binds the inviter's code once. */
    private static Object bindInvite(Req r) {
        User u = r.user();
        if (!u.invitedBy.isEmpty()) {
            throw new Fail(-1, "An invitation code is already bound");
        }
        for (User x : Store.db.users.values()) {
            if (x.inviteCode.equalsIgnoreCase(r.s("inviteCode")) && x != u) {
                u.invitedBy = x.id;
                Messages.notice(x.id, "official", "10000", "New invitee", Profiles.nick(u) + " joined with your invitation code", u.id);
                return "Invitation code bound";
            }
        }
        throw new Fail(-1, "This invitation code does not exist");
    }

    private static Object shareData(Req r) {
        User u = r.target("customerId");
        if (u == null) {
            throw new Fail(-1, "This user does not exist");
        }
        return J.o("size", r.s("pictureSize"), "shareUrl", shareDomain() + "share?code=" + u.inviteCode, "photo", u.get("photo"));
    }

    // ---- music ----

    interface MusicFilter {
        boolean test(Map<String, String> m);
    }

    private static Object uploadMusic(Req r) {
        User u = r.user();
        String id = Store.nextId();
        Map<String, String> m = Store.kv("music:" + id);
        m.put("musicId", id);
        m.put("uid", u.id);
        m.put("musicName", r.s("musicName"));
        m.put("singer", r.s("singer"));
        m.put("songUrl", r.s("musicFile"));
        m.put("coverUrl", r.s("coverFile"));
        m.put("wordUrl", r.s("lyricsFile"));
        m.put("origflag", r.s("origfalg"));
        m.put("musicType", r.has("musicType") ? r.s("musicType") : "1");
        m.put("createTime", String.valueOf(J.now()));
        return null;
    }

    private static List<Map<String, String>> allMusic() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> e : Store.db.kv.entrySet()) {
            if (e.getKey().startsWith("music:") && !"1".equals(e.getValue().get("deleted"))) {
                out.add(e.getValue());
            }
        }
        return out;
    }

    private static Object musics(Req r, MusicFilter f) {
        JsonArray a = new JsonArray();
        List<Map<String, String>> all = new ArrayList<>();
        for (Map<String, String> m : allMusic()) {
            if (f.test(m)) {
                all.add(m);
            }
        }
        for (Map<String, String> m : J.page(all, r)) {
            a.add(J.o("musicId", m.get("musicId"), "uid", m.get("uid"), "musicType", Relations.parse(m.get("musicType"), 1),
                    "musicName", m.get("musicName"), "musicNamePy", m.get("musicName"), "singer", m.get("singer"),
                    "coverUrl", m.get("coverUrl"), "songUrl", m.get("songUrl"), "wordUrl", m.get("wordUrl"), "origflag", m.get("origflag")));
        }
        return a;
    }

    private static Object deleteMusic(Req r) {
        User u = r.user();
        Map<String, String> m = Store.db.kv.get("music:" + r.any("musicid", "musicId"));
        if (m == null || !u.id.equals(m.get("uid"))) {
            throw new Fail(-1, "Not your music");
        }
        m.put("deleted", "1");
        return null;
    }

    private static Object liveMusics(Req r, boolean collected) {
        User u = r.me();
        Set<String> mine = u == null ? new LinkedHashSet<String>() : Store.set(Store.db.sets, "musicCollect:" + u.id);
        JsonArray a = new JsonArray();
        for (Map<String, String> m : allMusic()) {
            if (collected && !mine.contains(m.get("musicId"))) {
                continue;
            }
            a.add(J.o("id", m.get("musicId"), "songName", m.get("musicName"), "singer", m.get("singer"), "coverUrl", m.get("coverUrl"),
                    "songUrl", m.get("songUrl"), "wordUrl", m.get("wordUrl"), "isCollect", mine.contains(m.get("musicId")) ? 1 : 0,
                    "downloadCnt", Relations.parse(m.getOrDefault("downloads", "0"), 0), "hotValue", Relations.parse(m.getOrDefault("downloads", "0"), 0),
                    "createTime", Wallet.parseLong(m.get("createTime")), "songType", 1, "isDelete", 0, "songDuration", 0));
        }
        return J.arr(J.page(toList(a), r));
    }

    private static List<JsonObject> toList(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private static Object collect(Req r, boolean add) {
        User u = r.user();
        Set<String> s = Store.set(Store.db.sets, "musicCollect:" + u.id);
        if (add) {
            s.add(r.s("id"));
        } else {
            s.remove(r.s("id"));
        }
        return "";
    }

    private static Object downloaded(Req r) {
        Map<String, String> m = Store.db.kv.get("music:" + r.s("id"));
        if (m != null) {
            m.put("downloads", String.valueOf(Wallet.parseLong(m.getOrDefault("downloads", "0")) + 1));
        }
        return "";
    }

    // ---- quiz: a paid game serves the period's questions in rounds; the client checks each
    // answer (the right one comes Triple DES encoded) and sends the ids it got right ----

    private static final int QUIZ_ROUND = 3;

    private static Store.Quiz quiz() {
        if (Store.db.quiz == null) {
            // -3: no period has started (AnswerRepository reads it as its "coming soon" 30009)
            throw new Fail(-3, "No quiz period is running");
        }
        return Store.db.quiz;
    }

    /** The players of the period, best score first (of equal scores, who played first). */
    private static List<String> quizRanking() {
        List<String> ids = new ArrayList<>(quiz().best.keySet());
        ids.sort((a, b) -> quiz().best.get(b) - quiz().best.get(a));
        return ids;
    }

    /** The period (AnswerPeriodBean): its prize pool and price, and the player's rank (score), 0 before a game. */
    private static Object quizPeriod(Req r) {
        User u = r.me();
        Store.Quiz q = quiz();
        return J.o("period", q.period, "jackpot", String.valueOf(q.jackpot), "price", String.valueOf(q.price), "coupons", 0,
                "score", String.valueOf(quizRanking().indexOf(u == null ? null : u.id) + 1));
    }

    /** The next round of a game (BaseDoAnswerBean), empty when all questions were served. */
    private static JsonObject quizRound(String tradeId, Store.QuizGame g) {
        Store.Quiz q = quiz();
        JsonArray list = new JsonArray();
        g.round.clear();
        for (; g.next < q.questions.size() && g.round.size() < QUIZ_ROUND; g.next++) {
            String[] x = q.questions.get(g.next);
            String id = String.valueOf(g.next + 1);
            g.round.add(id);
            list.add(J.o("questionId", id, "question", x[0], "answerOne", x[1], "answerTwo", x[2], "answerThree", x[3],
                    "answerFour", x[4], "rightAnswer", Crypto.encrypt(x[5]), "level", "1", "tradeId", tradeId));
        }
        return J.o("tradeId", tradeId, "period", q.period, "score", g.score, "list", list);
    }

    /** A game of the period bought (the price goes to the prize pool): its first round. */
    private static Object quizStart(Req r) {
        User u = r.user();
        Store.Quiz q = quiz();
        if (r.i("period", 0) != q.period) {
            throw new Fail(-21, "This period has ended").with(J.o("period", q.period));
        }
        try {
            Wallet.spend(u, q.price, "Quiz period " + q.period, Wallet.EVENT, "");
        } catch (Fail f) {
            throw new Fail(-10, f.getMessage());
        }
        q.jackpot += q.price;
        Store.QuizGame g = new Store.QuizGame();
        g.customerId = u.id;
        String tradeId = Store.nextId();
        q.games.put(tradeId, g);
        return quizRound(tradeId, g);
    }

    /**
     * The questions of the round answered right (questionIds) count a point each; after a whole
     * round the next one follows (nextQuestion), and at the last question or a wrong answer
     * (questionEnd) the game ends: the best score of the player's games ranks.
     */
    private static Object quizAnswered(Req r, boolean end) {
        User u = r.user();
        Store.Quiz q = quiz();
        Store.QuizGame g = q.games.get(r.s("tradeId"));
        if (g == null || !g.customerId.equals(u.id)) {
            throw new Fail(-2, "No such game");
        }
        if (!g.ended) {
            for (String id : J.split(r.s("questionIds"))) {
                if (g.round.remove(id)) {
                    g.score++;
                }
            }
            if (!end && g.next < q.questions.size()) {
                return quizRound(r.s("tradeId"), g);
            }
            g.ended = true;
            g.round.clear();
            q.best.put(u.id, Math.max(g.score, q.best.getOrDefault(u.id, 0)));
        }
        return J.o("tradeId", r.s("tradeId"), "period", q.period, "score", g.score, "list", new JsonArray());
    }

    /** The period's ranking (BaseAnswerRankBean): best scores, and the player's rank (0: not played). */
    private static Object quizRank(Req r) {
        User u = r.user();
        JsonArray a = new JsonArray();
        for (String id : J.page(quizRanking(), r)) {
            User p = Store.db.users.get(id);
            a.add(J.o("customerId", id, "nickName", p.get("nickName"), "photo", p.get("photo"), "age", p.get("age"), "sex", p.get("sex"),
                    "score", String.valueOf(quiz().best.get(id)), "attentionCnt", String.valueOf(Relations.fans(id).size()),
                    "levelIcon", "", "trafficPermit", Wallet.hasPass(p) ? 1 : 0));
        }
        return J.o("rank", String.valueOf(quizRanking().indexOf(u.id) + 1), "list", a);
    }

    // ---- verification, match ----

    private static Object noVerification(Req r) {
        throw new Fail(-1, "Identity verification is not available now");
    }

    private static Object certification(Req r) {
        User u = r.target("customerId");
        if (u == null) {
            throw new Fail(-7, "Please log in again");
        }
        return J.o("isCertified", u.get("isCertified"), "cerMessage", "1".equals(u.get("isCertified")) ? "" : "Not verified",
                "todayIsFull", "0", "videoAuditFlag", "0", "videoUploadFlag", "1", "caStatus", u.get("isCertified"));
    }

    /** Video match set-up of a man (VideoMatchInitBean): matches of today. */
    private static Object matchInit(Req r) {
        User u = r.user();
        return J.o("matchGrade", "0", "matchCheckInterval", "60", "cert", u.get("isCertified"),
                "cnt", Relations.parse(Store.kv("matchCount:" + u.id).getOrDefault(J.day(J.now()), "0"), 0));
    }

    /** Matches the user with someone online of the other sex (VideoMatchToSetBean). */
    private static Object match(Req r) {
        User me = r.user();
        User found = null;
        for (User u : Store.db.users.values()) {
            if (u.system || u == me || !Profiles.online(u) || u.get("sex").equals(me.get("sex"))
                    || Relations.blocked(u.id, me.id) || u.id.equals(r.s("targetCustomerId"))) {
                continue;
            }
            found = u;
            break;
        }
        if (found == null) {
            throw new Fail(-1, "Nobody is available for a match now");
        }
        Map<String, String> counts = Store.kv("matchCount:" + me.id);
        counts.put(J.day(J.now()), String.valueOf(Relations.parse(counts.getOrDefault(J.day(J.now()), "0"), 0) + 1));
        return J.o("targetCustomerId", found.id, "nickName", found.get("nickName"), "photo", found.get("photo"), "age", found.get("age"),
                "sex", found.get("sex"), "rel", String.valueOf(Profiles.relation(me, found)), "womanRel", String.valueOf(Profiles.relation(found, me)),
                "trafficPermit", Wallet.hasPass(found) ? "1" : "0", "manTrafficPermit", Wallet.hasPass(me) ? "1" : "0", "type", "1", "levelIcon", "");
    }

    /** A man joins (type 1) or leaves (type 0) the match pool, where women see him waiting (VideoYellowBean: never frozen). */
    static Object pool(Req r) {
        User me = r.user();
        me.p.put("matchPool", "1".equals(r.s("type")) ? "1" : "0");
        return J.o("isFrozen", 0, "isFrozenVideo", 0, "hFlag", "0");
    }

    /** Men waiting for a call in the match pool (GrabChatBean: males), for women to pick. */
    private static Object waitingMen(Req r) {
        User me = r.user();
        JsonArray males = new JsonArray();
        for (User u : Store.db.users.values()) {
            if (!u.system && u != me && "1".equals(u.get("sex")) && "1".equals(u.get("matchPool")) && !Relations.blocked(me.id, u.id)) {
                males.add(Profiles.card(u, me));
            }
        }
        return J.o("males", males);
    }

    /** A woman picks a waiting man: a call between them starts (GrabChatInfoBean). */
    private static Object grab(Req r) {
        User me = r.user();
        User man = Relations.other(r);
        if (!"1".equals(man.get("matchPool"))) {
            throw new Fail(-1, "This user is no longer waiting");
        }
        man.p.put("matchPool", "0");
        Store.Call c = new Store.Call();
        c.id = Store.nextId();
        c.caller = man.id;
        c.callee = me.id;
        c.type = 1;
        c.list = "2";
        c.start = J.now();
        Store.db.calls.add(c);
        JsonObject male = J.o("customerId", man.id, "nickName", man.get("nickName"), "photo", man.get("photo"), "age", man.get("age"));
        JsonObject female = J.o("customerId", me.id, "nickName", me.get("nickName"), "photo", me.get("photo"), "age", me.get("age"));
        return J.o("customerId", man.id, "male", male, "female", female, "maleBal", String.valueOf(man.coins),
                "price", String.valueOf(Wallet.price(me, 1)), "type", "1", "checkInterval", "60", "isFree", "0",
                "checkVideoFlag", me.get("checkVideoFlag"), "tradeId", c.id);
    }
}
