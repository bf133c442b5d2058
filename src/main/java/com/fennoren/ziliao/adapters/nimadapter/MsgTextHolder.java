/*
 * Chat bubble for plain text messages. It picks the send or receive text layout by direction, sets
 * the read label, and renders the message content through MoonUtil so that emoji faces are
 * recognized. Setting the link movement method lets clickable spans in the rendered text respond
 * to taps.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.emoji.MoonUtil;
import com.fennoren.ziliao.util.im.imcache.ImCacheHelper;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgTextHolder extends MsgBaseHolder {

    public MsgTextHolder(IMMessage msg, Context context) {
        super(msg, context);
    }

    @Override
    public int setResId() {
        return imMessage.getDirect() == MsgDirectionEnum.Out ? R.layout.jmui_chat_item_send_text : R.layout.jmui_chat_item_receive_text;
    }

    @Override
    public void refreshView(IMMessage imMessage) {
        super.refreshView(imMessage);
        if (mTvIsRead != null) {
            mTvIsRead.setVisibility(View.VISIBLE);
            // "已读" only for an outgoing message that the remote side has read while the adapter
            // uuid is non-empty. Every other case shows "未读".
            mTvIsRead.setText(imMessage.getDirect() == MsgDirectionEnum.Out && !TextUtils.isEmpty(getAdapter().getUuid()) && imMessage.isRemoteRead() ? "已读" : "未读");
        }
        setTextContent(imMessage);
    }

    private void setTextContent(IMMessage imMessage) {
        // The raw message content is passed to MoonUtil, which renders it into txtContent.
        MoonUtil.identifyFaceExpression(ImCacheHelper.getContext(), txtContent, getDisplayText(imMessage), 0);
        txtContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private String getDisplayText(IMMessage msg) {
        return msg.getContent();
    }
}
