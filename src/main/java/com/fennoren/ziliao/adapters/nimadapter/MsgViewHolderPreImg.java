/*
 * Picks the send or receive audio-video bubble layout by message direction and binds nothing
 * further.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.content.Context;

import com.fennoren.ziliao.R;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgViewHolderPreImg extends MsgBaseHolder {

    public MsgViewHolderPreImg(IMMessage imMessage, Context context) {
        super( imMessage, context);
    }

    @Override
    public int setResId() {
        return imMessage.getDirect() == MsgDirectionEnum.Out ? R.layout.jmui_chat_item_send_av : R.layout.jmui_chat_item_receive_av;
    }

    /**
     * Empty and without a super call, so the base class binding in refreshView is not run for this
     * holder.
     */
    @Override
    public void refreshView(IMMessage imMessage) {

    }
}
