/*
 * Draws a full track ring and, over it, an arc whose sweep is the progress as a share of the
 * maximum, starting at the top. The setters only store values and invalidate. All geometry is
 * worked out in onDraw from the current size, padding and stroke width, and both paints always
 * share one width.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top as the progress goes from 0 to its maximum (100 unless
 * set).
 */
public class CircleProgressView extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * A maximum of zero or less draws only the track.
     */
    private int mMaxProgress = 100;
    private float mProgress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(0x4DFFFFFF);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.WHITE);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    protected void setProgressWidth(float width) {
        mTrackPaint.setStrokeWidth(width);
        mProgressPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke because the stroke is centred on the path, and this
        // keeps it inside the padding.
        float half = mProgressPaint.getStrokeWidth() / 2;
        mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        float size = Math.min(mOval.width(), mOval.height());
        // Shrinks the longer side so the ring is a circle centred in the space: a 100×60 box
        // becomes 60×60, inset 20 on the left and right.
        mOval.inset((mOval.width() - size) / 2, (mOval.height() - size) / 2);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        if (mMaxProgress > 0) {
            // Progress is clamped to 0..max before scaling. With max 100, progress 25 sweeps 90
            // degrees, 150 sweeps the full 360, and a negative value sweeps nothing.
            float sweep = 360f * Math.max(0, Math.min(mProgress, mMaxProgress)) / mMaxProgress;
            // -90 degrees is the top of the circle, because Canvas angles start at three o'clock
            // and grow clockwise.
            canvas.drawArc(mOval, -90, sweep, false, mProgressPaint);
        }
    }
}
