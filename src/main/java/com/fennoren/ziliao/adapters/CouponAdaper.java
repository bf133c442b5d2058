/*
 * Binds coupon items into a single-layout list. For each row it waits until the image view has
 * been measured, then sets the image height from that width and loads the item's image through
 * ImageLoader.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.GiftTypeBean;
import com.fennoren.ziliao.glide.ImageLoader;

import java.util.List;

public class CouponAdaper extends BaseQuickAdapter<GiftTypeBean.GiftBean, BaseViewHolder> {


    public CouponAdaper(@Nullable List<GiftTypeBean.GiftBean> data) {

        super(R.layout.item_coupon_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftTypeBean.GiftBean giftBean) {
        final ImageView ivImage = helper.getView(R.id.iv_image);
        // The image height follows its measured width, so wait for layout
        ivImage.post(() -> {
            int width = ivImage.getMeasuredWidth();
            final ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
            // Height is 26% of the measured width, truncated: a 1000 px wide image gets 260 px.
            layoutParams.height = (int) (width * 0.26);
            ImageLoader.with(ivImage).load(giftBean.getImage(), R.drawable.ic_bg_share_award);
        });


    }
}
