// Stand-in for the NetEase IM SDK's session types: the app has only one-to-one (P2P) sessions.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    /** No session (with MsgService.MSG_CHATTING_ACCOUNT_NONE). */
    None,
    P2P
}
