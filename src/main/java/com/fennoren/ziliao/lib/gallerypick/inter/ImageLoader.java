/*
 * Pluggable image display contract. It draws a path into a GalleryImageView at a given width and
 * height and can clear its memory cache. It extends Serializable so an implementation can be
 * passed along as serialized data.
 */
package com.fennoren.ziliao.lib.gallerypick.inter;

import android.app.Activity;
import android.content.Context;

import com.fennoren.ziliao.lib.gallerypick.widget.GalleryImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {


    void displayImage(Activity activity, Context context, String path, GalleryImageView imageView, int width, int height);

    void clearMemoryCache();
}
