/*
 * Interpolates between two packed ARGB colors for a TypeEvaluator-driven animation, shared through
 * one stateless instance.
 */
package com.fennoren.ziliao.util.drag;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 * 按 ARGB 各分量对颜色做线性插值
 */
public class ColorEvaluator implements TypeEvaluator {
    // 使用单例模式
    private static final ColorEvaluator INSTANCE = new ColorEvaluator();

    public static ColorEvaluator getInstance() {
        return INSTANCE;
    }


    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Integer colors, because the cast throws on any other type.
        int startColor = (int) startValue;
        int startA = (startColor >> 24) & 0xff;
        int startR = (startColor >> 16) & 0xff;
        int startG = (startColor >> 8) & 0xff;
        int startB = startColor & 0xff;

        int endColor = (int) endValue;
        int endA = (endColor >> 24) & 0xff;
        int endR = (endColor >> 16) & 0xff;
        int endG = (endColor >> 8) & 0xff;
        int endB = endColor & 0xff;

        // Each channel is its start value plus the truncated fraction of the difference, shifted
        // back into place. For example, from 0xFF000000 to 0xFFFFFFFF at 0.5, alpha stays 255 and
        // each color channel becomes 127, giving 0xFF7F7F7F.
        return ((startA + (int) (fraction * (endA - startA))) << 24) |
                ((startR + (int) (fraction * (endR - startR))) << 16) |
                ((startG + (int) (fraction * (endG - startG))) << 8) |
                ((startB + (int) (fraction * (endB - startB))));
    }
}
