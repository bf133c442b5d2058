/*
 * Holds one height fraction per bar in scaleYFloats; looping animators write these values and draw
 * reads them. start creates the animators once, each bar's loop delayed more than the one before,
 * so the dips travel left to right, and every update asks the target to redraw. stop cancels the
 * animators and clears the list, so the next start makes fresh ones. draw must be given the paint
 * and the area size by the host view.
 */
package com.fennoren.ziliao.ui.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Four upright bars, one colour each (the colours repeat when fewer are given), that grow and
 * shrink one after the other like a wave. Drawn into the view it is attached to
 * (setTarget), which it redraws as the bars move.
 */
public class LineScaleWaveIndicator {

    protected static final int BAR_COUNT = 4;

    /**
     * Height of each bar, as a part of the full height.
     */
    protected float[] scaleYFloats = new float[]{1f, 1f, 1f, 1f};
    /**
     * Start delay (ms) of each bar's animation.
     */
    protected float[] waveFloats = new float[]{100, 200, 300, 400};

    private final int[] colors;
    private final RectF rect = new RectF();
    private View target;
    private List<Animator> animators;

    public LineScaleWaveIndicator(int[] colors) {
        this.colors = colors;
    }

    public void setTarget(View target) {
        this.target = target;
    }

    public void postInvalidate() {
        if (target != null) {
            target.postInvalidate();
        }
    }

    public List<Animator> createAnimation() {
        List<Animator> list = new ArrayList<>();
        for (int i = 0; i < BAR_COUNT; i++) {
            final int index = i;
            // Each loop goes from full height to 40% and back in one second; a repeat count of -1
            // makes it run without end.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0.4f, 1f);
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(-1);
            // Delays of 100 to 400 ms stagger the bars, so neighbouring bars are a tenth of a
            // cycle apart.
            scaleAnim.setStartDelay((long) waveFloats[i]);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleYFloats[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            // Started as soon as they are created; start only keeps the returned list, which stop
            // needs in order to cancel them.
            scaleAnim.start();
            list.add(scaleAnim);
        }
        return list;
    }

    public void start() {
        if (animators == null) {
            animators = createAnimation();
        }
    }

    public void stop() {
        if (animators != null) {
            for (Animator animator : animators) {
                animator.cancel();
            }
            animators = null;
        }
    }

    public void draw(Canvas canvas, Paint paint, int width, int height) {
        // Four bars and three gaps of equal width make seven slots: a 70px wide area gives 10px
        // bars at x = 0, 20, 40 and 60.
        float barWidth = width / (BAR_COUNT * 2f - 1);
        for (int i = 0; i < BAR_COUNT; i++) {
            // With no colours every bar is white; with two colours the bars alternate.
            paint.setColor(colors == null || colors.length == 0 ? 0xFFFFFFFF : colors[i % colors.length]);
            float barHeight = height * scaleYFloats[i];
            float left = i * barWidth * 2;
            // Bars are centred vertically, so they shrink from both ends.
            float top = (height - barHeight) / 2;
            rect.set(left, top, left + barWidth, top + barHeight);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);
        }
    }
}
