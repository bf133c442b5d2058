/*
 * Implements the gallery picker's ImageLoader by handing each path to Glide, which ties the
 * request to the given context; the activity argument is not used.
 */
package com.fennoren.ziliao.util;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fennoren.ziliao.lib.gallerypick.inter.ImageLoader;
import com.fennoren.ziliao.lib.gallerypick.widget.GalleryImageView;

/**
 * The gallery picker's image loader: Glide, center-cropped to the cell size.
 */
public class DisplayGlideImageLoad implements ImageLoader {

    @Override
    public void displayImage(Activity activity, Context context, String path, GalleryImageView imageView, int width,
                             int height) {
        // override makes Glide decode at the cell's width and height instead of the full image
        // size, and centerCrop fills the cell by cutting off the overflow.
        Glide.with(context).load(path).apply(new RequestOptions().centerCrop().override(width, height)).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
