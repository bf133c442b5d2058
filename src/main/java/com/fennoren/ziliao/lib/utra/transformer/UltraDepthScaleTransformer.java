/*
 * Gives ViewPager pages a depth effect: as a page moves away from the centre slot it shrinks,
 * turns about its vertical axis and slides back toward the centre. Pages past position 1 are left
 * untouched, while every position at or below 0 takes the left branch.
 */
package com.fennoren.ziliao.lib.utra.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 景深模式
 */
public class UltraDepthScaleTransformer implements ViewPager.PageTransformer {

    private static final float MAX_ROTATION = 30f;//最大旋转的角度
    private static final float MIN_SCALE = 0.5f; //最小缩放比例

    @Override
    public void transformPage(View view, float position) {
        // Scale is 1 at position 0 and 0.5 at ±1. For example, position 0.4 gives 0.5 + 0.5 × 0.6
        // = 0.8 and a rotation of 30 × 0.4 = 12 degrees.
        float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));//本次缩放因子
        float rotate = MAX_ROTATION * Math.abs(position);

        if (position <= 0f) {
            // Moves the page 19% of its width toward the centre; position -1 shifts it by +0.19 ×
            // width.
            view.setTranslationX(view.getWidth() * -position * 0.19f);
            view.setPivotY(view.getHeight() * 0.5f);
            view.setPivotX(view.getWidth() * 0.5f);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setRotationY(rotate);
        } else if (position <= 1f) {
            view.setTranslationX(view.getWidth() * -position * 0.19f);
            view.setPivotY(view.getHeight() * 0.5f);
            view.setPivotX(view.getWidth() * 0.5f);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Right-side pages use the negated angle, so the two sides turn as mirror images.
            view.setRotationY(-rotate);
        }
    }


}
