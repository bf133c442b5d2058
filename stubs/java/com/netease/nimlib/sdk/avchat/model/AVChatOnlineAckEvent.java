// Stand-in for the NetEase AVChat SDK's event: another client of this account answered the call.
// This service has one client per account, so it never happens.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatOnlineAckEvent {
    private final int clientType;

    public AVChatOnlineAckEvent(int clientType) {
        this.clientType = clientType;
    }

    public int getClientType() {
        return clientType;
    }
}
