// Stand-in for the NetEase IM SDK's recent contact: a session's latest message and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

public interface RecentContact {
    String getContactId();

    String getFromAccount();

    SessionTypeEnum getSessionType();

    String getRecentMessageId();

    String getContent();

    long getTime();

    long getTag();

    void setTag(long tag);

    MsgAttachment getAttachment();

    MsgTypeEnum getMsgType();

    int getUnreadCount();

    MsgStatusEnum getMsgStatus();

    void setMsgStatus(MsgStatusEnum status);

    String getFromNick();

    Map<String, Object> getExtension();

    void setExtension(Map<String, Object> extension);
}
