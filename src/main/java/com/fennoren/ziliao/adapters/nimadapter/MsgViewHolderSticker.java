/*
 * Shows a sticker message by hiding the normal picture and showing the sticker view, loaded with
 * Glide from the attachment's URL, together with a read label. The image bubble layout is chosen
 * by message direction.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.util.im.extension.StickerAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 表情包
 */

public class MsgViewHolderSticker extends MsgBaseHolder {
    /**
     * Keeps the context passed to the constructor; setStickerContent uses it for the Glide
     * request.
     */
    private Context mContext;

    public MsgViewHolderSticker(IMMessage imMessage, Context context) {
        super(imMessage, context);
        this.mContext = context;
    }

    @Override
    public int setResId() {
        return imMessage.getDirect() == MsgDirectionEnum.Out ?
                R.layout.jmui_chat_item_send_image : R.layout.jmui_chat_item_receive_image;
    }

    @Override
    public void refreshView(IMMessage imMessage) {
        super.refreshView(imMessage);
        setStickerContent(imMessage);
    }

    private void setStickerContent(IMMessage imMessage) {
        StickerAttachment stickerAttachment = (StickerAttachment) imMessage.getAttachment();
        if (stickerAttachment == null) {
            return;
        }

        // The picture is sized to 80 by 100dp in pixels, then hidden on the next line.
        picture.getLayoutParams().width = ConvertUtils.dp2px(80f);
        picture.getLayoutParams().height = ConvertUtils.dp2px(100f);
        picture.setVisibility(View.GONE);
        pictureSticker.setVisibility(View.VISIBLE);
        if (mTvIsRead != null) {
            mTvIsRead.setVisibility(View.VISIBLE);
            // Outgoing messages show "已读" only when the adapter's uuid is non-empty and the
            // message is remote-read, otherwise "未读". Incoming messages always show "未读".
            mTvIsRead.setText(imMessage.getDirect() == MsgDirectionEnum.Out
                    ? TextUtils.isEmpty(getAdapter().getUuid()) || !imMessage.isRemoteRead() ? "未读" : "已读" : "未读");
        }
        String emojUrl = stickerAttachment.getEmojUrl();
        // The load-failed drawable serves as the placeholder until the sticker loads.
        Glide.with(mContext).load(emojUrl).apply(RequestOptions.placeholderOf(R.drawable.ic_feed_load_failed)).into(pictureSticker);
    }
}
