/*
 * File message holder that borrows the image bubble layouts by direction; its refreshView is empty
 * and skips the base refresh, so nothing in the row is bound.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.content.Context;

import com.fennoren.ziliao.R;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgViewHolderFile extends MsgBaseHolder {
    public MsgViewHolderFile(IMMessage message, Context context) {
        super(message, context);
    }

    @Override
    public int setResId() {
        return imMessage.getDirect() == MsgDirectionEnum.Out ? R.layout.jmui_chat_item_send_image : R.layout.jmui_chat_item_receive_image;
    }

    @Override
    public void refreshView(IMMessage message) {

    }

}
