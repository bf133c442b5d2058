// Part of the in-process stand-in for the NetEase IM service: the service's state and answers.
package com.netease.nimlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CustomerBean;
import com.fennoren.ziliao.bean.homepager.PersonalDetailProfileBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps, per account, the messages, recent contacts and what arrived while the account was not
 * logged in, and answers the service calls only from that state. Nothing in it replies by itself.
 */
public final class NimStore {
    public static final int CODE_OK = 200;
    /** The account or token was refused. */
    public static final int CODE_PASSWORD = 302;
    /** The message, call or file asked for does not exist. */
    public static final int CODE_NOT_FOUND = 404;
    /** No account is logged in, so the request cannot reach the service. */
    public static final int CODE_OFFLINE = 408;
    /** The local client is already in another call. */
    public static final int CODE_BUSY = 409;
    /** A parameter is missing or wrong. */
    public static final int CODE_PARAM = 414;
    /** The request failed with an exception. */
    public static final int CODE_EXCEPTION = 1000;

    /** Told when an account logs in or out (the call service uses it). */
    public interface AccountListener {
        void onLogin(String account);

        void onLogout(String account);
    }

    private static final NimStore INSTANCE = new NimStore();
    private static Handler mainHandler;

    public static NimStore get() {
        return INSTANCE;
    }

    /** Results and events reach the app on the main thread, after the call that caused them. */
    public static void post(Runnable runnable) {
        Handler handler;
        synchronized (NimStore.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }
        handler.post(runnable);
    }

    public final NimObservers<StatusCode> onlineStatus = new NimObservers<>();
    public final NimObservers<List<IMMessage>> receiveMessage = new NimObservers<>();
    public final NimObservers<IMMessage> msgStatus = new NimObservers<>();
    public final NimObservers<List<MessageReceipt>> messageReceipt = new NimObservers<>();
    public final NimObservers<AttachmentProgress> attachmentProgress = new NimObservers<>();
    public final NimObservers<RevokeMsgNotification> revokeMessage = new NimObservers<>();
    public final NimObservers<CustomNotification> customNotification = new NimObservers<>();
    public final NimObservers<List<RecentContact>> recentContact = new NimObservers<>();
    public final NimObservers<RecentContact> recentContactDeleted = new NimObservers<>();
    public final NimObservers<List<NimUserInfo>> userInfoUpdate = new NimObservers<>();

    /** What one account has: its messages, its recent contacts, and what came while it was away. */
    private static final class Box {
        final List<NimMessage> messages = new ArrayList<>();
        final Map<String, NimRecent> recents = new LinkedHashMap<>();
        final List<IMMessage> unseenMessages = new ArrayList<>();
        final List<CustomNotification> unseenNotifications = new ArrayList<>();
        final List<MessageReceipt> unseenReceipts = new ArrayList<>();
    }

    private final Map<String, Box> boxes = new HashMap<>();
    private final Map<String, NimUser> users = new LinkedHashMap<>();
    private final List<AccountListener> accountListeners = new ArrayList<>();
    private final ExecutorService transfers = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "nim-transfer");
        thread.setDaemon(true);
        return thread;
    });

    private Context context;
    private SDKOptions options;
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;
    private String chattingAccount;
    private long lastTime;
    private MsgAttachmentParser attachmentParser;
    private IMMessageFilter messageFilter;

    private NimStore() {
    }

    public synchronized void init(Context appContext, SDKOptions sdkOptions) {
        context = appContext == null ? null : appContext.getApplicationContext();
        options = sdkOptions;
    }

    public synchronized void addAccountListener(AccountListener listener) {
        accountListeners.add(listener);
    }

    public synchronized StatusCode getStatus() {
        return status;
    }

    /** The logged-in account, or null. */
    public synchronized String getAccount() {
        return account;
    }

    /** Message times are the clock's, made strictly increasing so that ordering is stable. */
    public synchronized long nextTime() {
        long now = System.currentTimeMillis();
        lastTime = now > lastTime ? now : lastTime + 1;
        return lastTime;
    }

    public synchronized void setAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    public synchronized void setMessageFilter(IMMessageFilter filter) {
        messageFilter = filter;
    }

    private Box box(String owner) {
        Box box = boxes.get(owner);
        if (box == null) {
            box = new Box();
            boxes.put(owner, box);
        }
        return box;
    }

    private void setStatus(StatusCode code) {
        status = code;
        onlineStatus.fire(code);
    }

    // ---------------------------------------------------------------- login

    public NimFuture<LoginInfo> login(LoginInfo info) {
        final List<IMMessage> messages;
        final List<RecentContact> recents;
        final List<CustomNotification> notifications;
        final List<MessageReceipt> receipts;
        final List<AccountListener> listeners;
        String previous = null;
        synchronized (this) {
            // Unlike the real NetEase service, which checks the token against the account on its
            // server and answers a wrong one with 302, this stub refuses only a null info or an
            // empty account or token. Any non-empty token logs in.
            if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                setStatus(StatusCode.PWD_ERROR);
                return NimFuture.failure(CODE_PASSWORD);
            }
            if (info.getAccount().equals(account) && status == StatusCode.LOGINED) {
                return NimFuture.success(info);
            }
            if (account != null) {
                previous = account;
                account = null;
                chattingAccount = null;
                setStatus(StatusCode.UNLOGIN);
            }
            setStatus(StatusCode.LOGINING);
            account = info.getAccount();
            seeUser(account, null);
            setStatus(StatusCode.LOGINED);
            Box box = box(account);
            messages = new ArrayList<>(box.unseenMessages);
            recents = new ArrayList<>();
            for (IMMessage message : messages) {
                NimRecent recent = box.recents.get(message.getSessionId());
                if (recent != null && !recents.contains(recent)) {
                    recents.add(recent);
                }
            }
            notifications = new ArrayList<>(box.unseenNotifications);
            receipts = new ArrayList<>(box.unseenReceipts);
            box.unseenMessages.clear();
            box.unseenNotifications.clear();
            box.unseenReceipts.clear();
            listeners = new ArrayList<>(accountListeners);
        }
        if (previous != null) {
            for (AccountListener listener : listeners) {
                listener.onLogout(previous);
            }
        }
        final String loggedIn = info.getAccount();
        // What arrived while the account was away reaches it after the login result.
        post(() -> post(() -> {
            if (!messages.isEmpty()) {
                receiveMessage.fire(messages);
            }
            if (!recents.isEmpty()) {
                recentContact.fire(recents);
            }
            for (CustomNotification notification : notifications) {
                customNotification.fire(notification);
            }
            if (!receipts.isEmpty()) {
                messageReceipt.fire(receipts);
            }
            for (AccountListener listener : listeners) {
                listener.onLogin(loggedIn);
            }
        }));
        return NimFuture.success(info);
    }

    public void logout() {
        String old;
        List<AccountListener> listeners;
        synchronized (this) {
            if (account == null) {
                return;
            }
            old = account;
            account = null;
            chattingAccount = null;
            setStatus(StatusCode.UNLOGIN);
            listeners = new ArrayList<>(accountListeners);
        }
        for (AccountListener listener : listeners) {
            listener.onLogout(old);
        }
    }

    private String nickOf(String owner) {
        UserInfoProvider provider = options == null ? null : options.userInfoProvider;
        if (provider != null) {
            UserInfo info = provider.getUserInfo(owner);
            if (info != null && !TextUtils.isEmpty(info.getName())) {
                return info.getName();
            }
        }
        return owner;
    }

    // ---------------------------------------------------------------- users

    /**
     * Keeps an account the service has seen, with the name it sent under (a name that is only the
     * account itself is no name); observers hear of a new account or a changed name.
     */
    private void seeUser(String user, String name) {
        if (TextUtils.isEmpty(user)) {
            return;
        }
        String given = TextUtils.isEmpty(name) || name.equals(user) ? null : name;
        NimUser known = users.get(user);
        if (known == null) {
            known = new NimUser(user, given);
            users.put(user, known);
            if (given == null) {
                askName(user);
            }
        } else if (given != null && !given.equals(known.getName())) {
            known.setName(given);
        } else {
            return;
        }
        userInfoUpdate.fire(Collections.<NimUserInfo>singletonList(known));
    }

    /**
     * The app server keeps the nicknames, ages, sexes and photos (the real service has them from
     * it): an account seen without a name is asked for as the app asks for a profile it lacks
     * (findCustomerInfo).
     */
    private void askName(final String user) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", user);
        new ApiImpl().findCustomerInfo(params, null, new ApiCallback<BaseUrlBean<PersonalDetailProfileBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<PersonalDetailProfileBean> reply) {
                if (reply.data != null && reply.data.customerInfo != null) {
                    synchronized (NimStore.this) {
                        CustomerBean info = reply.data.customerInfo;
                        users.get(user).setProfile(info.age, info.sex, info.photo);
                        seeUser(user, info.nickName);
                    }
                }
            }

            @Override
            public void onFailed(String code, String message) {
            }
        });
    }

    public synchronized List<NimUserInfo> users() {
        return new ArrayList<NimUserInfo>(users.values());
    }

    public synchronized NimFuture<List<NimUserInfo>> fetchUsers(List<String> accounts) {
        if (account == null) {
            return NimFuture.failure(CODE_OFFLINE);
        }
        if (accounts == null) {
            return NimFuture.failure(CODE_PARAM);
        }
        List<NimUserInfo> result = new ArrayList<>();
        // Only accounts this stub has already seen are returned. The real SDK asks its server for
        // each account in the list, so accounts never seen here are left out of the result instead
        // of fetched.
        for (String user : accounts) {
            NimUser known = users.get(user);
            if (known != null) {
                result.add(known);
            }
        }
        return NimFuture.success(result);
    }

    // ---------------------------------------------------------------- messages

    private static void put(Box box, NimMessage message) {
        List<NimMessage> list = box.messages;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUuid().equals(message.getUuid())) {
                list.remove(i);
                break;
            }
        }
        int index = list.size();
        while (index > 0 && list.get(index - 1).getTime() > message.getTime()) {
            index--;
        }
        list.add(index, message);
    }

    private static NimRecent touchRecent(Box box, IMMessage message, boolean addUnread) {
        NimRecent recent = box.recents.get(message.getSessionId());
        if (recent == null) {
            recent = new NimRecent(message.getSessionId(), message.getSessionType());
            box.recents.put(message.getSessionId(), recent);
        }
        if (message.getTime() >= recent.getTime()) {
            recent.update(message);
        }
        if (addUnread) {
            recent.addUnread();
        }
        return recent;
    }

    private MsgAttachment copyAttachment(MsgAttachment attachment) {
        if (attachment == null) {
            return null;
        }
        String json = attachment.toJson(true);
        Class<?> type = attachment.getClass();
        if (type == ImageAttachment.class) {
            return new ImageAttachment(json);
        } else if (type == AudioAttachment.class) {
            return new AudioAttachment(json);
        } else if (type == VideoAttachment.class) {
            return new VideoAttachment(json);
        } else if (type == FileAttachment.class) {
            return new FileAttachment(json);
        } else if (type == LocationAttachment.class) {
            return new LocationAttachment(json);
        }
        if (attachmentParser == null) {
            return null;
        }
        try {
            return attachmentParser.parse(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Sending a file means: the file's place becomes its url, which the peer downloads from. */
    private void upload(NimMessage message) {
        if (!(message.getAttachment() instanceof FileAttachment)) {
            return;
        }
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        if (TextUtils.isEmpty(attachment.getUrl()) && !TextUtils.isEmpty(attachment.getPath())) {
            File file = new File(attachment.getPath());
            if (file.exists()) {
                // The real SDK uploads the file to the service's storage and sets a remote address
                // as the url. Here the url is only the local file's file: URI, so the peer's
                // download copies from this path and needs the file to still exist there. Progress
                // is also reported once at full length, not while a transfer runs.
                attachment.setUrl(file.toURI().toString());
                attachmentProgress.fire(new AttachmentProgress(message.getUuid(), file.length(), file.length()));
            }
        }
        message.setAttachStatus(AttachStatusEnum.transferred);
    }

    /** Stores a message for its peer; the peer sees it now if logged in, else at its next login. */
    private void deliver(String owner, NimMessage message) {
        if (messageFilter != null && messageFilter.shouldIgnore(message)) {
            return;
        }
        Box box = box(owner);
        put(box, message);
        boolean countsUnread = message.getConfig() == null || message.getConfig().enableUnreadCount;
        boolean open = owner.equals(account) && message.getSessionId().equals(chattingAccount);
        NimRecent recent = touchRecent(box, message, countsUnread && !open);
        if (owner.equals(account)) {
            receiveMessage.fire(Collections.<IMMessage>singletonList(message));
            recentContact.fire(Collections.<RecentContact>singletonList(recent));
        } else {
            box.unseenMessages.add(message);
        }
    }

    public NimFuture<Void> send(IMMessage message) {
        String sender = getAccount();
        String nick = sender == null ? null : nickOf(sender);
        NimMessage sent = NimMessage.of(message);
        synchronized (this) {
            if (account == null || !account.equals(sender)) {
                sent.setStatus(MsgStatusEnum.fail);
                msgStatus.fire(sent);
                return NimFuture.failure(CODE_OFFLINE);
            }
            if (TextUtils.isEmpty(sent.getSessionId())) {
                sent.setStatus(MsgStatusEnum.fail);
                msgStatus.fire(sent);
                return NimFuture.failure(CODE_PARAM);
            }
            sent.setFromAccount(account);
            sent.setFromNick(nick);
            sent.setDirect(MsgDirectionEnum.Out);
            seeUser(account, nick);
            if (sent.getSessionType() == SessionTypeEnum.P2P) {
                seeUser(sent.getSessionId(), null);
            }
            upload(sent);
            sent.setStatus(MsgStatusEnum.success);
            Box own = box(account);
            put(own, sent);
            NimRecent recent = touchRecent(own, sent, false);
            if (sent.getSessionType() == SessionTypeEnum.P2P && !account.equals(sent.getSessionId())) {
                deliver(sent.getSessionId(), sent.copyForPeer(copyAttachment(sent.getAttachment())));
            }
            msgStatus.fire(sent);
            recentContact.fire(Collections.<RecentContact>singletonList(recent));
        }
        return NimFuture.success(null);
    }

    public synchronized NimFuture<Void> saveLocal(IMMessage message, boolean notify) {
        if (account == null) {
            return NimFuture.failure(CODE_OFFLINE);
        }
        NimMessage saved = NimMessage.of(message);
        if (saved.getFromAccount() == null) {
            saved.setFromAccount(saved.getDirect() == MsgDirectionEnum.In ? saved.getSessionId() : account);
        }
        Box own = box(account);
        put(own, saved);
        NimRecent recent = touchRecent(own, saved, false);
        if (notify) {
            receiveMessage.fire(Collections.<IMMessage>singletonList(saved));
            recentContact.fire(Collections.<RecentContact>singletonList(recent));
        }
        return NimFuture.success(null);
    }

    /** Records a finished call in both accounts' sessions, as the caller's outgoing message. */
    public synchronized void recordCall(String caller, String callee, AVChatAttachment attachment) {
        NimMessage record = new NimMessage(callee, SessionTypeEnum.P2P, MsgTypeEnum.avchat, nextTime());
        record.setFromAccount(caller);
        record.setFromNick(caller);
        record.setDirect(MsgDirectionEnum.Out);
        record.setStatus(MsgStatusEnum.success);
        record.setAttachment(attachment);
        seeUser(caller, null);
        seeUser(callee, null);
        Box own = box(caller);
        put(own, record);
        NimRecent recent = touchRecent(own, record, false);
        if (caller.equals(account)) {
            receiveMessage.fire(Collections.<IMMessage>singletonList(record));
            recentContact.fire(Collections.<RecentContact>singletonList(recent));
        }
        deliver(callee, record.copyForPeer(attachment));
    }

    public synchronized void delete(IMMessage message) {
        if (account == null || message == null) {
            return;
        }
        List<NimMessage> list = box(account).messages;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUuid().equals(message.getUuid())) {
                list.remove(i);
                return;
            }
        }
    }

    public synchronized void clearSession(String sessionId) {
        if (account == null) {
            return;
        }
        List<NimMessage> list = box(account).messages;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(list.get(i).getSessionId(), sessionId)) {
                list.remove(i);
            }
        }
    }

    /** Keeps the status the app set on a message it holds. */
    public synchronized void updateStatus(IMMessage message) {
        if (account == null || message == null) {
            return;
        }
        for (NimMessage stored : box(account).messages) {
            if (stored.getUuid().equals(message.getUuid())) {
                if (stored != message) {
                    stored.setStatus(message.getStatus());
                    stored.setAttachStatus(message.getAttachStatus());
                }
                NimRecent recent = box(account).recents.get(stored.getSessionId());
                if (recent != null && stored.getUuid().equals(recent.getRecentMessageId())) {
                    recent.setMsgStatus(stored.getStatus());
                }
                return;
            }
        }
    }

    public synchronized List<IMMessage> byUuid(List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        if (account == null || uuids == null) {
            return result;
        }
        for (NimMessage stored : box(account).messages) {
            if (uuids.contains(stored.getUuid())) {
                result.add(stored);
            }
        }
        return result;
    }

    /**
     * Messages of the anchor's session older (QUERY_OLD) or newer (QUERY_NEW) than the anchor, the
     * nearest {@code limit} of them, oldest first when {@code ascending}. An anchor of time 0 with
     * QUERY_OLD stands for "now". With {@code cloudOnly}, messages sent with history off are left out.
     */
    public synchronized List<IMMessage> query(IMMessage anchor, QueryDirectionEnum direction, int limit,
                                              boolean ascending, MsgTypeEnum type, boolean cloudOnly) {
        List<IMMessage> result = new ArrayList<>();
        if (account == null || anchor == null) {
            return result;
        }
        boolean old = direction != QueryDirectionEnum.QUERY_NEW;
        long time = anchor.getTime();
        List<NimMessage> list = box(account).messages;
        if (old) {
            for (int i = list.size() - 1; i >= 0 && result.size() < limit; i--) {
                NimMessage m = list.get(i);
                if (matches(m, anchor, type, cloudOnly) && (time == 0 || m.getTime() < time)) {
                    result.add(m);
                }
            }
            if (ascending) {
                Collections.reverse(result);
            }
        } else {
            for (int i = 0; i < list.size() && result.size() < limit; i++) {
                NimMessage m = list.get(i);
                if (matches(m, anchor, type, cloudOnly) && m.getTime() > time) {
                    result.add(m);
                }
            }
            if (!ascending) {
                Collections.reverse(result);
            }
        }
        return result;
    }

    private static boolean matches(NimMessage message, IMMessage anchor, MsgTypeEnum type, boolean cloudOnly) {
        if (!TextUtils.equals(message.getSessionId(), anchor.getSessionId())
                || message.getSessionType() != anchor.getSessionType()
                || message.getUuid().equals(anchor.getUuid())) {
            return false;
        }
        if (type != null && message.getMsgType() != type) {
            return false;
        }
        return !cloudOnly || message.getConfig() == null || message.getConfig().enableHistory;
    }

    // ---------------------------------------------------------------- recent contacts

    public synchronized NimFuture<List<RecentContact>> recents() {
        if (account == null) {
            return NimFuture.failure(CODE_OFFLINE);
        }
        List<RecentContact> result = new ArrayList<RecentContact>(box(account).recents.values());
        Collections.sort(result, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return NimFuture.success(result);
    }

    public synchronized int totalUnread() {
        if (account == null) {
            return 0;
        }
        int total = 0;
        for (NimRecent recent : box(account).recents.values()) {
            total += recent.getUnreadCount();
        }
        return total;
    }

    public synchronized void deleteRecent(String contactId) {
        if (account == null) {
            return;
        }
        NimRecent removed = box(account).recents.remove(contactId);
        if (removed != null) {
            recentContactDeleted.fire(removed);
        }
    }

    /** Keeps the tag and extension the app set on a recent contact. */
    public synchronized void updateRecent(RecentContact contact) {
        if (account == null || contact == null) {
            return;
        }
        NimRecent recent = box(account).recents.get(contact.getContactId());
        if (recent != null && recent != contact) {
            recent.setTag(contact.getTag());
            recent.setExtension(contact.getExtension());
        }
    }

    /** The session on screen: its messages count as read, now and while it stays open. */
    public synchronized void setChattingAccount(String sessionId) {
        chattingAccount = TextUtils.isEmpty(sessionId) ? null : sessionId;
        if (account == null || chattingAccount == null) {
            return;
        }
        NimRecent recent = box(account).recents.get(chattingAccount);
        if (recent != null && recent.getUnreadCount() > 0) {
            recent.clearUnread();
            recentContact.fire(Collections.<RecentContact>singletonList(recent));
        }
    }

    // ---------------------------------------------------------------- receipts, notifications

    /** The logged-in account has read {@code sessionId}'s messages up to {@code message}. */
    public synchronized NimFuture<Void> sendReceipt(String sessionId, IMMessage message) {
        if (account == null) {
            return NimFuture.failure(CODE_OFFLINE);
        }
        if (TextUtils.isEmpty(sessionId) || message == null) {
            return NimFuture.failure(CODE_PARAM);
        }
        Box peer = box(sessionId);
        for (NimMessage m : peer.messages) {
            if (account.equals(m.getSessionId()) && m.getDirect() == MsgDirectionEnum.Out
                    && m.getTime() <= message.getTime()) {
                m.setRemoteRead(true);
            }
        }
        MessageReceipt receipt = new MessageReceipt(account, message.getTime());
        if (sessionId.equals(account)) {
            messageReceipt.fire(Collections.singletonList(receipt));
        } else {
            // The real service delivers a receipt to the peer at once if it is online. Here only
            // one account is logged in per process, so a receipt for any other account waits in
            // that account's box until its next login.
            peer.unseenReceipts.add(receipt);
        }
        return NimFuture.success(null);
    }

    public synchronized NimFuture<Void> sendNotification(CustomNotification notification) {
        if (account == null) {
            return NimFuture.failure(CODE_OFFLINE);
        }
        if (notification == null || TextUtils.isEmpty(notification.getSessionId())) {
            return NimFuture.failure(CODE_PARAM);
        }
        notification.setFromAccount(account);
        if (notification.getSessionId().equals(account)) {
            customNotification.fire(notification);
        } else {
            // A notification for any other account likewise waits in that account's box until it
            // next logs in, whereas the real service sends it straight to a peer that is online.
            box(notification.getSessionId()).unseenNotifications.add(notification);
        }
        return NimFuture.success(null);
    }

    // ---------------------------------------------------------------- attachment files

    private synchronized File storageRoot() {
        String root = options == null ? null : options.sdkStorageRootPath;
        if (TextUtils.isEmpty(root)) {
            root = context == null ? System.getProperty("java.io.tmpdir") : context.getFilesDir().getPath();
            root = root + "/nim";
        }
        return new File(root);
    }

    /** Where a downloaded file (or its thumbnail) of the given url is kept. */
    public String savePath(String url, boolean thumb) {
        String name = md5(url);
        String path = Uri.parse(url).getLastPathSegment();
        if (path != null && path.lastIndexOf('.') > 0) {
            name = name + path.substring(path.lastIndexOf('.'));
        }
        return new File(new File(storageRoot(), thumb ? "thumb" : "file"), name).getPath();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }

    /** Fetches a message's file from its url into the local store. */
    public NimFuture<Void> download(final IMMessage message, final boolean thumb) {
        final NimFuture<Void> future = new NimFuture<>();
        if (message == null || !(message.getAttachment() instanceof FileAttachment)) {
            future.fail(CODE_PARAM);
            return future;
        }
        final FileAttachment attachment = (FileAttachment) message.getAttachment();
        final String url = attachment.getUrl();
        // A video has no separate picture to fetch as its thumbnail.
        if (TextUtils.isEmpty(url) || (thumb && attachment instanceof VideoAttachment)) {
            message.setAttachStatus(AttachStatusEnum.fail);
            msgStatus.fire(message);
            future.fail(CODE_NOT_FOUND);
            return future;
        }
        final String target = savePath(url, thumb);
        message.setAttachStatus(AttachStatusEnum.transferring);
        msgStatus.fire(message);
        transfers.execute(() -> {
            try {
                long size = copy(url, new File(target));
                synchronized (NimStore.this) {
                    if (thumb) {
                        attachment.setThumbPath(target);
                    } else {
                        attachment.setPath(target);
                    }
                    message.setAttachStatus(AttachStatusEnum.transferred);
                }
                attachmentProgress.fire(new AttachmentProgress(message.getUuid(), size, size));
                msgStatus.fire(message);
                future.succeed(null);
            } catch (IOException e) {
                message.setAttachStatus(AttachStatusEnum.fail);
                msgStatus.fire(message);
                future.fail(e);
            }
        });
        return future;
    }

    private static long copy(String url, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        long total = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
            }
        }
        return total;
    }
}
