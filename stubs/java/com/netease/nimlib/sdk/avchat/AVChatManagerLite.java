// Stand-in for the NetEase AVChat SDK's light call manager: the app only hangs up through it, which
// is the same as hanging up through AVChatManager.
package com.netease.nimlib.sdk.avchat;

public class AVChatManagerLite {
    private static final AVChatManagerLite INSTANCE = new AVChatManagerLite();

    public static AVChatManagerLite getInstance() {
        return INSTANCE;
    }

    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        AVChatManager.getInstance().hangUp2(chatId, callback);
    }
}
