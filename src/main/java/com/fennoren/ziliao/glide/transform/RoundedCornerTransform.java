package com.fennoren.ziliao.glide.transform;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Rounds a picture's corners by a radius given in dp.
 */
public class RoundedCornerTransform extends RoundedCorners {

    public RoundedCornerTransform(Context context, int radiusDp) {
        super(Math.max(1, Math.round(radiusDp * context.getResources().getDisplayMetrics().density)));
    }
}
