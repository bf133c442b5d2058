/*
 * Banner page holder that makes one full-size ImageView in createView() and loads the bound string
 * into it in onBind(). The view is kept in a field, so onBind() must follow createView() on the
 * same holder.
 */
package com.fennoren.ziliao.adapters.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.banner.holder.BannerViewHolder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennoren.ziliao.glide.ImageLoader;

/**
 * Banner page showing one picture (URL or path), filling the page.
 */
public class AliBannerViewHolder implements BannerViewHolder<String> {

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
    public void onBind(Context context, int position, String data) {
        // Glide's CenterCrop is applied during the load, matching the view's CENTER_CROP scale
        // type.
        ImageLoader.with(mImageView).load(data, 0, new CenterCrop());
    }
}
