/*
 * Fills a ranking feed card by inflating rank_style_layout into the shared container, then setting
 * an online-status icon, the status text and the video frame image.
 */
package com.fennoren.ziliao.adapters.livestyle;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;

public class RankViewHolder extends BaseStyleViewHolder {
    public RankViewHolder(Context context, BaseViewHolder helper, PostingBean item) {
        super(context, helper, item);
    }

    @Override
    protected void init() {
        ImageView statusIcon = helper.getView(R.id.img_status_icon);
        String onlineStatus = item.online;
        // online "2" picks the video icon and "3" picks the audio icon; any other value, including
        // null, falls back to the message icon.
        if ("2".equals(onlineStatus)) {
            statusIcon.setImageResource(R.drawable.online_status_video_icon);
        } else if ("3".equals(onlineStatus)) {
            statusIcon.setImageResource(R.drawable.online_status_audio_icon);
        } else {
            statusIcon.setImageResource(R.drawable.online_status_message_icon);
        }
        // The status text is always txt_status_online, whatever value online holds; only the icon
        // changes.
        helper.setText(R.id.txt_feed_online_status, mContext.getString(R.string.txt_status_online));

        // The frame URL uses resize600Suffix with center crop, matching LiveViewHolder's cover
        // loading but reading videoFrame instead of liveCover.
        ImageLoader.load((ImageView) helper.getView(R.id.img_feed_video_frame)).showWithTransform(item.videoFrame + ApiUrls.resize600Suffix, R.drawable.ic_feed_load_failed, new CenterCrop());
    }

    @Override
    protected int getContentResId() {
        return R.layout.rank_style_layout;
    }
}
