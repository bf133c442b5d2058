package com.fennoren.ziliao.ui.activities.nimchat.session;

import com.fennoren.ziliao.http.api.ApiCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Callback the input panel consults before clearing its text box; implementations decide how a
 * message actually goes out.
 */
public interface MessageHandler {

    /**
     * 是否可以发送
     */
    boolean canSend(IMMessage message);

    /**
     * Result arrives through the callback as a String.
     */
    void sendMessage(IMMessage message, ApiCallback<String> callback);
}
