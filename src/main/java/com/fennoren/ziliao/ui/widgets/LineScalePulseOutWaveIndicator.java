/*
 * Loading indicator that pulses four bars of the parent wave indicator by shrinking and restoring
 * their vertical scale, each bar starting after its own delay.
 */
package com.fennoren.ziliao.ui.widgets;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class LineScalePulseOutWaveIndicator extends LineScaleWaveIndicator {
    public LineScalePulseOutWaveIndicator(int[] colors) {
        super(colors);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        final long[] delays = new long[]{500, 100, 200, 300};
        for (int i = 0; i < 4; i++) {
            final int finalI = i;
            // Each cycle scales from full height to 30% and back over 900 ms; a repeat count of -1
            // loops forever.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            scaleAnim.setDuration(900);
            scaleAnim.setRepeatCount(-1);
            scaleAnim
                    .setStartDelay((long) waveFloats[i]);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Writes into the inherited scaleYFloats slot for this bar; postInvalidate
                    // requests a redraw that reads it.
                    scaleYFloats[finalI] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            // Animators are started here, before the list is returned.
            scaleAnim.start();
            animators.add(scaleAnim);
        }
        return animators;
    }
}
