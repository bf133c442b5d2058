// Stand-in for the NetEase AVChat SDK's call types.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO,
    VIDEO
}
