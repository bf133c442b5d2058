// Stand-in for the NetEase IM SDK's message types.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef(""),
    text(""),
    image("[image]"),
    audio("[voice]"),
    video("[video]"),
    location("[location]"),
    file("[file]"),
    avchat("[call]"),
    notification("[notice]"),
    tip("[tip]"),
    custom("[custom]");

    private final String sendMessageTip;

    MsgTypeEnum(String sendMessageTip) {
        this.sendMessageTip = sendMessageTip;
    }

    /** A short label of the type, as shown for a message of this type. */
    public String getSendMessageTip() {
        return sendMessageTip;
    }
}
