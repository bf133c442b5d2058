/*
 * Draws a countdown ring behind the TextView's own text. reStart cancels any running animator and
 * builds a linear ValueAnimator from 1 to 0 over mTimeMillis. On each frame the value is stored in
 * mProgress and the view redraws. onDraw paints the full track, then an arc of 360 × mProgress
 * from the top, then the text. stop and detaching from the window cancel the animator and leave
 * mProgress at its last value.
 */
package com.fennoren.ziliao.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

/**
 * Text in a ring that empties over the given time: reStart() fills the ring and lets it run
 * down, stop() halts it where it is. The text itself is set by the caller.
 */
public class CircleTextProgressbar extends AppCompatTextView {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Length of one run in ms; a change applies from the next reStart, not to a run already going.
     */
    private long mTimeMillis = 3000;
    /**
     * Fraction of the ring still shown, from 1 (full) to 0 (empty); it starts at 1 so the ring is
     * whole before the first run.
     */
    private float mProgress = 1f;
    private ValueAnimator mAnimator;

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setColor(0x33000000);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(0xFFFF4E70);
        setProgressLineWidth(Math.round(4 * getResources().getDisplayMetrics().density));
    }

    public void setProgressLineWidth(int width) {
        mTrackPaint.setStrokeWidth(width);
        mProgressPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setTimeMillis(int timeMillis) {
        mTimeMillis = timeMillis;
    }

    public void reStart() {
        // Cancelling first means two animators never write mProgress at once.
        stop();
        mAnimator = ValueAnimator.ofFloat(1f, 0f);
        mAnimator.setDuration(mTimeMillis);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        // Reset at once so the frames before the animator's first update show a full ring rather
        // than the value where it stopped.
        mProgress = 1f;
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mProgressPaint.getStrokeWidth() / 2;
        // The ring sits in the centred square of the shorter side, inset by half the stroke: a
        // 120×80 view with a 4px stroke gives an oval from (22, 2) to (98, 78).
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        mOval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        canvas.drawArc(mOval, -90, 360 * mProgress, false, mProgressPaint);
        // The text is drawn last so it stays above the ring.
        super.onDraw(canvas);
    }
}
