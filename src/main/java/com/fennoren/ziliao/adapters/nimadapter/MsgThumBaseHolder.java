/*
 * Shared base for chat bubbles that show a thumbnail for a file attachment. refreshView runs the
 * base refresh and then setImageContent. That method uses a thumbnail already on disk, or one the
 * subclass builds from the full file through thumbFromSourceFile, or else shows a fetch-failed
 * placeholder and may start a download. Before every load, setImageSize sizes the picture view
 * from the file's decoded bounds, or from the attachment's own width and height, scaled by
 * ImageSizeCalculator. The sending callbacks dim the picture and show percent progress, then
 * restore full opacity and hide the progress on success or failure.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.media.ImageSizeCalculator;
import com.fennoren.ziliao.util.media.MediaUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public abstract class MsgThumBaseHolder extends MsgBaseHolder {
    public MsgThumBaseHolder(IMMessage message, Context context) {
        super(message, context);
    }

    @Override
    public int setResId() {
        // Outgoing messages get the send layout; every other direction gets the receive layout.
        return imMessage.getDirect() == MsgDirectionEnum.Out ? R.layout.jmui_chat_item_send_image : R.layout.jmui_chat_item_receive_image;
    }

    @Override
    public void refreshView(IMMessage message) {
        super.refreshView(message);
        setImageContent(message);
    }

    @Override
    protected void receiveFile() {
        // Expects a FileAttachment; any other attachment type makes this cast throw
        // ClassCastException.
        FileAttachment attachment = (FileAttachment) imMessage.getAttachment();
        String path = attachment.getPath();
        String thumPath = attachment.getThumbPath();
        // The fail marker is only updated when neither the full file nor the thumbnail path is
        // set; otherwise receiveFail keeps its current visibility.
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(thumPath)) {
            if (imMessage.getAttachStatus() == AttachStatusEnum.fail || imMessage.getStatus() == MsgStatusEnum.fail) {
                receiveFail.setVisibility(View.VISIBLE);
            } else {
                receiveFail.setVisibility(View.GONE);
            }
        }
    }


    protected void setImageContent(IMMessage message) {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        // 优先显示本地消息
        String path = attachment.getPath();
        String thumPath = attachment.getThumbPath();
        // Local files win in this order: existing thumbnail, then a thumbnail derived from the
        // full source file, then nothing.
        if (!TextUtils.isEmpty(thumPath)) {
            LogUtil.log(thumPath);
            loadThumbnailImage(thumPath, false);
        } else if (!TextUtils.isEmpty(path)) {
            loadThumbnailImage(thumbFromSourceFile(path), true);
        } else {
            // With no local file, the placeholder is shown. A download is requested only for the
            // transferred or def attachment status, so failed or in-progress transfers are not
            // requested again here.
            loadThumbnailImage(null, false);
            if (message.getAttachStatus() == AttachStatusEnum.transferred || message.getAttachStatus() == AttachStatusEnum.def) {
                downloadAttachment();
            }
        }
    }


    /**
     * Returns a thumbnail path for the given source file, or null; null makes loadThumbnailImage
     * show the fetch-failed drawable.
     */
    protected abstract String thumbFromSourceFile(String path);

    @Override
    public void sendingViewDisplay(IMMessage message) {
        super.sendingViewDisplay(message);
        progressTv.setVisibility(View.VISIBLE);
        picture.setAlpha(0.8f);
        // getProgress is a fraction: 0.456 * 100 = 45.6, which the int cast truncates to 45, shown
        // as "45%".
        int progress = (int) (getAdapter().getProgress(message) * 100);
        progressTv.setText(progress + "%");
    }

    @Override
    public void sendingSuccessDisPlay(IMMessage message) {
        super.sendingSuccessDisPlay(message);
        picture.setAlpha(1.0f);
        progressTv.setVisibility(View.GONE);
    }

    @Override
    public void sendingFailViewDisplay(IMMessage message) {
        super.sendingFailViewDisplay(message);
        picture.setAlpha(1.0f);
        progressTv.setVisibility(View.GONE);

    }

    /**
     * The view is sized before loading, so its layout is set even when the load fails. A null path
     * skips ImageLoader and puts the fetch-failed drawable in directly through Glide.
     */
    private void loadThumbnailImage(String path, boolean shouldResize) {
        LogUtil.log("图片路径" + path);
        setImageSize(path);
        if (path != null) {
            ImageLoader.with(picture).load(path, R.drawable.jmui_fetch_failed, new CenterCrop());
        } else {
            Glide.with(mContext).load(R.drawable.jmui_fetch_failed).into(picture);
        }
    }


    /**
     * Bounds come from the file first. If there is no path or MediaUtil returns null, they come
     * from the image or video attachment dimensions. For any other message type the view keeps its
     * current size.
     */
    private void setImageSize(String thumbPath) {
        int[] bounds = null;

        if (thumbPath != null) {
            bounds = MediaUtil.getImageSize(new File(thumbPath));

        }
        if (bounds == null) {
            if (imMessage.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment imageAttachment = (ImageAttachment) imMessage.getAttachment();
                bounds = new int[]{imageAttachment.getWidth(), imageAttachment.getHeight()};
            } else if (imMessage.getMsgType() == MsgTypeEnum.video) {
                VideoAttachment videoAttachment = (VideoAttachment) imMessage.getAttachment();
                bounds = new int[]{videoAttachment.getWidth(), videoAttachment.getHeight()};
            }
        }

        if (bounds != null) {
            // bounds[0] is width and bounds[1] is height, clamped between the holder's max and min
            // edge.
            ImageSizeCalculator.ImageSize imageSize = ImageSizeCalculator.calculate(bounds[0], bounds[1],
                    getImageMaxEdge(), getImageMinEdge());
            setLayoutParams(imageSize.width, imageSize.height, picture);
        }
    }

    protected void downloadAttachment() {
        // The instanceof test also rejects a null attachment, so only file attachments are handed
        // to the SDK's MsgService.
        if (imMessage.getAttachment() != null && imMessage.getAttachment() instanceof FileAttachment) {
            NIMClient.getService(MsgService.class).downloadAttachment(imMessage, true);
        }
    }


    /**
     * Writes the same width and height into each view's existing layout params; a view without
     * params would make getLayoutParams return null and throw.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
