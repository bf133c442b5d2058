/*
 * Keeps SwipeRefreshLayout from taking over a gesture once it moves mostly sideways, leaving the
 * gesture to a horizontally scrolling child. ACTION_DOWN records the start point and clears a
 * per-gesture flag. A MOVE whose horizontal distance exceeds both the touch slop and the vertical
 * distance sets that flag. From then until UP or CANCEL, no event is intercepted.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX;
    private float startY;
    /**
     * Distance in pixels a finger may move before the motion counts as a drag.
     */
    private final int mTouchSlop;
    private boolean mIsVpDragger;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false;
                }
                float endY = event.getY();
                float endX = event.getX();

                // With a slop of 16, a move of 30 across and 10 down is handed to the child.
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // a mostly horizontal drag belongs to the child pager, not the refresh gesture
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(event);

    }
}
