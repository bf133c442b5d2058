/*
 * Shows RTS messages in the image bubble layouts, chosen by direction, and adds nothing to the
 * base binding beyond calling it in refreshView.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.content.Context;

import com.fennoren.ziliao.R;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgViewHolderRTS extends MsgBaseHolder {

    public MsgViewHolderRTS(IMMessage imMessage, Context context) {
        super(imMessage, context);
    }

    @Override
    public int setResId() {
        return imMessage.getDirect() == MsgDirectionEnum.Out ? R.layout.jmui_chat_item_send_image : R.layout.jmui_chat_item_receive_image;
    }

    @Override
    public void refreshView(IMMessage imMessage) {
        super.refreshView(imMessage);
    }

}
