/*
 * Row for audio or video call records, using the send or receive call layout by direction.
 * refreshView returns early for messages without an attachment, then casts the attachment to
 * AVChatAttachment. refreshContent branches on the call state: Success reads the call duration,
 * Missed and Rejected share the no-pick-up string, and any other state does nothing.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.content.Context;

import com.fennoren.ziliao.R;
import com.kk.taurus.playerbase.utils.TimeUtil;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgViewHolderAVChat extends MsgBaseHolder {
    public MsgViewHolderAVChat(IMMessage message, Context context) {
        super(message, context);
    }

    @Override
    public int setResId() {
        return imMessage.getDirect() == MsgDirectionEnum.Out ? R.layout.jmui_chat_item_send_av : R.layout.jmui_chat_item_receive_av;
    }

    @Override
    public void refreshView(IMMessage message) {
        // The early return keeps refreshContent from calling getState on a null attachment; unlike
        // most holders here, the base refreshView is not run.
        if (message.getAttachment() == null) return;
        layoutByDirection(message);
        refreshContent(message);
    }


    private void layoutByDirection(IMMessage message) {
        AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
    }

    private void refreshContent(IMMessage message) {
        AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
        switch (attachment.getState()) {
            case Success:
                // The duration comes straight from the attachment and is passed to TimeUtil's
                // smart time format.
                long time = attachment.getDuration(); // 通话时长

                TimeUtil.getTimeSmartFormat(time);

                break;
            case Missed:
            case Rejected:
                String text = mContext.getString(R.string.avchat_no_pick_up);
                break;
            default:
                break;
        }
    }
}
