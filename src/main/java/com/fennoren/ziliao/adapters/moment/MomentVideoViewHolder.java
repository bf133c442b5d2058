/*
 * Sizes and binds the video part of a moment card. The cover image and the PlayTextureView get the
 * same box, worked out from the video's reported orientation and one third of the screen height.
 * The cover is loaded with the resize-400 suffix. The container is registered as a child-click
 * target, and the duration label is shown only when a length is known.
 */
package com.fennoren.ziliao.adapters.moment;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.NewMomentAdapter;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.ui.widgets.player.PlayTextureView;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.ScreenUtils2;

import java.util.List;

public class MomentVideoViewHolder extends BaseMomentViewHolder {
    private boolean isDisplayMenu;

    public MomentVideoViewHolder(RecyclerView rv_dynamic_video, ContentRepository mCoreDynamicApi, RelationRequest mRelationRequest,
                                 Activity mContext, NewMomentAdapter mNewDynamicAdapter, BaseViewHolder helper, HomeFollowPostBean mHomeFollowPostBeanList,
                                 List<HomeFollowPostBean> list, boolean isDisplayMenu) {
        super(mCoreDynamicApi, mRelationRequest, mContext, mNewDynamicAdapter, helper, mHomeFollowPostBeanList);
        this.mNewDynamicAdapter = mNewDynamicAdapter;
    }

    @Override
    public void refreshView() {
        ImageView imageView = (ImageView) helper.getView(R.id.img_dynamic_video);
        PlayTextureView playIGSV = (PlayTextureView) helper.getView(R.id.playTextureView);

        // Fallback size used when videoWide or videoHigh is missing or not an integer. If only the
        // height fails to parse, the parsed width is kept together with a height of 1920.
        int width = 1080;
        int height = 1920;
        try {
            width = Integer.parseInt(item.videoWide);
            height = Integer.parseInt(item.videoHigh);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int w;
        int h;
        // Landscape videos use a third of the screen height as their width; all others use it as
        // their height. On a 1920 px screen, landscape gives 640 x 360 and portrait gives 360 x
        // 640. Equal sides take the portrait branch.
        if (width > height) {
            w = ScreenUtils2.getScreenHeight((Context) mContext) / 3;
            h = (int) (w * 0.5625);
        } else {
            h = ScreenUtils2.getScreenHeight((Context) mContext) / 3;
            w = (int) (h * 0.5625);
        }

        imageView.getLayoutParams().width = w;
        imageView.getLayoutParams().height = h;

        playIGSV.getLayoutParams().width = w;
        playIGSV.getLayoutParams().height = h;

        // The player is given the same box that was set on its layout params and on the cover
        // image.
        playIGSV.setVideoSize(w, h);

        ImageLoader.with(imageView).loadWithError(item.videoIcon+ApiUrls.resize400Suffix, R.drawable.ic_feed_load_failed, new CenterCrop());
        // Makes taps on the video container reach the holder adapter's item-child click listener
        // instead of being handled here.
        helper.addOnClickListener(R.id.video_container);

        // A zero videoSecond hides the duration label; any other value shows it (setGone with true
        // means visible) with the formatted length.
        if (item.videoSecond != 0) {
            helper.setGone(R.id.txt_video_time_long, true).setText(R.id.txt_video_time_long, DateUtil.format(item.videoSecond));
        } else {
            helper.setGone(R.id.txt_video_time_long, false);
        }
    }


    @Override
    public int getContentResId() {
        return R.layout.dynamic_item_video_layout;
    }

}
