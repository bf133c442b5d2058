/*
 * Renders a push-info message as a card with a title and a centre-cropped image, and hands taps to
 * the adapter's event listener. refreshView runs the base binding first, then fills the card from
 * the PushInfoAttachment. The same attachment is read again when the item is clicked.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.util.im.extension.PushInfoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgViewHolderPush extends MsgBaseHolder {

    public MsgViewHolderPush(IMMessage imMessage, Context context) {
        super(imMessage, context);
    }

    @Override
    public int setResId() {
        // Both directions resolve to the same receive-push layout, so outgoing and incoming pushes
        // look alike.
        return imMessage.getDirect() == MsgDirectionEnum.Out ?
                R.layout.jmui_chat_item_receive_push : R.layout.jmui_chat_item_receive_push;
    }

    @Override
    public void refreshView(IMMessage imMessage) {
        super.refreshView(imMessage);
        setImageContent(imMessage);
    }

    private void setImageContent(IMMessage imMessage) {
        // The message must carry a PushInfoAttachment for this cast; with a null attachment the
        // title and image stay unset.
        PushInfoAttachment pushInfoAttachment = (PushInfoAttachment) imMessage.getAttachment();
        if (pushInfoAttachment == null) {
            return;
        }
        ((TextView) mInflate.findViewById(R.id.txt_title)).setText(pushInfoAttachment.getTitle() + "");
        ImageView imageView = mInflate.findViewById(R.id.iv_photo);
        ImageLoader.with(imageView).load(pushInfoAttachment.getImageUrl(), R.drawable.jmui_fetch_failed, new CenterCrop());
    }

    @Override
    protected void onItemClick() {
        PushInfoAttachment pushInfoAttachment = (PushInfoAttachment) imMessage.getAttachment();
        if (pushInfoAttachment == null) {
            return;
        }
        pushInfoAttachment.getMsgId();
        // With no listener registered on the adapter the tap is dropped.
        if (getAdapter().getEventListener() != null) {
            getAdapter().getEventListener().onPushMessageClick(pushInfoAttachment);
        }
    }

    @Override
    protected boolean onItemLongClick() {
        // Returns false here, while the question and snap-chat holders return true.
        return false;
    }
}
