// Stand-in for the NetEase IM SDK's MsgService, on the in-process IM service (NimStore).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.NimFuture;
import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.List;

/**
 * Sends, stores and queries the messages of the logged-in account. A P2P message is also stored for
 * its peer, who sees it now if logged in, else at its next login; its attachment reaches the peer
 * through its JSON (custom ones through the registered parser).
 */
public class MsgService {
    /** Passed to setChattingAccount when no session is on screen. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    private static NimStore store() {
        return NimStore.get();
    }

    public AbortableFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return store().send(message);
    }

    public AbortableFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        return store().saveLocal(message, notify);
    }

    public void updateIMMessageStatus(IMMessage message) {
        store().updateStatus(message);
    }

    public void deleteChattingHistory(IMMessage message) {
        store().delete(message);
    }

    /**
     * The session type is ignored here and the session is picked by account alone, unlike the SDK,
     * where a session is the pair of id and session type.
     */
    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        store().clearSession(account);
    }

    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        return store().download(message, thumb);
    }

    public AbortableFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids) {
        return NimFuture.success(store().byUuid(uuids));
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        return store().byUuid(uuids);
    }

    public AbortableFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit) {
        return NimFuture.success(store().query(anchor, QueryDirectionEnum.QUERY_OLD, limit, true, type, false));
    }

    public AbortableFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                               int limit, boolean asc) {
        return NimFuture.success(store().query(anchor, direction, limit, asc, null, false));
    }

    /** The service's history of the session (without messages sent with history off), newest first. */
    public AbortableFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        // The persist flag is ignored in this stub, unlike the SDK, where it decides whether the
        // pulled messages are also saved into local history.
        return NimFuture.success(store().query(anchor, QueryDirectionEnum.QUERY_OLD, limit, false, null, true));
    }

    public AbortableFuture<List<RecentContact>> queryRecentContacts() {
        return store().recents();
    }

    public void updateRecent(RecentContact recent) {
        store().updateRecent(recent);
    }

    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        // As with clearing, only the account picks the recent contact here, unlike the SDK, which
        // also matches the session type.
        store().deleteRecent(account);
    }

    public int getTotalUnreadCount() {
        return store().totalUnread();
    }

    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        store().setChattingAccount(account);
    }

    public AbortableFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        return store().sendReceipt(sessionId, message);
    }

    public AbortableFuture<Void> sendCustomNotification(CustomNotification notification) {
        return store().sendNotification(notification);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        store().setAttachmentParser(parser);
    }

    public void registerIMMessageFilter(IMMessageFilter filter) {
        store().setMessageFilter(filter);
    }
}
