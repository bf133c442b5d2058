/*
 * Turns horizontal paging into vertical motion by cancelling each page's X offset and shifting it
 * by position times its height.
 */
package com.fennoren.ziliao.lib.utra.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class UltraVerticalTransformer implements ViewPager.PageTransformer {

    /**
     * Holds the Y offset of whichever page was transformed last; getPosition returns this offset,
     * not the position argument.
     */
    private float yPosition;

    public float getPosition() {
        return yPosition;
    }

    @Override
    public void transformPage(View view, float position) {

        view.setTranslationX(view.getWidth() * -position);
        yPosition = position * view.getHeight();
        view.setTranslationY(yPosition);

    }
}
