/*
 * Rounds bitmap corners with TransformationUtils, using a radius turned from dp into pixels once
 * in the constructor. equals, hashCode and updateDiskCacheKey all rest on the class ID and that
 * pixel radius. Glide therefore treats two instances with the same radius as one transformation in
 * its memory and disk caches.
 */
package com.fennoren.ziliao.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Rounds a picture's corners by a radius given in dp.
 */
public class RoundedCornerTransform extends BitmapTransformation {

    private static final String ID = "com.fennoren.ziliao.glide.transform.RoundedCornerTransform";
    private final int radiusPx;

    public RoundedCornerTransform(Context context, int radiusDp) {
        // Example: 8 dp at density 2.75 gives 22 px. The floor of 1 turns a 0 dp radius into 1 px.
        radiusPx = Math.max(1, Math.round(radiusDp * context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornerTransform && ((RoundedCornerTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        // Built from the same radius that equals compares, so equal instances always hash alike.
        return ID.hashCode() * 31 + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius follows the ID as four big-endian bytes, so radii of 22 and 220 give
        // different disk keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusPx).array());
    }
}
