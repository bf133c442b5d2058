/*
 * `ListView` adapter for recent-chat contacts using the view-holder pattern. Each row gets the
 * message preview, the cached display name, an unread badge and a formatted time. `setData` swaps
 * the whole list and redraws.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.MsgPreviewHelper;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.im.imcache.UserInfoCache;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class NotiChatListAdapter extends BaseAdapter {

    private List<RecentContact> mDatas;
    private final Context mContext;
    public NotiChatListAdapter(List<RecentContact> datas,
                                    Context context) {
        mDatas = datas;
        mContext = context;
    }


    /**
     * Replaces the list reference rather than copying it, then asks the list to rebind.
     */
    public void setData(List<RecentContact> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so the list view never calls `getItem` or `getView` for it.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Inflates and looks up the child views only for a new row. Recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_chat_notic, null);
            vh = new ViewHolder();
            vh.mTvType = convertView.findViewById(R.id.chat_tv_type);
            vh.mTvName = convertView.findViewById(R.id.chat_tv_name);
            vh.mTvTime = convertView.findViewById(R.id.chat_tv_time);
            vh.mTvTips = convertView.findViewById(R.id.chat_notice_tip);
            vh.mImageViewHead = convertView.findViewById(R.id.chat_iv_head);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        RecentContact rc = mDatas.get(position);

        String nimId = rc.getContactId();
        vh.mTvType.setText(MsgPreviewHelper.getContactPreview(rc));
        vh.mTvName.setText(UserInfoCache.getInstance().getDisplayName(nimId));
        int unreadCount = rc.getUnreadCount();
        // Example: 5 shows "5", 100 shows "99+", and 0 hides the badge.
        if (unreadCount > 0) {
            vh.mTvTips.setVisibility(View.VISIBLE);
            if (unreadCount < 100) {
                vh.mTvTips.setText(String.valueOf(unreadCount));
            } else {
                vh.mTvTips.setText("99+");
            }
        } else {
            vh.mTvTips.setVisibility(View.GONE);
        }
        long time = rc.getTime();
        vh.mTvTime.setText(StringUtils2.formatDisplayTime(DateUtil.parseTime(time)));
        return convertView;
    }


    static class ViewHolder {
        TextView mTvType;
        TextView mTvName;
        TextView mTvTime;
        TextView mTvTips;
        ImageView mImageViewHead;
    }
}
