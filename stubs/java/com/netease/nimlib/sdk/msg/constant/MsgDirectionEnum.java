// Stand-in for the NetEase IM SDK's message direction: Out for sent, In for received.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out,
    In
}
