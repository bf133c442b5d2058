// Stand-in for the NetEase IM SDK's per-message options.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/**
 * All are on unless the app turns them off. With enableUnreadCount off a message does not raise the
 * peer's unread count; with enableHistory off it is left out of the service's history
 * (pullMessageHistory). Roaming, self sync and push concern other devices and push, which this
 * in-process service does not have.
 */
public class CustomMessageConfig implements Serializable {
    public boolean enableHistory = true;
    public boolean enableRoaming = true;
    public boolean enableSelfSync = true;
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
