/*
 * Maps time to x across the padded width using the video's duration, and draws the strip with a 2
 * dp play head at mPosition. While following, it polls PlaybackProgress every 50 ms on the main
 * thread to keep mPosition in step. Touch overrides the poll: a down stops following, and the
 * position then comes from the finger until the caller resumes. setup must supply the config,
 * listener and progress source before positions mean anything; with neither source the duration is
 * 1.
 */
package com.fennoren.ziliao.ui.widgets.alivideo.thumblinebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.fennoren.ziliao.ui.activities.alivideo.AliEditActivity;

/**
 * Time line of the video being edited: a strip for the whole video with a play head. While
 * resumed, the play head follows the player's position; dragging along the strip seeks, and the
 * seek listener hears every position and the last one.
 */
public class ThumbLineBar extends FrameLayout {

    public interface OnBarSeekListener {
        void onThumbLineBarSeek(long time);

        void onThumbLineBarSeekFinish(long time);
    }

    /**
     * Poll period, about 20 updates a second if the unit is ms, as Handler delays are.
     */
    private static final long FOLLOW_INTERVAL = 50;

    private final Paint mStripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHeadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bound to the main looper, so the poll runs on the UI thread, where invalidate() may be
     * called.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    protected ThumbLineConfig mConfig;
    protected OnBarSeekListener mSeekListener;
    protected AliEditActivity.PlaybackProgress mProgress;
    /**
     * Play-head time, written by the poll, by seekTo and by touches, and read only by onDraw.
     */
    private long mPosition;
    private boolean mFollowing;

    private final Runnable mFollow = new Runnable() {
        @Override
        public void run() {
            if (mProgress != null) {
                mPosition = mProgress.getCurrentPosition();
                invalidate();
            }
            // The poll reposts itself only while mFollowing is set; pause() clears the flag and
            // removes the pending post, which ends the loop.
            if (mFollowing) {
                mHandler.postDelayed(this, FOLLOW_INTERVAL);
            }
        }
    };

    public ThumbLineBar(Context context) {
        this(context, null);
    }

    public ThumbLineBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mStripPaint.setColor(0x33FFFFFF);
        mHeadPaint.setColor(Color.WHITE);
    }

    public void setup(ThumbLineConfig config, OnBarSeekListener listener, AliEditActivity.PlaybackProgress progress) {
        mConfig = config;
        mSeekListener = listener;
        mProgress = progress;
        requestLayout();
        invalidate();
    }

    protected long duration() {
        // Prefers the player's duration, then the thumbnail fetcher's total (at least 1), then 1,
        // so xOf and timeAt never divide by zero.
        if (mProgress != null && mProgress.getDuration() > 0) {
            return mProgress.getDuration();
        }
        if (mConfig != null && mConfig.thumbnailFetcher != null) {
            return Math.max(1, mConfig.thumbnailFetcher.getTotalDuration());
        }
        return 1;
    }

    protected float xOf(long time) {
        // Proportional position, capped at the right end: with 10 px padding a side on a 220 px
        // bar and duration 10000, time 2500 maps to 10 + 200 * 0.25 = 60.
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * Math.min(1f, time / (float) duration());
    }

    protected long timeAt(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Inverse of xOf, clamped to the strip: x 60 in the example above gives 2500, touches left
        // of the strip give 0 and right of it the full duration, and a zero-width bar gives 0.
        float fraction = width <= 0 ? 0 : Math.max(0, Math.min(1, (x - getPaddingLeft()) / width));
        return (long) (fraction * duration());
    }

    /**
     * Moves the play head to the time; with notify the seek listener hears it as a seek.
     */
    public void seekTo(long time, boolean notify) {
        mPosition = time;
        invalidate();
        if (notify && mSeekListener != null) {
            mSeekListener.onThumbLineBarSeek(time);
        }
    }

    public void pause() {
        mFollowing = false;
        mHandler.removeCallbacks(mFollow);
    }

    public void resume() {
        // The guard keeps a second resume from starting a second poll loop.
        if (!mFollowing) {
            mFollowing = true;
            mHandler.post(mFollow);
        }
    }

    public void restart() {
        mPosition = 0;
        // pause then resume drops any pending poll and posts a fresh one at once, which may move
        // the head from 0 to the player's position.
        pause();
        resume();
    }

    public void stop() {
        pause();
        mPosition = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom(), mStripPaint);
        float x = xOf(mPosition);
        // Half the head's width, so the head is 2 dp wide.
        float half = getResources().getDisplayMetrics().density;
        canvas.drawRect(x - half, 0, x + half, getHeight(), mHeadPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        long time = timeAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the poll so the player's position can't pull the head away from the
                // finger; the touch handler never resumes it, so a caller must call resume().
                pause();
                // Stops parent views from intercepting the rest of this drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                mPosition = time;
                invalidate();
                if (mSeekListener != null) {
                    mSeekListener.onThumbLineBarSeek(time);
                }
                return true;
            // Lift and cancel both report the last time as the finishing seek.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPosition = time;
                invalidate();
                if (mSeekListener != null) {
                    mSeekListener.onThumbLineBarSeekFinish(time);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the poll so the handler no longer posts updates for a detached view.
        pause();
        super.onDetachedFromWindow();
    }
}
