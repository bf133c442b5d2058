/*
 * Both start methods go through call. call resets calleeAccepted, puts the kept extra into the
 * notify option and places the call with call2. On success the returned AVChatData is stored
 * before the caller's callback runs. startGrabCall first replaces the kept account and extra.
 * startCall keeps them and reports success without the data.
 */
package com.fennoren.ziliao.netease.controll;

import com.fennoren.ziliao.netease.observer.ResultCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Places the outgoing call of the match-video screen and keeps its data: the peer account and
 * the extra sent with the call, the call's AVChatData once placed, the last call state code, and
 * whether the callee accepted.
 */
public class CallController {
    /**
     * Public and atomic so another thread can mark or read the accept. Every new call resets it to
     * false.
     */
    public final AtomicBoolean calleeAccepted = new AtomicBoolean(false);
    private String account;
    private String extra;
    private AVChatData chatData;
    private int state;

    public CallController(String account, String extra) {
        this.account = account;
        this.extra = extra;
    }

    public AVChatData getChatData() {
        return chatData;
    }

    public void setChatData(AVChatData chatData) {
        this.chatData = chatData;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Calls the peer with the extra of a grab-chat match; the peer and extra are kept. */
    public void startGrabCall(String account, String extra, AVChatType type, final ResultCallback<AVChatData> callback) {
        // These stay after the call, so a later startCall reuses this peer and extra.
        this.account = account;
        this.extra = extra;
        call(type, callback);
    }

    public void startCall(AVChatType type, final ResultCallback<Void> callback) {
        // Adapts the result to Void. The AVChatData is still kept in chatData and is available
        // through getChatData.
        call(type, new ResultCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData result) {
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                callback.onFailure(code, errorMessage);
            }
        });
    }

    private void call(AVChatType type, final ResultCallback<AVChatData> callback) {
        // Reset before placing the call, so an accept left from an earlier call can't count for
        // this one.
        calleeAccepted.set(false);
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        // The extra travels in the notify option's extendMessage, sent along with the call.
        notifyOption.extendMessage = extra;
        AVChatManager.getInstance().call2(account, type, notifyOption, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                // Stored before the callback so code inside onSuccess can already read
                // getChatData.
                chatData = data;
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(int code) {
                // An SDK failure passes its code with an empty message.
                callback.onFailure(code, "");
            }

            @Override
            public void onException(Throwable exception) {
                // An exception is reported as code -1 with the exception's message, which may be
                // null.
                callback.onFailure(-1, exception.getMessage());
            }
        });
    }
}
