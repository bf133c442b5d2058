/*
 * Shrinks ViewPager pages as they leave the centre, down to 75% at one page's distance, while the
 * centred page stays at full size.
 */
package com.fennoren.ziliao.lib.utra.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 缩放特效
 * 1.中间的放大正常显示
 * 2.中心页两侧的页面会按一定的比例缩小显示
 */
public class UltraScaleTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;//侧边显示部分比例范围 ，中心显示正常

    @Override
    public void transformPage(View view, float position) {

        int pageWidth = view.getWidth();

        // Position ±0.5 gives 0.75 + 0.25 × 0.5 = 0.875.
        float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));//本次缩放因子

        if (position < 0) {//第0页到左移动
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else if (position == 0) {//中心页面
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) {//0页到右移动
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
		
    }

}
