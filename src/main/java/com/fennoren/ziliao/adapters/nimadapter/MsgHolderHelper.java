/*
 * Maps each IM message to an int view type and a holder instance for the chat list. A static
 * registry ties attachment classes to holder classes. getViewHolderByType resolves a message to a
 * holder class: text and tip messages by message type, the rest by walking up the attachment's
 * class hierarchy through that registry. getViewTypeChat combines that class with the message
 * direction to produce an int type, and getViewHolder switches on that int to construct the
 * holder. A registered holder with no branch in getViewTypeChat or no case in getViewHolder ends
 * up as MsgUnknowHolder.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.content.Context;

import com.fennoren.ziliao.util.im.extension.AutoQuestAttachment;
import com.fennoren.ziliao.util.im.extension.FinalImgAttachment;
import com.fennoren.ziliao.util.im.extension.GiftAttachment;
import com.fennoren.ziliao.util.im.extension.GuessAttachment;
import com.fennoren.ziliao.util.im.extension.MomentAttachment;
import com.fennoren.ziliao.util.im.extension.PreImgAttachment;
import com.fennoren.ziliao.util.im.extension.PushInfoAttachment;
import com.fennoren.ziliao.util.im.extension.RTSAttachment;
import com.fennoren.ziliao.util.im.extension.ShareVideoAttachment;
import com.fennoren.ziliao.util.im.extension.SnapChatAttachment;
import com.fennoren.ziliao.util.im.extension.StickerAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;

public class MsgHolderHelper {

    /**
     * View-type ids come in send and receive pairs per holder class, except the moment holder,
     * which has only a receive id. They must stay distinct because getViewHolder switches on them.
     */
    private static final int TYPE_RECEIVE_TXT = 0;

    private static final int TYPE_SEND_TXT = 1;

    private static final int TYPE_SEND_IMAGE = 2;

    private static final int TYPE_RECEIVER_IMAGE = 3;

    private static final int TYPE_SEND_LOCATION = 4;

    private static final int TYPE_RECEIVER_LOCATION = 5;

    private static final int TYPE_SEND_VOICE = 6;

    private static final int TYPE_RECEIVER_VOICE = 7;

    private static final int TYPE_SEND_CUSTOM_TXT = 8;

    private static final int TYPE_RECEIVER_CUSTOM_TXT = 9;

    private static final int TYPE_SEND_STICKER = 10;

    private static final int TYPE_RECEIVER_STICKER = 11;

    private static final int TYPE_SEND_GIFT = 12;

    private static final int TYPE_RECEIVER_GIFT = 13;

    private static final int TYPE_SEND_SNAP = 14;

    private static final int TYPE_RECEIVER_SNAP = 15;

    private static final int TYPE_SEND_VEDIO = 16;

    private static final int TYPE_RECEIVER_VEDIO = 17;

    private static final int TYPE_SEND_AV = 18;

    private static final int TYPE_RECEIVER_AV = 19;

    /**
     * Returned by getViewTypeChat when the resolved holder class matches no branch.
     * getViewHolder's default case turns it into MsgUnknowHolder.
     */
    private static final int TYPE_UNKNOW_TYPE = 20;

    private static final int TYPE_SEND_QUESTION = 21;

    private static final int TYPE_RECEIVER_QUESTION = 22;

    private static final int TYPE_SEND_PUSH = 23;

    private static final int TYPE_RECEIVER_PUSH = 24;

    //动态
    private static final int TYPE_RECEIVER_DYNAMIC = 25;

    private static final int TYPE_PRESEND_IMG = 26;

    private static final int TYPE_PRERECEIVER_IMG = 27;

    private static final int TYPE_FINALSEND_IMG = 28;

    private static final int TYPE_FINALRECEIVER_IMG = 29;

    private static final int TYPE_SHARE_VIDEO_SEND_IMG = 30;
    private static final int TYPE_SHARE_VIDEO_RECEIVE_IMG = 31;

    /**
     * Keyed by exact attachment class. A subclass or implementing class that is not registered
     * itself is found only through the hierarchy walk in getViewHolderByType.
     */
    private static HashMap<Class<? extends MsgAttachment>, Class<? extends MsgBaseHolder>> viewHolders = new HashMap<>();

    static {
        // Runs once when the class is loaded, so these mappings exist before the first lookup.
        // PreImgAttachment and FinalImgAttachment each get their own holder.
        register(ImageAttachment.class, MsgImageHolder.class);
        register(VideoAttachment.class, MsgVideoHolder.class);

        register(AudioAttachment.class, MsgAudioHolder.class);

        register(LocationAttachment.class, MsgLocationHolder.class);

        register(NotificationAttachment.class, MsgTipHolder.class);

        register(FileAttachment.class, MsgViewHolderFile.class);

        register(AVChatAttachment.class, MsgViewHolderAVChat.class);

        register(GuessAttachment.class, MsgViewHolderGuess.class);

        register(StickerAttachment.class, MsgViewHolderSticker.class);

        register(GiftAttachment.class, MsgViewHolderGift.class);

        register(SnapChatAttachment.class, MsgViewHolderSnapChat.class);

        register(ShareVideoAttachment.class, MsgViewHolderShareVideo.class);

        register(AutoQuestAttachment.class, MsgViewHolderQuestion.class);

        register(PushInfoAttachment.class, MsgViewHolderPush.class);

        register(MomentAttachment.class, MsgViewHolderMoment.class);

        register(PreImgAttachment.class, MsgViewHolderPreImg.class);

        register(FinalImgAttachment.class, MsgHolderFinalImge.class);

        register(RTSAttachment.class, MsgViewHolderRTS.class);
    }

    /**
     * Registering the same attachment class again replaces the earlier holder, since HashMap.put
     * overwrites the existing entry.
     */
    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MsgBaseHolder> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    //获取ViewType
    public static int getViewTypeChat(IMMessage message) {
        // Each branch below returns the send id only for MsgDirectionEnum.Out. Any other direction
        // gets the receive id.
        Class viewHolder = getViewHolderByType(message);
        if (viewHolder == MsgTextHolder.class) {
            return message.getDirect() == MsgDirectionEnum.Out ? TYPE_SEND_TXT : TYPE_RECEIVE_TXT;
        } else if (viewHolder == MsgImageHolder.class) {
            return message.getDirect() == MsgDirectionEnum.Out ? TYPE_SEND_IMAGE : TYPE_RECEIVER_IMAGE;
        } else if (viewHolder == MsgAudioHolder.class) {
            return message.getDirect() == MsgDirectionEnum.Out ? TYPE_SEND_VOICE : TYPE_RECEIVER_VOICE;
        } else if (viewHolder == MsgViewHolderSticker.class) {
            return message.getDirect() == MsgDirectionEnum.Out ? TYPE_SEND_STICKER : TYPE_RECEIVER_STICKER;
        } else if (viewHolder == MsgVideoHolder.class) {
            return message.getDirect() == MsgDirectionEnum.Out ? TYPE_SEND_VEDIO : TYPE_RECEIVER_VEDIO;
        } else if (viewHolder == MsgLocationHolder.class) {
            return message.getDirect() == MsgDirectionEnum.Out ? TYPE_SEND_LOCATION : TYPE_RECEIVER_LOCATION;
        } else if (viewHolder == MsgTipHolder.class) {
            return message.getDirect() == MsgDirectionEnum.Out ? TYPE_SEND_CUSTOM_TXT : TYPE_RECEIVER_CUSTOM_TXT;
        } else if (viewHolder == MsgViewHolderSnapChat.class) {
            return message.getDirect() == MsgDirectionEnum.Out ? TYPE_SEND_SNAP : TYPE_RECEIVER_SNAP;

        } else if (viewHolder == MsgViewHolderGift.class) {
            return message.getDirect() == MsgDirectionEnum.Out ? TYPE_SEND_GIFT : TYPE_RECEIVER_GIFT;

        } else if (viewHolder == MsgViewHolderAVChat.class) {
            return message.getDirect() == MsgDirectionEnum.Out ? TYPE_SEND_AV : TYPE_RECEIVER_AV;
        } else if (viewHolder == MsgViewHolderQuestion.class) {
            return message.getDirect() == MsgDirectionEnum.Out ? TYPE_SEND_QUESTION : TYPE_RECEIVER_QUESTION;

        } else if (viewHolder == MsgViewHolderShareVideo.class) {
            return message.getDirect() == MsgDirectionEnum.Out ? TYPE_SHARE_VIDEO_SEND_IMG : TYPE_SHARE_VIDEO_RECEIVE_IMG;

        } else if (viewHolder == MsgViewHolderPreImg.class) {
            return message.getDirect() == MsgDirectionEnum.Out ? TYPE_PRESEND_IMG : TYPE_PRERECEIVER_IMG;

        } else if (viewHolder == MsgHolderFinalImge.class) {
            return message.getDirect() == MsgDirectionEnum.Out ? TYPE_FINALSEND_IMG : TYPE_FINALRECEIVER_IMG;

        } else if (viewHolder == MsgViewHolderPush.class) {
            return message.getDirect() == MsgDirectionEnum.Out ? TYPE_SEND_PUSH : TYPE_RECEIVER_PUSH;

        } else if (viewHolder == MsgViewHolderMoment.class) {
            // Moment messages get the receive id whatever their direction.
            return TYPE_RECEIVER_DYNAMIC;

        }
        // Holders registered without a branch above, such as MsgViewHolderFile, land here.
        return TYPE_UNKNOW_TYPE;
    }

    /**
     * Builds a fresh holder on every call and never returns null. For example, an outgoing
     * FinalImgAttachment message resolves to type 28, which constructs a MsgHolderFinalImge. The
     * AV types 18 and 19 have no case here, so they reach the default.
     */
    public static MsgBaseHolder getViewHolder(IMMessage message, Context context) {
        MsgBaseHolder msgBaseHolder = null;
        switch (getViewTypeChat(message)) {
            case TYPE_SEND_TXT:
            case TYPE_RECEIVE_TXT:
                msgBaseHolder = new MsgTextHolder(message, context);
                break;
            case TYPE_RECEIVER_IMAGE:
            case TYPE_SEND_IMAGE:
                msgBaseHolder = new MsgImageHolder(message, context);
                break;
            case TYPE_SEND_LOCATION:
            case TYPE_RECEIVER_LOCATION:
                msgBaseHolder = new MsgLocationHolder(message, context);
                break;
            case TYPE_RECEIVER_VOICE:
            case TYPE_SEND_VOICE:
                msgBaseHolder = new MsgAudioHolder(message, context);
                break;
            case TYPE_RECEIVER_CUSTOM_TXT:
            case TYPE_SEND_CUSTOM_TXT:
                msgBaseHolder = new MsgTipHolder(message, context);
                break;
            case TYPE_SEND_STICKER:
            case TYPE_RECEIVER_STICKER:
                msgBaseHolder = new MsgViewHolderSticker(message, context);
                break;
            case TYPE_RECEIVER_GIFT:
            case TYPE_SEND_GIFT:
                msgBaseHolder = new MsgViewHolderGift(message, context);
                break;
            case TYPE_SEND_SNAP:
            case TYPE_RECEIVER_SNAP:
                msgBaseHolder = new MsgViewHolderSnapChat(message, context);
                break;
            case TYPE_SEND_VEDIO:
            case TYPE_RECEIVER_VEDIO:
                msgBaseHolder = new MsgVideoHolder(message, context);
                break;
            case TYPE_RECEIVER_QUESTION:
            case TYPE_SEND_QUESTION:
                msgBaseHolder = new MsgViewHolderQuestion(message, context);
                break;
            case TYPE_RECEIVER_PUSH:
            case TYPE_SEND_PUSH:
                msgBaseHolder = new MsgViewHolderPush(message, context);
                break;
            case TYPE_RECEIVER_DYNAMIC:
                msgBaseHolder = new MsgViewHolderMoment(message, context);
                break;
            case TYPE_PRERECEIVER_IMG:
            case TYPE_PRESEND_IMG:
                msgBaseHolder = new MsgViewHolderPreImg(message, context);
                break;
            case TYPE_FINALRECEIVER_IMG:
            case TYPE_FINALSEND_IMG:
                msgBaseHolder = new MsgHolderFinalImge(message, context);
                break;
            case TYPE_SHARE_VIDEO_RECEIVE_IMG:
            case TYPE_SHARE_VIDEO_SEND_IMG:
                msgBaseHolder = new MsgViewHolderShareVideo(message, context);
                break;
            default:
                msgBaseHolder = new MsgUnknowHolder(message, context);
                break;
        }
        return msgBaseHolder;
    }

    public static Class<? extends MsgBaseHolder> getViewHolderByType(IMMessage message) {
        // Text and tip messages are decided by message type alone, before any attachment is looked
        // at.
        if (message.getMsgType() == MsgTypeEnum.text) {
            return MsgTextHolder.class;
        }
        if (message.getMsgType() == MsgTypeEnum.tip) {
            return MsgTipHolder.class;
        }
        Class<? extends MsgAttachment> attachment = null;
        Class viewHolder = null;
        // A null attachment skips the lookup entirely, so the method falls back to MsgTipHolder.
        if (message.getAttachment() != null) {
            attachment = (Class<? extends MsgAttachment>) message.getAttachment().getClass();
            // Tries the exact class first, then climbs one ancestor per pass until a registered
            // class is found or getSuperClass returns null. For example, an unregistered subclass
            // of ImageAttachment resolves to MsgImageHolder on the second pass.
            while (viewHolder == null && attachment != null) {
                viewHolder = viewHolders.get(attachment);
                if (viewHolder == null) {
                    attachment = getSuperClass(attachment);
                } else {
                    break;
                }
            }
        }
        // Any attachment with no registered ancestor is shown as a tip, not through
        // MsgUnknowHolder.
        return viewHolder != null ? viewHolder : MsgTipHolder.class;
    }

    /**
     * Returns the next ancestor that is still a MsgAttachment type, preferring the superclass over
     * interfaces. Returning null once the chain leaves MsgAttachment types is what ends the lookup
     * loop in getViewHolderByType.
     */
    public static Class<? extends MsgAttachment> getSuperClass(Class<? extends MsgAttachment> attach) {
        Class superClass = attach.getSuperclass();
        // The isAssignableFrom check stops the walk from reaching classes outside the
        // MsgAttachment hierarchy, such as Object.
        if (superClass != null && MsgAttachment.class.isAssignableFrom(superClass))
            return superClass;
        Class[] classes = attach.getInterfaces();
        // Interfaces are checked in declaration order, and only the first one that is a
        // MsgAttachment type is followed.
        for (Class aClass : classes) {
            if (MsgAttachment.class.isAssignableFrom(aClass)) {
                return aClass;
            }
        }
        return null;
    }
}
