/*
 * Video bubble built on the thumbnail base, reusing the image layouts. receiveFile adds transfer
 * progress on top of the base fail marker. Once the attachment is transferred, it runs
 * setImageContent again so the downloaded files replace the placeholder. A missing thumbnail is
 * generated from the video file into the attachment's save path.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.content.Context;
import android.view.View;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.util.media.MediaUtil;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgVideoHolder extends MsgThumBaseHolder {

    public MsgVideoHolder(IMMessage message, Context context) {
        super(message, context);
    }

    @Override
    public int setResId() {
        return imMessage.getDirect() == MsgDirectionEnum.Out ? R.layout.jmui_chat_item_send_image : R.layout.jmui_chat_item_receive_image;
    }

    @Override
    public void refreshView(IMMessage message) {
        super.refreshView(message);
    }

    @Override
    protected void receiveFile() {
        super.receiveFile();
        // While transferring, the adapter's fraction is shown as a percent, for example 0.3 gives
        // "30%".
        if (imMessage.getAttachStatus() == AttachStatusEnum.transferring) {
            progressTv.setVisibility(View.VISIBLE);
            int progress = (int) (getAdapter().getProgress(imMessage) * 100);
            progressTv.setText(progress + "%");
        } else  if (imMessage.getAttachStatus() == AttachStatusEnum.transferred){
            setImageContent(imMessage);
            progressTv.setVisibility(View.GONE);
        }else {
            progressTv.setVisibility(View.GONE);
        }

    }

    @Override
    protected String thumbFromSourceFile(String path) {
        String thumbPathForSave = ((VideoAttachment) imMessage.getAttachment()).getThumbPathForSave();

        // A failed thumbnail creation returns null, which the base shows as the fetch-failed
        // placeholder.
        if (!MediaUtil.createThumb(path, thumbPathForSave)) {
            return null;
        }

        return thumbPathForSave;
    }
}
