/*
 * Fills a feed card for a live-stream post by inflating live_style_layout into the shared
 * container, then setting the title, the live or replay status and the cover image. The price
 * section is hidden once the shared setup is done.
 */
package com.fennoren.ziliao.adapters.livestyle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;

public class LiveViewHolder extends BaseStyleViewHolder {
    public LiveViewHolder(Context context, BaseViewHolder helper, PostingBean item) {
        super(context, helper, item);
        // This runs after super() has already called convert() and init(), so the price block is
        // hidden only after all binding has finished.
        helper.getView(R.id.rl_feed_price_info).setVisibility(View.GONE);
    }

    @Override
    protected void init() {
        helper.setText(R.id.tv_live_title, item.liveTitle);
        TextView liveStatus = helper.getView(R.id.tv_live_status);
        // Only liveStatus 1 shows the live label with the selected state; any other value shows
        // the replay label unselected.
        if (item.liveStatus == 1) {
            liveStatus.setText(R.string.tv_living);
            liveStatus.setSelected(true);
        } else {
            liveStatus.setText(R.string.re_player);
            liveStatus.setSelected(false);
        }
        // The cover URL gets resize600Suffix and is center-cropped, with ic_feed_load_failed shown
        // if loading fails.
        ImageLoader.load((ImageView) helper.getView(R.id.img_feed_video_frame)).showWithTransform(item.liveCover + ApiUrls.resize600Suffix, R.drawable.ic_feed_load_failed, new CenterCrop());

    }

    @Override
    protected int getContentResId() {
        return R.layout.live_style_layout;
    }
}
