/*
 * Bubble that shares either a moment post or a chat topic. setImageContent stores the
 * MomentAttachment and looks up its views by id in the inflated layout. A non-empty action id
 * shows the post card with photo, publish date and title; otherwise the chat-topic panel shows the
 * goodAt text when there is one. A tap opens MineInfoActivity for the session's user, and long
 * clicks return false.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.ui.activities.me.MineInfoActivity;
import com.fennoren.ziliao.ui.widgets.roundconner.BlurTransformationNo;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.im.extension.MomentAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgViewHolderMoment extends MsgBaseHolder {
    private RelationRequest mChangeTypeProtocol = new RelationRequest();
    /**
     * Replaced on every setImageContent call with the current message's attachment.
     */
    private MomentAttachment mAttachment;

    MsgViewHolderMoment(IMMessage message, Context context) {
        super(message, context);
    }

    @Override
    public int setResId() {
        // Both directions resolve to the same receive layout.
        return imMessage.getDirect() == MsgDirectionEnum.Out ? R.layout.jmui_chat_item_receive_dynim : R.layout.jmui_chat_item_receive_dynim;
    }

    @Override
    public void refreshView(IMMessage message) {
        super.refreshView(message);
        setImageContent(message);
    }

    @SuppressLint("SetTextI18n")
    private void setImageContent(IMMessage message) {
        mAttachment = (MomentAttachment) message.getAttachment();
        if (mAttachment == null) {
            return;
        }
        TextView tvTitle = mInflate.findViewById(R.id.tv_title);
        TextView tvTime = mInflate.findViewById(R.id.tv_dynim_time);
        ImageView ivPhoto = mInflate.findViewById(R.id.iv_photo);
        TextView tvFollowStatus = mInflate.findViewById(R.id.tv_follow_status);
        RelativeLayout rlDynimic = mInflate.findViewById(R.id.rl_dynamic_container);
        RelativeLayout llChat = mInflate.findViewById(R.id.ll_chat_container);
        TextView tvChatContent = mInflate.findViewById(R.id.tv_chat_theme_content);
        if (!TextUtils.isEmpty(mAttachment.getActionId())) {
            rlDynimic.setVisibility(View.VISIBLE);
            llChat.setVisibility(View.GONE);
            // A post whose goodAt is "1" shows a local background drawable blurred with radius 80
            // instead of the remote image.
            if ("1".equals(mAttachment.geGoodAt())) {
                ImageLoader.with(ivPhoto)
                        .loadResource(R.drawable.nim_location_bk, R.drawable.jmui_fetch_failed, new BlurTransformationNo(mContext, 80));
            } else {
                ImageLoader.with(ivPhoto)
                        .load(mAttachment.getImageUrl(), R.drawable.jmui_fetch_failed, new CenterCrop());
            }

            String dynamicTime = mAttachment.getDynamicTime();
            // dynamicTime is parsed with Long.parseLong, so a null or non-numeric value throws
            // NumberFormatException; the value is formatted as yyyy-MM-dd inside the publish-time
            // string.
            tvTime.setText(String.format(mContext.getString(R.string.txt_publis_time_tips), StringUtils2.formatDate(Long.parseLong(dynamicTime), "yyyy-MM-dd")));
            tvTitle.setText("" + mAttachment.getTitle());
            tvFollowStatus.setVisibility(View.GONE);
        } else {
            // An empty goodAt leaves both panels with their inflated visibility.
            if (!TextUtils.isEmpty(mAttachment.geGoodAt())) {
                rlDynimic.setVisibility(View.GONE);
                llChat.setVisibility(View.VISIBLE);
                tvChatContent.setText(mAttachment.geGoodAt());
            }
            String relationType = mAttachment.getRelationType();
            // Relation types "1" and "2" hide the follow status; any other value shows it.
            if ("1".equals(relationType) || "2".equals(relationType)) {
                tvFollowStatus.setVisibility(View.GONE);
            } else {
                tvFollowStatus.setVisibility(View.VISIBLE);
            }
        }
        // Every path ends with the follow status hidden, overriding the choices made above.
        tvFollowStatus.setVisibility(View.GONE);
    }

    @Override
    protected boolean onItemLongClick() {
        return false;
    }

    @Override
    protected void onItemClick() {
        MomentAttachment attachment = (MomentAttachment) imMessage.getAttachment();
        if (attachment == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Sends the session id as the target customer, the sender's nick, and isMoreDynamic set to
        // false.
        bundle.putString("targetCustomerId", imMessage.getSessionId());
        bundle.putString("nickName", imMessage.getFromNick());
        bundle.putBoolean("isMoreDynamic", false);
        AppUtils.openActivity(mContext, MineInfoActivity.class, bundle);
    }

}
