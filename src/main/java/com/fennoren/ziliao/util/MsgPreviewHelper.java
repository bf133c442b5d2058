/*
 * Turns recent-contact entries and message types into short Chinese preview labels for a
 * conversation list. getContactPreview is the entry point. It handles text and tip entries itself
 * and asks getAttachmentPreview for a label for the app's custom attachment classes. When no
 * custom label matches, it falls back to getRecentMessagePreview. getMsgTypePreview maps a bare
 * message type to a label without any message content, and no method keeps state.
 */
package com.fennoren.ziliao.util;

import android.text.TextUtils;

import com.fennoren.ziliao.util.im.extension.AutoQuestAttachment;
import com.fennoren.ziliao.util.im.extension.FinalImgAttachment;
import com.fennoren.ziliao.util.im.extension.GiftAttachment;
import com.fennoren.ziliao.util.im.extension.GuessAttachment;
import com.fennoren.ziliao.util.im.extension.MomentAttachment;
import com.fennoren.ziliao.util.im.extension.PreImgAttachment;
import com.fennoren.ziliao.util.im.extension.PushInfoAttachment;
import com.fennoren.ziliao.util.im.extension.RTSAttachment;
import com.fennoren.ziliao.util.im.extension.SnapChatAttachment;
import com.fennoren.ziliao.util.im.extension.StickerAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class MsgPreviewHelper {

    /**
     * 获得最近联系人的消息摘要
     */
    public static String getContactPreview(RecentContact recent) {
        // Text and tip are checked before the attachment, so getRecentMessagePreview's text and
        // tip branches are never reached from here, and a tip here always shows "[通知]" rather than
        // the queried tip content.
        if (recent.getMsgType() == MsgTypeEnum.text) {
            return recent.getContent();
        }
        if (recent.getMsgType() == MsgTypeEnum.tip) {
            return "[通知]";
        }
        // An attachment of a class not listed in getAttachmentPreview makes it return null, so the
        // label comes from the message type, e.g. "[图片]" for an image. A non-text, non-tip entry
        // without any attachment gives an empty string.
        if (recent.getAttachment() != null) {
            String preview = getAttachmentPreview(recent.getAttachment());
            return preview == null ? getRecentMessagePreview(recent) : preview;
        }
        return "";
    }

    /**
     * Returns null for any attachment not matched below; callers treat that null as the signal to
     * fall back to a type-based label.
     */
    public static String getAttachmentPreview(MsgAttachment attachment) {
        if (attachment instanceof GuessAttachment) {
            return ((GuessAttachment) attachment).getValue().getDesc();
        } else if (attachment instanceof RTSAttachment) {
            return "[白板]";
        } else if (attachment instanceof StickerAttachment) {
            return "[贴图]";
        } else if (attachment instanceof SnapChatAttachment) {
            return "[阅后即焚]";
        } else if (attachment instanceof GiftAttachment) {
            return "[礼物]";
        } else if (attachment instanceof AutoQuestAttachment) {
            return "[自动回复]";
        } else if (attachment instanceof PushInfoAttachment) {
            return "[官方消息]";
        } else if (attachment instanceof MomentAttachment) {
            // A moment whose image URL is null or empty is labelled as a topic; one with an image
            // is labelled as a post.
            if (TextUtils.isEmpty(((MomentAttachment) attachment).getImageUrl())) {
                return "[话题]";
            } else {
                return "[动态]";
            }
        } else if (attachment instanceof PreImgAttachment || attachment instanceof FinalImgAttachment) {
            return "[图片]";
        }
        return null;
    }

    /**
     * 获得最近消息的缩略内容
     */
    public static String getRecentMessagePreview(RecentContact recent) {
        recent.getAttachment();

        switch (recent.getMsgType()) {
            case text:
                return recent.getContent();
            case image:
                return "[图片]";
            case video:
                return "[视频]";
            case audio:
                return "[语音消息]";
            case location:
                return "[位置]";
            case file:
                return "[文件]";
            case tip:
                // Looks up the recent message by its id with the SDK's blocking query, so the
                // calling thread waits for the result. The first match's content is shown; with no
                // match the generic tip label is used.
                List<String> uuidList = new ArrayList<>();
                uuidList.add(recent.getRecentMessageId());
                List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuidList);
                if (messages != null && messages.size() > 0) {
                    return messages.get(0).getContent();
                }
                return "[通知提醒]";
            case notification:
                return "[群提示]";
            // Audio/video call records show no preview text.
            case avchat:
                return "";
            // Every type not listed above, custom messages included, gets the generic custom
            // label.
            default:
                return "[自定义消息]";
        }
    }

    public static String getMsgTypePreview(MsgTypeEnum msgType) {
        switch (msgType) {
            // Only the type is known here, so text gets an empty label instead of the message
            // content.
            case text:
                return "";
            case image:
                return "[图片]";
            case video:
                return "[视频]";
            case audio:
                return "[语音消息]";
            case location:
                return "[位置]";
            case file:
                return "[文件]";
            case tip:
                return "[通知提醒]";
            case notification:
                return "[群提示]";
            case avchat:
                return "";
            default:
                return "[自定义消息]";
        }
    }
}
