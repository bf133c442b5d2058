/*
 * One animator loops a fraction from 0 to 1 every 600 ms; each update stores the fraction and
 * redraws. onDraw turns the fraction into a centred bar whose width grows while its alpha falls.
 * startAnimation always clears any running animator first, so repeated calls never stack loops.
 * stopAnimation and detaching cancel the animator.
 */
package com.fennoren.ziliao.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin line that keeps growing out from the middle and fading while a video buffers:
 * startAnimation() shows and runs it, stopAnimation() stops and hides it.
 */
public class VideoBufferProgress extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mFraction;

    public VideoBufferProgress(Context context) {
        this(context, null);
    }

    public VideoBufferProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    public void startAnimation() {
        stopAnimation();
        // stopAnimation also sets GONE, so this line is needed to show the view again.
        setVisibility(VISIBLE);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(600);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> {
            mFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In a 400px wide view at fraction 0.5, the bar spans 100px to 300px with alpha 127.
        float half = getWidth() * mFraction / 2;
        mPaint.setAlpha((int) (255 * (1 - mFraction)));
        canvas.drawRect(getWidth() / 2f - half, 0, getWidth() / 2f + half, getHeight(), mPaint);
    }
}
