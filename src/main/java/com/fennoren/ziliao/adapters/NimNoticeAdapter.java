/*
 * Binds a recent-chat contact to a notice row: preview text, the cached display name, a formatted
 * time and an unread badge.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.MsgPreviewHelper;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.im.imcache.UserInfoCache;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class NimNoticeAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {
    public NimNoticeAdapter(@Nullable List<RecentContact>data) {
        super(R.layout.item_chat_notic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentContact item) {
        long time = item.getTime();
        int unreadCount = item.getUnreadCount();
        helper.setText(R.id.chat_tv_type, MsgPreviewHelper.getContactPreview(item))
                .setText(R.id.chat_tv_name, UserInfoCache.getInstance().getDisplayName(item.getContactId()))
                .setText(R.id.chat_tv_time, StringUtils2.formatDisplayTime(DateUtil.parseTime(time)))
                .setText(R.id.chat_notice_tip, unreadCount > 0 && unreadCount < 100 ? String.valueOf(unreadCount) : "99+")
                .setGone(R.id.chat_notice_tip, unreadCount > 0);
    }
}
