// Stand-in for the NetEase IM SDK's attachment transfer status.
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    /** Not transferred yet. */
    def,
    transferring,
    transferred,
    fail
}
