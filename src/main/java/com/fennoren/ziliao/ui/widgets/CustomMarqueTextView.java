/*
 * Scrolls single-line text with a Scroller on a linear interpolator. Each run moves the scroll x
 * from minus the view width, where the text sits just off the right edge, by the text width plus
 * the view width, so it ends just past the left edge. computeScroll starts a new run as soon as
 * one finishes, until detaching sets mPaused.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * One-line text that runs from right to left, again and again, once startScroll() is called;
 * setRndDuration sets how long one run takes (ms).
 */
public class CustomMarqueTextView extends AppCompatTextView {

    private Scroller mScroller;
    private int mRndDuration = 10000;
    private boolean mPaused = true;

    public CustomMarqueTextView(Context context) {
        this(context, null);
    }

    public CustomMarqueTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomMarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine();
        setEllipsize(null);
    }

    public void setRndDuration(int duration) {
        mRndDuration = duration;
    }

    public void startScroll() {
        mPaused = false;
        // Posted rather than run at once, so a call made before layout has a chance to see the
        // view's width.
        post(this::runOnce);
    }

    private void runOnce() {
        if (mPaused) {
            return;
        }
        if (mScroller == null) {
            mScroller = new Scroller(getContext(), new LinearInterpolator());
            setScroller(mScroller);
        }
        int textWidth = TextUtils.isEmpty(getText()) ? 0 : (int) getPaint().measureText(getText().toString());
        // For a 300px text in a 200px view, the scroll goes from -200 to 300, a distance of 500,
        // over mRndDuration ms.
        int distance = textWidth + getWidth();
        mScroller.startScroll(-getWidth(), 0, distance, 0, mRndDuration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScroll runs on every draw, so a finished scroller restarts straight away while
        // not paused.
        if (mScroller != null && mScroller.isFinished() && !mPaused) {
            runOnce();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mPaused = true;
        super.onDetachedFromWindow();
    }
}
