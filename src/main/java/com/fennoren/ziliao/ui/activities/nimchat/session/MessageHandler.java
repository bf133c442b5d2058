/*
 * Defines how chat panels hand outgoing messages to their host: MessageInputPanel calls canSend
 * and clears its input only on true, while sendMessage reports its result through an ApiCallback.
 * sendOverIm is a shared helper that sends through the IM service and maps its three outcomes onto
 * that callback.
 */
package com.fennoren.ziliao.ui.activities.nimchat.session;

import com.fennoren.ziliao.http.api.ApiCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MessageHandler {

    /**
     * 是否可以发送
     */
    boolean canSend(IMMessage message);

    void sendMessage(IMMessage message, ApiCallback<String> callback);

    /** Sends the message over the IM service; the callback (if any) gets its uuid or the failure. */
    static void sendOverIm(IMMessage message, ApiCallback<String> callback) {
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                if (callback != null) {
                    callback.onSuccess(message.getUuid());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code + "", "发送失败");
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onFailed("", "发送失败");
                }
            }
        });
    }
}
