/*
 * Holder for custom messages without a dedicated view: it picks the image bubble layout by
 * direction and only runs the base refreshView, adding no content of its own.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.content.Context;

import com.fennoren.ziliao.R;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgViewHolderDefCustom extends MsgBaseHolder {
    public MsgViewHolderDefCustom(IMMessage message, Context context) {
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

}
