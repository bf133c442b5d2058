// Notices of the app-server stand-in: unread counts of the message tab,
// missed calls, official notices, account (coin) messages from the bills, new fans, report
// results, comments on one's moments, and the notification switches.
package appserver;

import appserver.Store.Bill;
import appserver.Store.Comment;
import appserver.Store.Moment;
import appserver.Store.Notice;
import appserver.Store.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Messages {

    private Messages() {
    }

    static void register() {
        AppServer.add("api/message/messageNum", Messages::counts);
        AppServer.add("api/message/missedCalls", Messages::missedCalls);
        AppServer.add("api/message/swindleHint", r -> Store.kv("config").getOrDefault("swindleHint", ""));
        // account (coin) messages: the user's bills
        AppServer.add("api/message/findMessageAccount", Messages::accountList);
        AppServer.add("api/message/loadMessageAccount", r -> msgNum(unreadBills(r.user().id)));
        AppServer.add("api/message/updateAccountIsRead", Messages::accountRead);
        AppServer.add("api/message/deleteAccountIsRead", Messages::accountDeleteRead);
        AppServer.add("api/message/deleteAccountMsgById", Messages::accountDelete);
        // fans and report results: notices
        AppServer.add("api/message/findMessageFans", r -> noticeList(r, "fans"));
        AppServer.add("api/message/loadMessageFans", r -> msgNum(unread(r.user().id, "fans")));
        AppServer.add("api/message/updateFansIsRead", r -> markRead(r, "fans"));
        AppServer.add("api/message/deleteFansIsRead", r -> deleteRead(r, "fans"));
        AppServer.add("api/message/deleteFansMsgById", r -> deleteIds(r, "fans"));
        AppServer.add("api/message/findMessageReport", r -> noticeList(r, "report"));
        AppServer.add("api/message/loadMessageReport", r -> msgNum(unread(r.user().id, "report")));
        AppServer.add("api/message/updateReportIsRead", r -> markRead(r, "report"));
        AppServer.add("api/message/deleteReportIsRead", r -> deleteRead(r, "report"));
        AppServer.add("api/message/deleteReportMsgById", r -> deleteIds(r, "report"));
        // ratings received (judge) and post review results (topic)
        AppServer.add("api/message/findMessageJudge", Messages::judgements);
        AppServer.add("api/message/updateJudgeIsRead", r -> markRead(r, "judge"));
        AppServer.add("api/message/deleteJudgeIsRead", r -> deleteRead(r, "judge"));
        AppServer.add("api/message/deleteJudgeMsgById", r -> deleteIds(r, "judge"));
        AppServer.add("api/message/findMessageTopic", r -> noticeList(r, "topic"));
        AppServer.add("api/message/loadMessageTopic", r -> msgNum(unread(r.user().id, "topic")));
        AppServer.add("api/message/updateTopicIsRead", r -> markRead(r, "topic"));
        AppServer.add("api/message/deleteTopicIsRead", r -> deleteRead(r, "topic"));
        AppServer.add("api/message/deleteTopicMsgById", r -> deleteIds(r, "topic"));
        // official notices
        AppServer.add("api/message/groupMessages", Messages::official);
        AppServer.add("api/message/messageRead", Messages::officialRead);
        AppServer.add("api/message/officialAccountList", r -> J.v(java.util.Arrays.asList("10000", "10001")));
        // comments on the user's moments
        AppServer.add("api/action/findMessageComment", Messages::comments);
        AppServer.add("api/action/updateCommentIsRead", Messages::commentsRead);
        AppServer.add("api/action/deleteCommentMsgById", Messages::commentsDelete);
        AppServer.add("api/action/deleteCommentMsgByCustomerId", Messages::commentsDeleteAll);
        // notification switches
        AppServer.add("api/message/messageNotice", r -> Messages.flag(r, "messageNotice", "isOnOff"));
        // AccountProActivity switches the account protection (a code on unknown devices) with it
        AppServer.add("api/message/mailNotice", r -> Messages.flag(r, "acctProtect", "isOnOff"));
        AppServer.add("api/message/coinIncomeNotice", r -> Messages.flag(r, "coinIncomeNotice", "isOnOff"));
        AppServer.add("api/message/sendServiceFlag", r -> Messages.flag(r, "sendServiceFlag", "isOpen", "flag"));
        AppServer.add("api/action/sendActionFlag", r -> Messages.flag(r, "sendActionFlag", "isOpen", "flag"));
        AppServer.add("api/message/updateVideoOnlineMsgFlag", r -> Messages.flag(r, "videoOnlineMsgFlag", "videoOnlineMsgFlag", "flag", "isOpen", "type"));
        AppServer.add("api/live/updateAnchorOnlineMsgFlag", r -> Messages.flag(r, "anchorOnlineMsgFlag", "anchorOnlineMsgFlag", "flag", "isOpen", "type"));
        AppServer.add("api/match/updateSendGoddess", r -> Messages.flag(r, "sendGoddess", "isOpen"));
        AppServer.add("api/message/videoOnlineNotice", Messages::videoOnlineNotice);
        AppServer.add("api/message/updateVideoOnlineNotice", Messages::setVideoOnlineNotice);
    }

    /** Adds a notice for a user. */
    static Notice notice(String to, String type, String from, String title, String content, String targetId) {
        Notice n = new Notice();
        n.id = Store.nextId();
        n.to = to;
        n.type = type;
        n.from = from == null ? "" : from;
        n.title = title;
        n.content = content;
        n.targetId = targetId == null ? "" : targetId;
        n.time = J.now();
        Store.db.notices.add(n);
        return n;
    }

    static List<Notice> notices(String to, String type) {
        List<Notice> out = new ArrayList<>();
        for (int i = Store.db.notices.size() - 1; i >= 0; i--) {
            Notice n = Store.db.notices.get(i);
            if (n.to.equals(to) && n.type.equals(type) && !n.deleted) {
                out.add(n);
            }
        }
        return out;
    }

    static int unread(String to, String type) {
        int c = 0;
        for (Notice n : notices(to, type)) {
            if (!n.read) {
                c++;
            }
        }
        return c;
    }

    private static JsonObject msgNum(int n) {
        return J.o("msgNum", String.valueOf(n));
    }

    private static Object flag(Req r, String key, String... names) {
        User u = r.user();
        String v = r.any(names);
        if (!v.isEmpty()) {
            u.p.put(key, v);
        }
        return "";
    }

    // ---- counts ----

    private static Object counts(Req r) {
        User u = r.user();
        Notice lastOfficial = first(notices(u.id, "official"));
        List<Store.Visit> visits = Relations.latestVisits(u.id);
        JsonObject o = J.o("accountMsgNum", unreadBills(u.id), "fansMsgNum", unread(u.id, "fans"),
                "reportMsgNum", unread(u.id, "report"), "systemMsgNum", unread(u.id, "official"),
                "commentMsgNum", myComments(u.id, true).size(), "judgementMsgNum", unread(u.id, "judge"),
                "postMsgNum", unread(u.id, "topic"),
                "customerAccessOntIsReadCount", Relations.unreadVisits(u.id),
                "callLogsOntIsReadCount", Wallet.unreadCalls(u.id));
        if (lastOfficial != null) {
            J.put(o, "systemMsgDate", J.ms(lastOfficial.time));
        }
        if (!visits.isEmpty()) {
            User v = Store.db.users.get(visits.get(0).visitor);
            J.put(o, "customerAccess", Profiles.nick(v), "customerAccessDate", J.ms(visits.get(0).time));
        }
        Notice judge = first(notices(u.id, "judge"));
        if (judge != null) {
            J.put(o, "judgementContent", judge.content, "judgementDate", J.ms(judge.time));
        }
        return o;
    }

    private static Notice first(List<Notice> l) {
        return l.isEmpty() ? null : l.get(0);
    }

    /** Calls to the user that nobody answered and that were not reported yet. */
    private static Object missedCalls(Req r) {
        User u = r.user();
        JsonArray a = new JsonArray();
        for (Store.Call c : Store.db.calls) {
            if (c.callee.equals(u.id) && !c.connected && c.end > 0 && c.readBy.add("missed:" + u.id)) {
                a.add(J.o("callTime", J.ms(c.start), "customerId", c.caller, "opCustomerId", c.callee,
                        "postId", Long.parseLong(c.id), "postTitle", Profiles.nick(Store.db.users.get(c.caller)),
                        "tradeId", Long.parseLong(c.id)));
            }
        }
        return a;
    }

    // ---- account messages (bills) ----

    static int unreadBills(String id) {
        int n = 0;
        for (Bill b : Store.db.bills) {
            if (b.customerId.equals(id) && !b.read && !b.deleted) {
                n++;
            }
        }
        return n;
    }

    private static Object accountList(Req r) {
        User u = r.user();
        List<Bill> all = new ArrayList<>();
        for (int i = Store.db.bills.size() - 1; i >= 0; i--) {
            Bill b = Store.db.bills.get(i);
            if (b.customerId.equals(u.id) && !b.deleted) {
                all.add(b);
            }
        }
        JsonArray a = new JsonArray();
        for (Bill b : J.page(all, r)) {
            a.add(J.o("msgId", b.id, "billId", b.id, "billType", String.valueOf(b.type), "title", b.title,
                    "amt", (b.amount > 0 ? "+" : "") + b.amount, "endTime", J.ms(b.time)));
        }
        return a;
    }

    private static Object accountRead(Req r) {
        User u = r.user();
        for (Bill b : Store.db.bills) {
            if (b.customerId.equals(u.id)) {
                b.read = true;
            }
        }
        return null;
    }

    private static Object accountDeleteRead(Req r) {
        User u = r.user();
        for (Bill b : Store.db.bills) {
            if (b.customerId.equals(u.id)) {
                b.deleted = true;
            }
        }
        return null;
    }

    private static Object accountDelete(Req r) {
        User u = r.user();
        Set<String> ids = new LinkedHashSet<>(J.split(r.s("msgIds")));
        for (Bill b : Store.db.bills) {
            if (b.customerId.equals(u.id) && ids.contains(b.id)) {
                b.deleted = true;
            }
        }
        return null;
    }

    // ---- fans and report notices ----

    private static Object noticeList(Req r, String type) {
        User u = r.user();
        JsonArray a = new JsonArray();
        for (Notice n : J.page(notices(u.id, type), r)) {
            User from = Store.db.users.get(n.from);
            JsonObject o = from == null ? new JsonObject() : Profiles.card(from, u);
            J.put(o, "msgId", n.id, "time", J.ms(n.time), "date", J.ms(n.time), "title", n.title, "content", n.content);
            if ("report".equals(type)) {
                Store.Report rep = Wallet.report(n.targetId);
                J.put(o, "postTitle", rep == null ? n.content : rep.fields.getOrDefault("postTitle", n.content),
                        "postType", rep == null ? "" : rep.fields.getOrDefault("postType", ""),
                        "opCustomerId", rep == null ? "" : rep.targetId, "auditTime", J.ms(n.time),
                        "auditResult", n.content, "isPassReport", "0", "handleType", "0");
            }
            a.add(o);
        }
        return a;
    }

    private static Object markRead(Req r, String type) {
        for (Notice n : notices(r.user().id, type)) {
            n.read = true;
        }
        return null;
    }

    private static Object deleteRead(Req r, String type) {
        for (Notice n : notices(r.user().id, type)) {
            n.deleted = true;
        }
        return null;
    }

    private static Object deleteIds(Req r, String type) {
        Set<String> ids = new LinkedHashSet<>(J.split(r.s("msgIds")));
        String me = r.user().id;
        for (Notice n : Store.db.notices) {
            if (n.to.equals(me) && n.type.equals(type) && ids.contains(n.id)) {
                n.deleted = true;
            }
        }
        return null;
    }

    /** The ratings the user received, from their notices (JudgeBean). */
    private static Object judgements(Req r) {
        User u = r.user();
        JsonArray a = new JsonArray();
        for (Notice n : J.page(notices(u.id, "judge"), r)) {
            for (Store.Call c : Store.db.calls) {
                if (c.id.equals(n.targetId)) {
                    a.add(J.put(Wallet.judgeBean(c, u), "msgId", n.id, "judgeMsgType", n.read ? "1" : "0"));
                }
            }
        }
        return a;
    }

    // ---- official notices ----

    private static Object official(Req r) {
        User u = r.user();
        JsonArray a = new JsonArray();
        for (Notice n : notices(u.id, "official")) {
            a.add(J.o("mass_id", n.id, "title", n.title, "mass_subtitle", n.content, "img_url", "",
                    "msg_url", n.targetId, "time", J.text(n.time), "type", 0, "isRead", n.read ? 1 : 0));
        }
        return a;
    }

    private static Object officialRead(Req r) {
        User u = r.user();
        for (Notice n : notices(u.id, "official")) {
            if (n.id.equals(r.s("mass_id")) || r.s("mass_id").isEmpty()) {
                n.read = true;
            }
        }
        return null;
    }

    // ---- comments on the user's moments ----

    static List<Comment> myComments(String id, boolean unreadOnly) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : Store.db.comments.values()) {
            Moment m = Store.db.moments.get(c.momentId);
            if (c.deleted || m == null || m.deleted || c.customerId.equals(id)) {
                continue;
            }
            boolean mine = m.customerId.equals(id) || id.equals(c.replyToId);
            if (mine && !Store.set(Store.db.sets, "commentMsgDeleted:" + id).contains(c.id)
                    && (!unreadOnly || !Store.set(Store.db.sets, "commentMsgRead:" + id).contains(c.id))) {
                out.add(c);
            }
        }
        out.sort((a, b) -> Long.compare(b.time, a.time));
        return out;
    }

    private static Object comments(Req r) {
        User u = r.user();
        Set<String> read = Store.set(Store.db.sets, "commentMsgRead:" + u.id);
        JsonArray a = new JsonArray();
        for (Comment c : J.page(myComments(u.id, false), r)) {
            Moment m = Store.db.moments.get(c.momentId);
            User who = Store.db.users.get(c.customerId);
            Comment parent = Store.db.comments.get(c.parentId);
            JsonObject o = J.o("msgId", c.id, "commentId", c.id, "actionId", m.id, "actionTitle", m.content,
                    "actionPhoto", m.pictures.isEmpty() ? m.cover : m.pictures.get(0), "customerId", u.id,
                    "commentCustomerId", c.customerId, "commentNickName", Profiles.nick(who), "commentPhoto", Profiles.photo(who),
                    "commentContent", c.content, "commentTime", J.ms(c.time), "commentType", c.parentId.isEmpty() ? "1" : "2",
                    "sex", who == null ? "" : who.get("sex"), "flag", read.contains(c.id) ? "1" : "0",
                    "isSensitive", 0, "isSensitiveReal", 0, "trafficPermit", Wallet.hasPass(u) ? 1 : 0, "levelIcon", "");
            if (parent != null) {
                User pu = Store.db.users.get(parent.customerId);
                J.put(o, "opCommentId", parent.id, "opCommentContent", parent.content, "opCommentTime", J.ms(parent.time),
                        "opCommentNickName", Profiles.nick(pu));
            }
            a.add(o);
        }
        return a;
    }

    private static Object commentsRead(Req r) {
        User u = r.user();
        for (Comment c : myComments(u.id, false)) {
            Store.set(Store.db.sets, "commentMsgRead:" + u.id).add(c.id);
        }
        return "";
    }

    private static Object commentsDelete(Req r) {
        User u = r.user();
        Store.set(Store.db.sets, "commentMsgDeleted:" + u.id).addAll(J.split(r.s("msgIds")));
        return null;
    }

    private static Object commentsDeleteAll(Req r) {
        User u = r.user();
        for (Comment c : myComments(u.id, false)) {
            Store.set(Store.db.sets, "commentMsgDeleted:" + u.id).add(c.id);
        }
        return null;
    }

    // ---- video-online notice ----

    private static Object videoOnlineNotice(Req r) {
        User u = r.target("customerId");
        if (u == null) {
            throw new AppServer.Fail(-7, "Please log in again");
        }
        return J.o("customerId", u.id, "videoOnlineNotice", u.get("videoOnlineNotice").isEmpty() ? "0" : u.get("videoOnlineNotice"),
                "isOpen", u.get("videoOnlineNotice").isEmpty() ? "0" : u.get("videoOnlineNotice"),
                "startTime", u.get("videoOnlineStart"), "endTime", u.get("videoOnlineEnd"), "weeks", u.get("videoOnlineWeeks"),
                "online", u.get("online"));
    }

    private static Object setVideoOnlineNotice(Req r) {
        User u = r.user();
        for (String[] k : new String[][]{{"videoOnlineNotice", "videoOnlineNotice"}, {"isOpen", "videoOnlineNotice"},
                {"startTime", "videoOnlineStart"}, {"endTime", "videoOnlineEnd"}, {"weeks", "videoOnlineWeeks"}}) {
            if (r.has(k[0])) {
                u.p.put(k[1], r.s(k[0]));
            }
        }
        return videoOnlineNotice(r);
    }
}
