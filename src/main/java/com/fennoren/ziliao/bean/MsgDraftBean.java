package com.fennoren.ziliao.bean;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/**
 * Serializable row model for a conversation entry. It pairs a contact's customerId with nimlib
 * session and message type enums, an attachment, preview text, unread count and time. One bean
 * stands for a contact, not a message: equals and hashCode use only customerId, so two entries for
 * the same contact match in lists and hash sets. The getters and setters wrap the public fields
 * under other names.
 */
public class MsgDraftBean implements Serializable {
    public String customerId;               // 对方的customerId
    public SessionTypeEnum mTypeEnum;       // 会话类型
    public String msgIsDraft;               // 消息进行判断的拼接字符串
    public String msgShow;                  // 消息内容
    public int unReadSize;                  // 未读数量
    public long msgTime;                    // 消息时间
    public long tag;                        // 标签, 用于区别已读和未读, 这个tag是本地的
    public MsgAttachment msgAttachment;     // 消息附件
    public MsgTypeEnum mMsgTypeEnum;        // 消息类型
    public String mFromAccount;             // 消息来源的customerId
    public int headRes;                     // 图片资源  头像
    public String title;                    // 群标题

    /**
     * Leaves every field at its default, so customerId starts as null.
     */
    public MsgDraftBean() {
    }

    /**
     * Sets ten fields; headRes and title stay at 0 and null and must be assigned separately.
     */
    public MsgDraftBean(String customerId, SessionTypeEnum typeEnum, String msgIsDraft, String msgShow, int unReadSize, long msgTime, long tag, MsgAttachment msgAttachment, MsgTypeEnum msgTypeEnum, String fromAccount) {
        this.customerId = customerId;
        mTypeEnum = typeEnum;
        this.msgIsDraft = msgIsDraft;
        this.msgShow = msgShow;
        this.unReadSize = unReadSize;
        this.msgTime = msgTime;
        this.tag = tag;
        this.msgAttachment = msgAttachment;
        mMsgTypeEnum = msgTypeEnum;
        mFromAccount = fromAccount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        MsgDraftBean temp = (MsgDraftBean) obj;
        // Only customerId counts, and two null ids are equal.
        return customerId != null ? customerId.equals(temp.customerId) : temp.customerId == null;
    }

    @Override
    public int hashCode() {
        // A null customerId hashes to 0, matching equals.
        return customerId != null ? customerId.hashCode() : 0;
    }

    /**
     * Returns msgTime under the name time.
     */
    public long getTime() {
        return msgTime;
    }

    public void setTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getContactId() {
        return customerId;
    }

    public SessionTypeEnum getSessionType() {
        return mTypeEnum;
    }

    /**
     * Setter for mTypeEnum under the name seSessionType, paired with getSessionType.
     */
    public void seSessionType(SessionTypeEnum typeEnum) {
        this.mTypeEnum = typeEnum;
    }

    public void setContactId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Returns the local tag; only setTag and the full constructor assign it here.
     */
    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }
}
