/*
 * Watches touches in dispatchTouchEvent without consuming them. It records where the gesture went
 * down and, when the finger lifts, calls the listener if the gesture moved far enough left and
 * mostly sideways. Every event is then passed to the normal dispatch, so children still receive
 * taps and scrolls.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that reports a sideways slip to the left over it; the touch still goes on to
 * its children.
 */
public class CustomRelativeLayout extends RelativeLayout {

    public interface OnSlipListener {
        void onSlip();
    }

    private final int mSlipDistance;
    private OnSlipListener mOnSlipListener;
    private float mDownX;
    private float mDownY;

    public CustomRelativeLayout(Context context) {
        this(context, null);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The threshold is four times the system touch slop; with a slop of 8px, a slip needs more
        // than 32px of leftward travel.
        mSlipDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setOnSlipListener(OnSlipListener listener) {
        mOnSlipListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // -dx is the leftward travel; it must exceed the threshold and be more than twice
                // the vertical travel. So 60px left and 25px down counts, but 60px left and 40px
                // down does not.
                if (mOnSlipListener != null && -dx > mSlipDistance && Math.abs(dx) > Math.abs(dy) * 2) {
                    mOnSlipListener.onSlip();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
