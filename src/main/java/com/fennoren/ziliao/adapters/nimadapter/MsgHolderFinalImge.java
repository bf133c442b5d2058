/*
 * Renders a chat bubble for a FinalImgAttachment message. It picks the send or receive image
 * layout by direction, sizes the picture view from the attachment's stored width and height, and
 * then loads the image. For outgoing messages, a local file at the attachment's path takes
 * priority over the "img_url" entry of the remote extension. With neither source, a failure
 * drawable is shown instead. Tapping opens a URL picture viewer, but only after the message has
 * reached success status.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.ui.activities.jchat.nimpic.WatchMessageUrlPictureActivity;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.im.extension.FinalImgAttachment;
import com.fennoren.ziliao.util.media.ImageSizeCalculator;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.Map;

public class MsgHolderFinalImge extends MsgBaseHolder {

    public MsgHolderFinalImge(IMMessage message, Context context) {
        super(message, context);
    }

    @Override
    public int setResId() {
        return imMessage.getDirect() == MsgDirectionEnum.Out ? R.layout.jmui_chat_item_send_image : R.layout.jmui_chat_item_receive_image;
    }

    @Override
    public void refreshView(IMMessage message) {
        super.refreshView(message);
        // The cast relies on MsgHolderHelper mapping FinalImgAttachment to this holder, so the
        // attachment is expected to be of that type here.
        FinalImgAttachment finalImgAttachment = (FinalImgAttachment) message.getAttachment();
        LogUtil.log(finalImgAttachment.getImgHeight() + "    getImgHeight  " + "  finalImgAttachment   getImgWidth   " + finalImgAttachment.getImgWidth());
        Map<String, Object> map = message.getRemoteExtension();
        // Sizing happens before loading, so the view already has its final bounds when the image
        // arrives.
        setLayoutParams(finalImgAttachment, picture);
        String imageUrl = (String) map.get("img_url");
        //优先显示本地的图片
        if (message.getDirect() == MsgDirectionEnum.Out && new File(finalImgAttachment.getFilePath()).exists()) {
            imageUrl = finalImgAttachment.getFilePath();
        }
        // imageUrl stays null when the remote extension has no "img_url" entry and the local-file
        // override did not apply.
        if (imageUrl != null) {
            ImageLoader.with(picture).load(imageUrl, R.drawable.jmui_fetch_failed, new CenterCrop());
        } else {
            Glide.with(mContext).load(R.drawable.jmui_fetch_failed).into(picture);
        }
        setTipsDisPlay();
    }

    private void setLayoutParams(FinalImgAttachment finalImgAttachment, ImageView picture) {
        String sWidth = finalImgAttachment.getImgWidth();
        String sHeight = finalImgAttachment.getImgHeight();
        int width = 0;
        int height = 0;
        // If either string is missing or not numeric, parsing stops at the first failure. If the
        // width fails, the height is never parsed, so both stay 0 and ImageSizeCalculator receives
        // zeros.
        try {
            width = Integer.parseInt(sWidth);
            height = Integer.parseInt(sHeight);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ImageSizeCalculator.ImageSize imageSize = ImageSizeCalculator.calculate(width, height, getImageMaxEdge(), getImageMinEdge());
        ViewGroup.LayoutParams layoutParams = picture.getLayoutParams();
        layoutParams.width = imageSize.width;
        layoutParams.height = imageSize.height;
        // FIT_XY stretches the loaded bitmap to exactly the computed box.
        picture.setScaleType(ImageView.ScaleType.FIT_XY);
        picture.setLayoutParams(layoutParams);
    }

    @Override
    protected void onItemClick() {
        // Taps on messages that are still sending or have failed are ignored.
        if (imMessage.getStatus() == MsgStatusEnum.success) {
            WatchMessageUrlPictureActivity.start(mContext, imMessage);
        }
    }
}
