/*
 * Computes display sizes from pixel sizes. One calculate fits given dimensions between a longest
 * and a shortest edge. The other scales a drawable resource's bounds to one edge. decodeBitmap
 * loads the resource in full.
 */
package com.fennoren.ziliao.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fennoren.ziliao.app.LaiXiApplication;

/**
 * Display sizes of pictures in chat bubbles: scaled into a longest and shortest edge, keeping
 * their shape as far as the limits allow.
 */
public class ImageSizeCalculator {

    /** A width and height in px. */
    public static class ImageSize {
        public int width;
        public int height;

        ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * width x height scaled down so the longer edge is at most maxEdge, then up so the shorter edge
     * is at least minEdge (the longer one still at most maxEdge). Unknown sizes give a minEdge
     * square.
     */
    public static ImageSize calculate(int width, int height, int maxEdge, int minEdge) {
        if (width <= 0 || height <= 0) {
            return new ImageSize(minEdge, minEdge);
        }
        float w = width;
        float h = height;
        float longer = Math.max(w, h);
        if (longer > maxEdge) {
            // Example: 4000x1000 with maxEdge 600 and minEdge 200 scales by 0.15 to 600x150.
            float scale = maxEdge / longer;
            w *= scale;
            h *= scale;
        }
        float shorter = Math.min(w, h);
        if (shorter < minEdge) {
            // Continuing, 150 is below 200, so the scale is 4/3: the width of 800 is capped at 600
            // and the height becomes 200, giving 600x200, so the shape changes when both limits
            // cannot hold.
            float scale = minEdge / shorter;
            w = Math.min(w * scale, maxEdge);
            h = Math.min(h * scale, maxEdge);
        }
        return new ImageSize(Math.round(w), Math.round(h));
    }

    /**
     * {width, height} of a drawable resource scaled to edge: its width when byWidth, else its
     * height.
     */
    public static int[] calculate(int edge, int drawableRes, boolean byWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixels are allocated; when they are not positive, as
        // on a failed decode, an edge-by-edge square is returned.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(LaiXiApplication.mAppContext.getResources(), drawableRes, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return new int[]{edge, edge};
        }
        if (byWidth) {
            // Multiplying before dividing keeps precision, and the result is truncated: edge 300
            // on a 600x400 image gives {300, 200}.
            return new int[]{edge, edge * options.outHeight / options.outWidth};
        }
        return new int[]{edge * options.outWidth / options.outHeight, edge};
    }

    public static Bitmap decodeBitmap(int drawableRes) {
        return BitmapFactory.decodeResource(LaiXiApplication.mAppContext.getResources(), drawableRes);
    }
}
