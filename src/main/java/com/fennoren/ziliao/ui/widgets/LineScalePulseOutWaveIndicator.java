package com.fennoren.ziliao.ui.widgets;

import com.nineoldandroids.a.a;
import com.nineoldandroids.a.q;

import java.util.ArrayList;
import java.util.List;

/**
 * Variant of the wave indicator with four bars that pulse down to 0.3 of their height and back,
 * over 900 ms, repeating forever.
 */
public class LineScalePulseOutWaveIndicator extends LineScaleWaveIndicator {
    public LineScalePulseOutWaveIndicator(int[] colors) {
        super(colors);
    }

    @Override
    public List<a> createAnimation() {
        List<a> animators = new ArrayList<>();
        final long[] delays = new long[]{500, 100, 200, 300};
        for (int i = 0; i < 4; i++) {
            final int finalI = i;
            q scaleAnim = q.b(1f, 0.3f, 1f);
            scaleAnim.d(900);
            scaleAnim.a(-1);
            scaleAnim
                    .a((long) waveFloats[i]);
            scaleAnim.a(new q.b() {
                @Override
                public void onAnimationUpdate(q animation) {
                    // The current scale is written per bar and a redraw is requested, which keeps
                    // the draw step in sync with the animation.
                    scaleYFloats[finalI] = (float) animation.u();
                    postInvalidate();
                }
            });
            scaleAnim.a();
            animators.add(scaleAnim);
        }
        return animators;
    }
}
