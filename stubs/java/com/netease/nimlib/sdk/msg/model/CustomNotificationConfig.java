// Stand-in for the NetEase IM SDK's options of a custom notification (push and unread count; this
// in-process service has no push and counts no notifications as unread).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomNotificationConfig implements Serializable {
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
