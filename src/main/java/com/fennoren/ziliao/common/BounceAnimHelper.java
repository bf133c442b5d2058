/*
 * Plays a scale bounce on a view and keeps the running animation, so the next call can stop it
 * first.
 */
package com.fennoren.ziliao.common;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class BounceAnimHelper {
    private Animator animatorSet = null;

    /**
     * 通过放大缩小模拟弹出弹回、实现弹来弹去动画效果
     */
    public void playBounceAnimation(View target) {

        // Listeners are removed before end(), so ending the old bounce fires no callbacks; it is
        // stopped before the new one starts.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.end();
            animatorSet.cancel();
        }
        final float from = 2.4f;
        final float over = 0.6f;
        final float to = 1.0f;
        // Both axes scale 2.4 → 0.6 → 1.0 together over 200 ms.
        ObjectAnimator holderScaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", from, over, to);
        ObjectAnimator holderScaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", from, over, to);

        AnimatorSet set = new AnimatorSet();
        animatorSet = set;
        set.setDuration(200L);
        set.setInterpolator(new OvershootInterpolator());//越过终点后回弹，模拟弹簧效果
        set.playTogether(holderScaleXAnimator, holderScaleYAnimator);
        set.start();
    }
}
