/*
 * Chat message kinds, each carrying the string code that getValue returns; the codes run "0" to
 * "6" in declaration order.
 */
package com.fennoren.ziliao.common;

public enum ChatMessageType {
    AUDIO_MSG("0"),         // 语音消息
    RED_PACKAGE_MSG("1"),   // 红包消息
    FOLLOW_MSG("2"),
    ORDINARY_RECEIVE_MSG("3"), // 普通消息（收到）
    ORDINARY_SEND_MSG("4"),// 普通消息（发出）
    GIFT_MSG("5"),  // 礼物消息
    SYSTEM_NOTIFY_TIPS("6"); // 系统通知提示

    private String value;

    ChatMessageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
