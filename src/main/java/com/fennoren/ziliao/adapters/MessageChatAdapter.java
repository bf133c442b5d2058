/*
 * Binds conversation entries to rows of a chat list in one of two modes chosen by adapterType. In
 * mode 1 a row uses the item's own icon resource and title. Otherwise the avatar and name come
 * from the shared UserInfoCache keyed by customerId, and a draft icon marks drafts. Both modes
 * share the unread badge, the preview text, the friendly timestamp, the avatar tap that opens the
 * profile page, and a pinned background read from the item's tag.
 */
package com.fennoren.ziliao.adapters;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.MsgDraftBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.im.imcache.UserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class MessageChatAdapter extends BaseQuickAdapter<MsgDraftBean, BaseViewHolder> {
    /**
     * Read on every convert call but triggers no redraw, so it affects only rows bound afterwards.
     */
    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    private int adapterType;

    public MessageChatAdapter(@Nullable List<MsgDraftBean> data) {
        super(R.layout.layout_message_chat_item, data);
    }

    @SuppressLint("SetTextI18n") @Override protected void convert(BaseViewHolder helper, MsgDraftBean item) {
        ImageView avatar = helper.getView(R.id.civ_message_chat_head);
        TextView time = helper.getView(R.id.tv_message_chat_tip);
        TextView chat_notice_tip = helper.getView(R.id.chat_notice_tip);
        int unReadSize = item.unReadSize;
        // A count of 3 shows "3"; zero or a negative count hides the badge.
        if (unReadSize <= 0) {
            chat_notice_tip.setVisibility(View.GONE);
        } else {
            chat_notice_tip.setText(unReadSize + "");
            chat_notice_tip.setVisibility(View.VISIBLE);
        }
        if (adapterType == 1) {
            helper.setImageResource(R.id.civ_message_chat_head, item.headRes);
            helper.setText(R.id.tv_message_chat_title, item.title);
            // Rows are recycled, so a draft icon left from an earlier binding is cleared here and
            // in the non-draft branch below.
            time.setCompoundDrawables(null, null, null, null);
        } else {
            String customId = item.customerId;
            UserInfoCache userInfoCache = UserInfoCache.getInstance();
            NimUserInfo userInfo = userInfoCache.getUserInfo(customId);
            // A cached user gets the avatar URL with the 300-size suffix and the app logo as
            // fallback; an uncached one gets the logo alone.
            if (userInfo != null) {
                // 设置头像
                ImageLoader.with(avatar).load(userInfo.getAvatar() + ApiUrls.resize300Suffix, R.mipmap.app_logo);
            } else {
                // 设置默认头像
                ImageLoader.with(avatar).load(R.mipmap.app_logo);
            }
            helper.setText(R.id.tv_message_chat_title, userInfoCache.getUserName(customId));
            String isDraft = item.msgIsDraft;
            // A msgIsDraft of "-1" marks a draft and puts the draft icon before the preview text.
            if ("-1".equals(isDraft)) {
                setDrawableLeft(time);
            } else {
                time.setCompoundDrawables(null, null, null, null);
            }
        }
        time.setText(!TextUtils.isEmpty(item.msgShow) ? item.msgShow : "");
        // A msgTime of 0 leaves the time blank instead of formatting the epoch.
        helper.setText(R.id.tv_message_chat_time, item.msgTime != 0 ? StringUtils2.toFriendlyTime(DateUtil.formatDateTime(item.msgTime)) : "");

        avatar.setOnClickListener(v -> PersonalHomePagerActivity.start(mContext, item.customerId));

        // For example tag 5 (binary 101) gives the gray pinned background and tag 4 the selector.
        long tag = item.getTag();
        // the lowest tag bit marks a pinned conversation
        if ((tag & 1L) == 0) {
            helper.itemView.setBackgroundResource(R.drawable.selector_common_txt_bg);
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#f1f1f1"));
        }
    }

    private void setDrawableLeft(TextView view) {
        Drawable left = mContext.getResources().getDrawable(R.drawable.ic_chat_draft);
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are set
        // to its minimum size first.
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        view.setCompoundDrawables(left, null, null, null);
    }
}
