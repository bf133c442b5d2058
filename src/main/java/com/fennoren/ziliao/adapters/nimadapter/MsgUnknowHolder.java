/*
 * Fallback holder for unrecognised messages: it inflates the shared chat item layout, and its
 * refreshView binds nothing, not even the base refresh.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.content.Context;

import com.fennoren.ziliao.R;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgUnknowHolder extends MsgBaseHolder {
    public MsgUnknowHolder(IMMessage message, Context context) {
        super(message, context);
    }

    @Override
    public int setResId() {
        return R.layout.item_send_chat;
    }

    @Override
    public void refreshView(IMMessage message) {

    }
}
