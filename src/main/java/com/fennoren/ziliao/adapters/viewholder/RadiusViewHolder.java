/*
 * Banner page holder for NearByBannerBean items. createView() makes a full-size ImageView and
 * keeps it, and onBind() loads the bean's picture path into that view. The picture is cropped and
 * rounded in one Glide transformation chain, so onBind() must follow createView() on the same
 * holder.
 */
package com.fennoren.ziliao.adapters.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.banner.holder.BannerViewHolder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennoren.ziliao.bean.NearByBannerBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.glide.transform.RoundedCornerTransform;

/**
 * Banner page showing a banner's picture with rounded corners.
 */
public class RadiusViewHolder implements BannerViewHolder<NearByBannerBean> {

    /**
     * Corner radius passed, with the context, to RoundedCornerTransform.
     */
    private static final int RADIUS_DP = 8;

    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void onBind(Context context, int position, NearByBannerBean data) {
        // CenterCrop runs first in the MultiTransformation, so the corners are rounded on the
        // cropped bitmap rather than cut off by a later crop. The bound data must not be null,
        // because its picture path is read directly.
        ImageLoader.with(mImageView).load(data.getPicturePath(), 0,
                new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornerTransform(context, RADIUS_DP)));
    }
}
