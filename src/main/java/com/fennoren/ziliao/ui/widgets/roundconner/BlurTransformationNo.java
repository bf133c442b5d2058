/*
 * Blurs a bitmap for Glide by shrinking it to a quarter of each side, box-blurring its pixel array
 * and returning the small bitmap. transform drives boxBlur, which runs over rows and then columns,
 * in place, twice. equals, hashCode and updateDiskCacheKey depend on the radius alone, so Glide's
 * caches keep different radii apart.
 */
package com.fennoren.ziliao.ui.widgets.roundconner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs a picture (the hidden photo of a locked moment, the caller's
 * picture behind a finished call). The radius is in pixels of a copy shrunk to a quarter, so the
 * blur stays cheap.
 */
public class BlurTransformationNo extends BitmapTransformation {

    private static final String ID = "com.fennoren.ziliao.ui.widgets.roundconner.BlurTransformationNo";
    private static final int SAMPLING = 4;
    private final int radius;

    public BlurTransformationNo(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Each side shrinks by SAMPLING but never below 1 px; a 1000x600 source becomes 250x150.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // A radius below 1 is raised to 1, so some blur always happens.
        int r = Math.max(1, radius);
        // Two passes of a box blur (rows, then columns) approach a gaussian blur.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, width, height, r, true);
            boxBlur(pixels, width, height, r, false);
        }
        // The scaled copy is reused only when it is mutable and is not the input itself, so the
        // caller's bitmap is never written. Otherwise a new ARGB_8888 bitmap of the small size
        // receives the pixels.
        Bitmap result = small.isMutable() && small != toTransform ? small
                : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int[] line = new int[length];
        // Each line is copied out first, so every average in this pass reads values from before
        // the pass rather than ones already blurred.
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, count = 0;
                // The window is clamped to the line, so fewer pixels are averaged at the edges.
                // With r = 1 the first pixel averages indexes 0 and 1 with count 2.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = line[k];
                    // The unsigned shift keeps alpha in 0..255 when its top bit is set.
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    green += (c >> 8) & 0xFF;
                    blue += c & 0xFF;
                    count++;
                }
                int blurred = ((a / count) << 24) | ((red / count) << 16) | ((green / count) << 8) | (blue / count);
                pixels[horizontal ? l * width + i : i * width + l] = blurred;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformationNo && ((BlurTransformationNo) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The class ID and the radius as four big-endian bytes form the disk cache key, matching
        // what equals compares.
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
