/*
 * The recorder pushes recorded time in through setProgress; the button draws its ring from that
 * and turns raw touches into the four listener calls. Drawing and touch handling share the split
 * list and the delete, recording and over flags. startRecodeAnimation must run before progress can
 * trigger onOver, and closeButton ends that window. The caller drives the part cycle: setSplit
 * after each part, setDeleteMode then deleteSplit to drop the last one, and cleanSplit to start
 * over.
 */
package com.fennoren.ziliao.ui.widgets.alivideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Round record button of the short-video recorder with the recorded time as a ring round it (0 to
 * setMax). A tap or a long press tells the listener to record; lifting after a long press ends the
 * part (onLift); reaching the maximum calls onOver. Each part's end is marked on the ring
 * (setSplit); in delete mode the last part shows in another colour until deleteSplit removes its
 * mark.
 */
public class RecordedButton extends View {

    public interface OnGestureListener {
        void onLongClick();

        void onClick();

        void onLift();

        void onOver();
    }

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDeletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSplitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Progress values at which parts ended, always in rising order because setSplit appends only a
     * value above the last one.
     */
    private final List<Float> mSplits = new ArrayList<>();
    /**
     * Stroke of 5 dp shared by every arc; onDraw insets the ring by it so the line is not clipped
     * at the view edge.
     */
    private final float mStroke;

    /**
     * Starts at 1 and setMax keeps it positive, so the 360 * progress / max divisions in onDraw
     * never divide by zero.
     */
    private float mMax = 1;
    private float mProgress;
    private boolean mDeleteMode;
    private boolean mRecording;
    private boolean mLongPressed;
    private boolean mOver;
    private OnGestureListener mOnGestureListener;

    /**
     * Posted on ACTION_DOWN and runs after the long-press timeout unless the finger lifts first;
     * the flag it sets decides whether the lift means onLift or onClick.
     */
    private final Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            mLongPressed = true;
            if (mOnGestureListener != null) {
                mOnGestureListener.onLongClick();
            }
        }
    };

    public RecordedButton(Context context) {
        this(context, null);
    }

    public RecordedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStroke = 5 * getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStroke);
        mRingPaint.setColor(0x66FFFFFF);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mStroke);
        mProgressPaint.setColor(0xFFFF4E70);
        mDeletePaint.setStyle(Paint.Style.STROKE);
        mDeletePaint.setStrokeWidth(mStroke);
        mDeletePaint.setColor(0xFFE53935);
        mSplitPaint.setStyle(Paint.Style.STROKE);
        mSplitPaint.setStrokeWidth(mStroke);
        mSplitPaint.setColor(Color.WHITE);
        mInnerPaint.setColor(0xFFFF4E70);
    }

    public void setOnGestureListener(OnGestureListener listener) {
        mOnGestureListener = listener;
    }

    public void setMax(float max) {
        // A zero or negative max becomes 1, e.g. setMax(0) makes any progress of 1 or more fill
        // the ring.
        mMax = max <= 0 ? 1 : max;
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamped to 0..max, e.g. with max 15000 a value of 15200 becomes 15000 and fills the
        // ring.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
        // onOver fires at most once per recording: mOver blocks repeats until
        // startRecodeAnimation, deleteSplit or cleanSplit clears it, and nothing fires while not
        // recording.
        if (mProgress >= mMax && !mOver && mRecording) {
            mOver = true;
            if (mOnGestureListener != null) {
                mOnGestureListener.onOver();
            }
        }
    }

    /**
     * Marks the end of the recorded time so far as the start of a new part.
     */
    public void setSplit() {
        // A call at unchanged progress adds nothing, e.g. marks [3000] with progress 3000 stay
        // [3000].
        if (mSplits.isEmpty() || mSplits.get(mSplits.size() - 1) < mProgress) {
            mSplits.add(mProgress);
        }
        // Finishing a part ends any pending delete selection.
        mDeleteMode = false;
        invalidate();
    }

    public void cleanSplit() {
        mSplits.clear();
        mDeleteMode = false;
        // With no parts left the ring can fill again, so onOver is re-armed.
        mOver = false;
        invalidate();
    }

    public void setDeleteMode() {
        mDeleteMode = true;
        invalidate();
    }

    public boolean isDeleteMode() {
        return mDeleteMode;
    }

    /**
     * Removes the mark of the last part, which is being deleted.
     */
    public void deleteSplit() {
        if (!mSplits.isEmpty()) {
            mSplits.remove(mSplits.size() - 1);
        }
        mDeleteMode = false;
        // Dropping a part frees time below the max, so onOver may fire again.
        mOver = false;
        invalidate();
    }

    public void startRecodeAnimation() {
        // Re-arms onOver and enlarges the button by 20% over 200 ms.
        mRecording = true;
        mOver = false;
        animate().scaleX(1.2f).scaleY(1.2f).setDuration(200).start();
    }

    /**
     * Back to the idle look after a part ends.
     */
    public void closeButton() {
        mRecording = false;
        animate().scaleX(1f).scaleY(1f).setDuration(200).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring runs in a square: the smaller side less one stroke, centred; e.g. 80x100 px
        // with a 15 px stroke gives a 65 px square at left 7.5, top 17.5.
        float size = Math.min(getWidth(), getHeight()) - mStroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mOval.set(left, top, left + size, top + size);
        // The filled centre's radius is two strokes less than the ring's, leaving a gap between
        // them.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2 - mStroke * 2, mInnerPaint);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        // The recorded fraction as degrees clockwise from the top (-90), e.g. 5000 of 15000 sweeps
        // 120.
        float sweep = 360 * mProgress / mMax;
        float lastSplit = mSplits.isEmpty() ? 0 : mSplits.get(mSplits.size() - 1);
        // In delete mode the ring ends at the last mark, and progress past it is not drawn.
        // Earlier parts use the progress colour, and the last part, from the mark before it (or 0)
        // to the last mark, uses the delete colour. E.g. marks [4000, 9000] of 15000 paint 0..96
        // degrees normally and 96..216 in the delete colour.
        if (mDeleteMode && lastSplit > 0) {
            float start = mSplits.size() > 1 ? mSplits.get(mSplits.size() - 2) : 0;
            canvas.drawArc(mOval, -90, 360 * start / mMax, false, mProgressPaint);
            canvas.drawArc(mOval, -90 + 360 * start / mMax, 360 * (lastSplit - start) / mMax, false, mDeletePaint);
        } else {
            canvas.drawArc(mOval, -90, sweep, false, mProgressPaint);
        }
        for (float split : mSplits) {
            if (split > 0) {
                // Each mark is a 2-degree tick centred on its angle, drawn over the arcs; a mark
                // at 0 would sit on the start and is skipped.
                canvas.drawArc(mOval, -90 + 360 * split / mMax - 1, 2, false, mSplitPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button consumes no touches.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLongPressed = false;
                // Long press is timed here with the system long-press timeout rather than through
                // View's own long-click handling.
                postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                // Consuming ACTION_DOWN is what makes the later UP and CANCEL reach this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the pending runnable first makes a lift before the timeout count as a
                // tap.
                removeCallbacks(mLongPress);
                if (mOnGestureListener != null) {
                    if (mLongPressed) {
                        mOnGestureListener.onLift();
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        mOnGestureListener.onClick();
                    }
                }
                mLongPressed = false;
                return true;
            default:
                return true;
        }
    }
}
