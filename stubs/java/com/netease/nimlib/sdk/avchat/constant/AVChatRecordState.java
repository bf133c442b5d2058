// Stand-in for the NetEase AVChat SDK's outcome of a finished call, as its record message keeps it.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState {
    /** The call was answered. */
    Success,
    /** The caller hung up before an answer. */
    Missed,
    /** The callee refused. */
    Rejected
}
