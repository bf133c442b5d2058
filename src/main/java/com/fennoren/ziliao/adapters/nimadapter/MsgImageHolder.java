/*
 * Chat bubble for standard image attachments, built on the thumbnail base holder. Outgoing
 * messages refresh their send status. Incoming ones go through receiveFile, which shows a
 * percentage while the file transfers and the image once it has arrived. The holder also shows a
 * read label and opens a picture viewer on tap.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.activities.jchat.nimpic.WatchMessagePictureActivity;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgImageHolder extends MsgThumBaseHolder {

    public MsgImageHolder(IMMessage message, Context context) {
        super(message, context);
    }

    @Override
    public int setResId() {
        return imMessage.getDirect() == MsgDirectionEnum.Out ? R.layout.jmui_chat_item_send_image : R.layout.jmui_chat_item_receive_image;
    }

    @Override
    public void refreshView(IMMessage message) {
        super.refreshView(message);
        if (mTvIsRead != null) {
            mTvIsRead.setVisibility(View.VISIBLE);
            // "已读" appears only for an outgoing message when the adapter's uuid is non-empty and
            // the remote side has read it. Every other case, including every incoming message,
            // shows "未读".
            mTvIsRead.setText(message.getDirect() == MsgDirectionEnum.Out && !TextUtils.isEmpty(getAdapter().getUuid()) && message.isRemoteRead() ? "已读" : "未读");
        }
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        return path;
    }

    @Override
    protected void receiveFile() {
        super.receiveFile();
        if (imMessage.getAttachStatus() == AttachStatusEnum.transferring) {
            progressTv.setVisibility(View.VISIBLE);
            // The progress value is scaled by 100 and truncated, so 0.375 shows as "37%".
            int progress = (int) (getAdapter().getProgress(imMessage) * 100);
            progressTv.setText(progress + "%");
            // Returning early keeps the progress label visible while the transfer continues.
            return;
        } else if (imMessage.getAttachStatus() == AttachStatusEnum.transferred) {
            // The image is drawn only after the attachment has fully transferred. Any other status
            // just hides the progress label.
            setImageContent(imMessage);
            progressTv.setVisibility(View.GONE);
        } else {
            progressTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshViewCurrentView() {
        if (imMessage.getDirect() == MsgDirectionEnum.Out) {
            setStatus();
        } else {
            receiveFile();
        }
    }

    @Override
    protected void onItemClick() {
        WatchMessagePictureActivity.start(mContext, imMessage);
    }
}
