/*
 * Draws the inherited CircleProgressView ring first and then, if one is set, a drawable centred on
 * top. setAttributeResourceId loads the drawable and redraws only when the id changes.
 */
package com.fennoren.ziliao.ui.widgets.zego;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.fennoren.ziliao.ui.widgets.CircleProgressView;

/**
 * Download ring (0 to 100) with an icon in its middle, e.g. the start or pause sign.
 */
public class DonutProgress extends CircleProgressView {

    private Drawable mAttributeDrawable;
    private int mAttributeResourceId;

    public DonutProgress(Context context) {
        super(context);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAttributeResourceId(int resId) {
        // Setting the same id again neither reloads the drawable nor redraws.
        if (resId != mAttributeResourceId) {
            mAttributeResourceId = resId;
            // Id 0 removes the icon.
            mAttributeDrawable = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAttributeDrawable != null) {
            // The icon is half the smaller side and centred: a 100 x 80 view gives a 40 px square
            // at left 30, top 20.
            int size = Math.min(getWidth(), getHeight()) / 2;
            int left = (getWidth() - size) / 2;
            int top = (getHeight() - size) / 2;
            mAttributeDrawable.setBounds(left, top, left + size, top + size);
            mAttributeDrawable.draw(canvas);
        }
    }
}
