// Stand-in for the NetEase IM SDK's team notification attachments. The app has no teams, so none
// is ever made; the app only names the type.
package com.netease.nimlib.sdk.msg.attachment;

public abstract class NotificationAttachment implements MsgAttachment {
}
