// Stand-in for the NetEase AVChat SDK's options of a call request: the extra text reaches the
// callee (AVChatData.getExtra); the push fields concern push, which is not here.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNotifyOption {
    public String extendMessage;
    public String apnsPayload;
    public String pushSound;
    public boolean forceKeepCalling;
}
