/*
 * Keeps integer progress and secondary progress clamped to 0..mMax and maps them to x positions
 * inset by the thumb radius at both ends, so the thumb is never cut off. onDraw layers the
 * background line, the secondary part, the progress part and the thumb. trackTo turns a touch's x
 * into progress and sends onProgressChanged on every down and move; lift or cancel also sends
 * onTrackingTouchFinish. Setters called from code do not notify, except setDragLrcProgress.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Flat seek bar drawn in code: a track, a secondary (e.g. buffered) part, the progress part and a
 * round thumb, each in its own colour. Dragging moves the progress and tells the listener; the
 * end of a drag is reported apart, which is when the music player seeks.
 */
public class CustomSeekBar extends View {

    public interface OnChangeListener {
        void onProgressChanged(CustomSeekBar seekBar);

        void onTrackingTouchFinish(CustomSeekBar seekBar);
    }

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSecondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The line is 2dp thick. The 7dp thumb radius also sets how far the line is inset from each
     * padding edge.
     */
    private final float mLineHeight;
    private final float mThumbRadius;

    private int mMax = 100;
    private int mProgress;
    private int mSecondaryProgress;
    private OnChangeListener mOnChangeListener;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mLineHeight = 2 * density;
        mThumbRadius = 7 * density;
        mBackgroundPaint.setColor(0xFFDDDDDD);
        mSecondPaint.setColor(0xFFBBBBBB);
        mProgressPaint.setColor(0xFF888888);
        mThumbPaint.setColor(Color.WHITE);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mOnChangeListener = listener;
    }

    public void setBackgroundPaintColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
    }

    public void setSecondProgressColor(int color) {
        mSecondPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    public void setThumbColor(int color) {
        mThumbPaint.setColor(color);
        invalidate();
    }

    public void setMax(int max) {
        // A negative max becomes 0, which turns off touch and pins every position to the left end;
        // the progress is pulled down to fit the new max.
        mMax = Math.max(0, max);
        mProgress = Math.min(mProgress, mMax);
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Returns the same value as getProgress, widened to long.
     */
    public long getCurrentProgress() {
        return mProgress;
    }

    public void setSecondaryProgress(int secondaryProgress) {
        mSecondaryProgress = Math.max(0, Math.min(secondaryProgress, mMax));
        invalidate();
    }

    /**
     * Moves the bar to where the lyrics were dragged, as a drag of the bar itself would.
     */
    public void setDragLrcProgress(int progress) {
        // setProgress clamps first, so the listener sees the clamped value; onTrackingTouchFinish
        // is not sent here.
        setProgress(progress);
        if (mOnChangeListener != null) {
            mOnChangeListener.onProgressChanged(this);
        }
    }

    private float left() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float xOf(int progress) {
        // A linear map from 0..mMax to left()..right(): on a track from 14 to 214 with max 100,
        // progress 25 lands at x 64.
        return mMax == 0 ? left() : left() + (right() - left()) * progress / mMax;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float top = cy - mLineHeight / 2;
        float bottom = cy + mLineHeight / 2;
        // Drawn in this order so the progress part covers the secondary part and the thumb covers
        // the end of the progress.
        canvas.drawRect(left(), top, right(), bottom, mBackgroundPaint);
        canvas.drawRect(left(), top, xOf(mSecondaryProgress), bottom, mSecondPaint);
        canvas.drawRect(left(), top, xOf(mProgress), bottom, mProgressPaint);
        canvas.drawCircle(xOf(mProgress), cy, mThumbRadius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With max 0 there is no range to map a touch onto, so the touch is refused and left to
        // other views.
        if (!isEnabled() || mMax == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture while the thumb is being
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                trackTo(event.getX());
                // Returning true on down is what lets this view receive the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel, like up, moves the progress to the event's x before reporting the end of
                // the drag.
                trackTo(event.getX());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mOnChangeListener != null) {
                    mOnChangeListener.onTrackingTouchFinish(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void trackTo(float x) {
        float width = right() - left();
        // If the width is zero or negative, i.e. the view is narrower than the two thumb insets,
        // every touch maps to 0.
        float fraction = width <= 0 ? 0 : (x - left()) / width;
        // The fraction is clamped to 0..1 and rounded: x 65 on the 14..214 track with max 100
        // gives 0.255, which rounds to 26.
        setProgress(Math.round(Math.max(0, Math.min(1, fraction)) * mMax));
        if (mOnChangeListener != null) {
            mOnChangeListener.onProgressChanged(this);
        }
    }
}
