// Stand-in for the NetEase AVChat SDK's call manager, on the in-process IM service.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.NimObservers;
import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nrtc.video.render.IVideoRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A call rings for its callee until the caller hangs up: a callee who is logged in, or who logs in
 * while it rings, gets it through the incoming-call observer and may accept or refuse it. Events
 * meant for an account reach it only while it is logged in. Nothing answers a call by itself.
 * There is no camera, audio or video engine: renderers show nothing, snapshots fail, media
 * settings are only kept.
 */
public class AVChatManager implements NimStore.AccountListener {
    private static AVChatManager instance;

    public static synchronized AVChatManager getInstance() {
        if (instance == null) {
            instance = new AVChatManager();
            NimStore.get().addAccountListener(instance);
        }
        return instance;
    }

    /** One call between two accounts, as the service keeps it. */
    private static final class Call {
        final long chatId;
        final String caller;
        final String callee;
        final AVChatType type;
        final String extra;
        boolean connected;
        boolean ended;
        long connectTime;

        Call(long chatId, String caller, String callee, AVChatType type, String extra) {
            this.chatId = chatId;
            this.caller = caller;
            this.callee = callee;
            this.type = type;
            this.extra = extra;
        }

        String peerOf(String account) {
            return caller.equals(account) ? callee : caller;
        }
    }

    private final Map<Long, Call> calls = new HashMap<>();
    private final NimObservers<AVChatData> incomingCall = new NimObservers<>();
    private final NimObservers<AVChatCommonEvent> hangUp = new NimObservers<>();
    private final NimObservers<AVChatCalleeAckEvent> calleeAck = new NimObservers<>();
    private final NimObservers<AVChatOnlineAckEvent> onlineAck = new NimObservers<>();
    private final NimObservers<AVChatControlEvent> control = new NimObservers<>();
    private final List<AVChatStateObserver> stateObservers = new ArrayList<>();

    // The local client's media settings; with no engine behind them they are only kept.
    private long currentChatId;
    private boolean rtcEnabled;
    private boolean videoEnabled;
    private boolean previewing;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean speaker;
    private AVChatCameraCapturer capturer;
    private final List<AVChatParameters> parameters = new ArrayList<>();
    private final Map<String, Object> parameterValues = new HashMap<>();
    private IVideoRender localRender;
    private final Map<String, IVideoRender> remoteRenders = new HashMap<>();

    private AVChatManager() {
    }

    // ---------------------------------------------------------------- observers

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        incomingCall.register(observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        hangUp.register(observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        calleeAck.register(observer, register);
    }

    /** Answers from another client of this account; with one client per account there are none. */
    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        onlineAck.register(observer, register);
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        control.register(observer, register);
    }

    public synchronized void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (!register) {
            stateObservers.remove(observer);
        } else if (!stateObservers.contains(observer)) {
            stateObservers.add(observer);
        }
    }

    private interface StateEvent {
        void send(AVChatStateObserver observer);
    }

    private void fireState(final StateEvent event) {
        final List<AVChatStateObserver> targets;
        synchronized (this) {
            targets = new ArrayList<>(stateObservers);
        }
        NimStore.post(() -> {
            for (AVChatStateObserver observer : targets) {
                event.send(observer);
            }
        });
    }

    private static <T> void succeed(final AVChatCallback<T> callback, final T value) {
        if (callback != null) {
            NimStore.post(() -> callback.onSuccess(value));
        }
    }

    private static void fail(final AVChatCallback<?> callback, final int code) {
        if (callback != null) {
            NimStore.post(() -> callback.onFailed(code));
        }
    }

    // ---------------------------------------------------------------- accounts

    @Override
    public synchronized void onLogin(String account) {
        for (Call call : calls.values()) {
            if (!call.ended && !call.connected && call.callee.equals(account)) {
                incomingCall.fire(new AVChatData(call.chatId, call.caller, call.type, call.extra));
            }
        }
    }

    @Override
    public synchronized void onLogout(String account) {
        resetLocal();
    }

    private void resetLocal() {
        currentChatId = 0;
        rtcEnabled = false;
        videoEnabled = false;
        previewing = false;
        localAudioMuted = false;
        localVideoMuted = false;
        localRender = null;
        remoteRenders.clear();
    }

    // ---------------------------------------------------------------- calls

    public synchronized void call2(String account, AVChatType type, AVChatNotifyOption notifyOption,
                                   AVChatCallback<AVChatData> callback) {
        String me = NimStore.get().getAccount();
        if (me == null) {
            fail(callback, NimStore.CODE_OFFLINE);
            return;
        }
        if (account == null || account.isEmpty() || account.equals(me) || type == null) {
            fail(callback, NimStore.CODE_PARAM);
            return;
        }
        Call current = calls.get(currentChatId);
        if (current != null && !current.ended) {
            fail(callback, NimStore.CODE_BUSY);
            return;
        }
        String extra = notifyOption == null ? null : notifyOption.extendMessage;
        Call call = new Call(NimStore.get().nextTime(), me, account, type, extra);
        calls.put(call.chatId, call);
        currentChatId = call.chatId;
        succeed(callback, new AVChatData(call.chatId, account, type, extra));
    }

    public synchronized void accept2(long chatId, AVChatCallback<Void> callback) {
        String me = NimStore.get().getAccount();
        final Call call = calls.get(chatId);
        if (me == null) {
            fail(callback, NimStore.CODE_OFFLINE);
            return;
        }
        if (call == null || call.ended || !call.callee.equals(me)) {
            fail(callback, NimStore.CODE_NOT_FOUND);
            return;
        }
        if (!call.connected) {
            call.connected = true;
            call.connectTime = System.currentTimeMillis();
            reportAnswer(call.extra);
        }
        currentChatId = chatId;
        succeed(callback, null);
        // The caller has been in the call's channel since it called; the callee joins it now.
        fireState(observer -> observer.onJoinedChannel(NimStore.CODE_OK, null, null, 0));
        fireState(observer -> observer.onUserJoined(call.caller));
        fireState(AVChatStateObserver::onCallEstablished);
        if (call.caller.equals(NimStore.get().getAccount())) {
            calleeAck.fire(new AVChatCalleeAckEvent(chatId, me, AVChatEventType.CALLEE_ACK_AGREE));
        }
    }

    /**
     * As the real service reports call events to the app's server, the answer goes to the server
     * stand-in's nim/callAnswered (an address only the stand-ins use) with the callKey of the app
     * server's invitation in the call's extendMessage: the call's time starts there. Calls without
     * one (a match's extra) are reported by the app itself.
     */
    private static void reportAnswer(String extra) {
        String server = System.getProperty("ziliao.server.url");
        try {
            String key = extra == null || server == null ? "" : new org.json.JSONObject(extra).optString("callKey");
            if (!key.isEmpty()) {
                new java.net.URL(server + "nim/callAnswered?callKey=" + key).openStream().close();
            }
        } catch (org.json.JSONException | java.io.IOException e) {
            // an extra that is no invitation, or no server: nothing to report
        }
    }

    /** Ends the call: a callee who hangs up before answering refuses it. */
    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        String me = NimStore.get().getAccount();
        Call call;
        AVChatRecordState state;
        long duration = 0;
        synchronized (this) {
            call = calls.get(chatId);
            if (call == null || call.ended || me == null || !(call.caller.equals(me) || call.callee.equals(me))) {
                fail(callback, NimStore.CODE_NOT_FOUND);
                return;
            }
            call.ended = true;
            if (currentChatId == chatId) {
                resetLocal();
            }
            if (call.connected) {
                state = AVChatRecordState.Success;
                duration = (System.currentTimeMillis() - call.connectTime) / 1000;
            } else if (call.callee.equals(me)) {
                state = AVChatRecordState.Rejected;
            } else {
                state = AVChatRecordState.Missed;
            }
            succeed(callback, null);
            String peer = call.peerOf(me);
            if (peer.equals(NimStore.get().getAccount())) {
                if (state == AVChatRecordState.Rejected) {
                    calleeAck.fire(new AVChatCalleeAckEvent(chatId, me, AVChatEventType.CALLEE_ACK_REJECT));
                } else {
                    hangUp.fire(new AVChatCommonEvent(chatId, me));
                }
            }
        }
        NimStore.get().recordCall(call.caller, call.callee, new AVChatAttachment(call.type, state, duration));
    }

    /** Sends a control command to the other party of the call, who gets it if logged in. */
    public synchronized void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        String me = NimStore.get().getAccount();
        Call call = calls.get(chatId);
        if (call == null || call.ended || me == null || !(call.caller.equals(me) || call.callee.equals(me))) {
            fail(callback, NimStore.CODE_NOT_FOUND);
            return;
        }
        succeed(callback, null);
        if (call.peerOf(me).equals(NimStore.get().getAccount())) {
            control.fire(new AVChatControlEvent(chatId, me, command));
        }
    }

    public synchronized long getCurrentChatId() {
        return currentChatId;
    }

    // ---------------------------------------------------------------- local media

    public synchronized void enableRtc() {
        rtcEnabled = true;
    }

    public synchronized void enableVideo() {
        videoEnabled = true;
    }

    public synchronized void disableVideo() {
        videoEnabled = false;
    }

    public synchronized void startVideoPreview() {
        previewing = true;
    }

    public synchronized void stopVideoPreview() {
        previewing = false;
    }

    public synchronized void setupVideoCapturer(AVChatCameraCapturer cameraCapturer) {
        capturer = cameraCapturer;
    }

    public synchronized void setParameters(AVChatParameters avChatParameters) {
        parameters.add(avChatParameters);
    }

    public synchronized void setParameter(String key, Object value) {
        parameterValues.put(key, value);
    }

    public synchronized void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public synchronized boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public synchronized void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public synchronized boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public synchronized void setSpeaker(boolean on) {
        speaker = on;
    }

    public synchronized boolean speakerEnabled() {
        return speaker;
    }

    /**
     * The mirror and scalingType arguments are ignored here, and the result is always true. The
     * real SDK applies both to the render and returns whether the setup worked.
     */
    public synchronized boolean setupLocalVideoRender(IVideoRender render, boolean mirror, int scalingType) {
        localRender = render;
        return true;
    }

    /**
     * As with the local render, mirror and scalingType are ignored here and the result is always
     * true, unlike the real SDK, which applies them.
     */
    public synchronized boolean setupRemoteVideoRender(String account, IVideoRender render, boolean mirror,
                                                       int scalingType) {
        if (render == null) {
            remoteRenders.remove(account);
        } else {
            remoteRenders.put(account, render);
        }
        return true;
    }

    /** There is no video to take a picture of: the result reports failure. */
    public boolean takeSnapshot(final String account) {
        fireState(observer -> observer.onTakeSnapshotResult(account, false, null));
        return false;
    }
}
