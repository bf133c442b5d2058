/*
 * Swipe-to-reveal row built on the view's own scroll offset. onLayout places every child side by
 * side from x = 0, so the buttons sit past the right edge until the row scrolls right by up to
 * menuWidth. onInterceptTouchEvent decides whether a gesture belongs to the row, and onTouchEvent
 * follows the finger with scrollTo. On release, a 200 ms Scroller animation, stepped by
 * computeScroll, settles the row fully open or closed.
 */
package com.fennoren.ziliao.ui.widgets.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * List row that slides left to show its menu buttons, as in QQ: the first child is the row's
 * content (full width), the children after it are the buttons, laid out to its right. A swipe to
 * the left opens the menu, one to the right or a tap on the content closes it. setSwipeEnable
 * turns swiping off (and closes an open menu).
 */
public class LikeQQSwipeLayout extends ViewGroup {

    private final Scroller mScroller;
    private final int mTouchSlop;
    private boolean mSwipeEnable = true;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;

    public LikeQQSwipeLayout(Context context) {
        this(context, null);
    }

    public LikeQQSwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeQQSwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        if (!swipeEnable && getScrollX() != 0) {
            // Stopping the Scroller first keeps computeScroll from moving the row back open.
            mScroller.abortAnimation();
            scrollTo(0, 0);
        }
    }

    /**
     * Sum of the visible button widths, which is the furthest the row can scroll; e.g. two 200 px
     * buttons give 400, and a row with only its content gives 0.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content is forced to the full width and sets the row height; buttons get exactly
            // that height and at most the full width.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightSpec);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // On an open row, getWidth() - getScrollX() is where the content's right edge now
                // sits. With width 1080 and scroll 400, a down at x < 680 is taken from the
                // children and its up closes the row, while a down on a button at x >= 680 reaches
                // the button.
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // A touch on the content of an open row closes it.
                return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                if (!mSwipeEnable) {
                    return false;
                }
                float dx = ev.getX() - mDownX;
                // The gesture is taken over only once the move passes the touch slop and is more
                // horizontal than vertical, so a vertical list scroll still passes to the parent.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    mLastX = ev.getX();
                    // Stops an enclosing list from taking the rest of the swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mSwipeEnable && (mDragging || Math.abs(ev.getX() - mDownX) > mTouchSlop)) {
                    mDragging = true;
                    // A finger moving left makes mLastX minus x positive and scrolls the buttons
                    // in; the result is clamped to 0..menuWidth.
                    int x = (int) (getScrollX() + mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a drag past half the menu opens it. With a 400 px menu, a release at 250
                // settles at 400 and a release at 150 settles at 0; a tap that never dragged
                // always settles closed.
                int target = mDragging && getScrollX() > menuWidth() / 2 ? menuWidth() : 0;
                mScroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 200);
                invalidate();
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            // Asks for another frame until the Scroller reports that it has finished.
            postInvalidate();
        }
    }
}
