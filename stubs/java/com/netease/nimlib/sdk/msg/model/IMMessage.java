// Stand-in for the NetEase IM SDK's message interface (com.netease.nimlib.sdk.msg.model.IMMessage).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

/**
 * The service's own messages are com.netease.nimlib.NimMessage; the app also writes a few of its
 * own, which leave out the members that have defaults here.
 */
public interface IMMessage extends Serializable {
    String getUuid();

    /** True when both are the same message (the same id). */
    default boolean isTheSame(IMMessage message) {
        return message != null && getUuid() != null && getUuid().equals(message.getUuid());
    }

    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    default void setFromAccount(String account) {
    }

    String getFromNick();

    int getFromClientType();

    MsgTypeEnum getMsgType();

    MsgDirectionEnum getDirect();

    void setDirect(MsgDirectionEnum direct);

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    AttachStatusEnum getAttachStatus();

    void setAttachStatus(AttachStatusEnum attachStatus);

    String getContent();

    void setContent(String content);

    MsgAttachment getAttachment();

    void setAttachment(MsgAttachment attachment);

    long getTime();

    CustomMessageConfig getConfig();

    void setConfig(CustomMessageConfig config);

    Map<String, Object> getRemoteExtension();

    void setRemoteExtension(Map<String, Object> remoteExtension);

    Map<String, Object> getLocalExtension();

    void setLocalExtension(Map<String, Object> localExtension);

    String getPushContent();

    void setPushContent(String pushContent);

    Map<String, Object> getPushPayload();

    void setPushPayload(Map<String, Object> pushPayload);

    MemberPushOption getMemberPushOption();

    default void setMemberPushOption(MemberPushOption memberPushOption) {
    }

    default NIMAntiSpamOption getNIMAntiSpamOption() {
        return null;
    }

    default void setNIMAntiSpamOption(NIMAntiSpamOption antiSpamOption) {
    }

    void setClientAntiSpam(boolean clientAntiSpam);

    void setForceUploadFile(boolean forceUploadFile);

    /** True once the peer has sent a read receipt that covers this message. */
    boolean isRemoteRead();

    boolean isInBlackList();

    boolean needMsgAck();

    void setMsgAck();

    boolean hasSendAck();

    int getTeamMsgAckCount();

    int getTeamMsgUnAckCount();
}
