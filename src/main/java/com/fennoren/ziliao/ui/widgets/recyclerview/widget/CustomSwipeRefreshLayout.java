/*
 * Looks at every touch in dispatchTouchEvent and then hands it on unchanged, so the base class's
 * pull-to-refresh keeps working. Only the down point is stored. On the up event the total movement
 * is classed as a sideways or upward slip, and at most one listener method is called.
 */
package com.fennoren.ziliao.ui.widgets.recyclerview.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Pull-to-refresh layout that also reports slips: a sideways slip to the left or right, and an
 * upward slip once its list cannot scroll further down (load more).
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnSlipListener {
        void onLeft();

        void onRight();

        void onLoadMore();
    }

    private final int mSlipDistance;
    private OnSlipListener mOnSlipListener;
    private float mDownX;
    private float mDownY;

    public CustomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a touch slop of 8px, a slip must travel more than 32px.
        mSlipDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setOnSlipListener(OnSlipListener listener) {
        mOnSlipListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the start and end points count; intermediate moves are ignored.
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Net movement from down to up. A negative dx means leftward and a negative dy
                // means upward.
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (mOnSlipListener != null) {
                    // Sideways wins when it passes the threshold and is larger than the vertical
                    // part. Example with a 32px threshold: dx -50 and dy 20 call onLeft; dx 10 and
                    // dy -60, with the list at its end, call onLoadMore.
                    if (Math.abs(dx) > mSlipDistance && Math.abs(dx) > Math.abs(dy)) {
                        if (dx < 0) {
                            mOnSlipListener.onLeft();
                        } else {
                            mOnSlipListener.onRight();
                        }
                    } else if (-dy > mSlipDistance && Math.abs(dy) > Math.abs(dx) && !contentCanScrollDown()) {
                        mOnSlipListener.onLoadMore();
                    }
                }
                break;
            default:
                break;
        }
        // The event always reaches SwipeRefreshLayout, whatever the listener did.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * canScrollVertically(1) asks whether content remains below. A layout with no children, or
     * only hidden ones, gives false.
     */
    private boolean contentCanScrollDown() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(1)) {
                return true;
            }
        }
        return false;
    }
}
