// Stand-in for the NetEase IM SDK's message status. A received message starts unread; the app
// marks it read (for voice messages: played).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending,
    success,
    fail,
    read,
    unread
}
