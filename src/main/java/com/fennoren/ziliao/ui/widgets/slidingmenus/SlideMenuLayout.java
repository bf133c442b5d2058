/*
 * Slides a menu in from the right by scrolling the whole layout left. onMeasure and onLayout pick
 * the menu child, size it and park it just past the right edge. openRightSlide, closeRightSlide
 * and finger drags all move the scroll between 0 and the menu's width; a Scroller animates
 * releases, and computeScroll steps it each frame. The open flag changes as soon as an open or
 * close begins, and listeners hear of each change. The menu is found during layout, so opening
 * does nothing before the first layout pass.
 */
package com.fennoren.ziliao.ui.widgets.slidingmenus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A content view with a menu that slides in from the right. The child laid out with
 * layout_gravity "end" (or "right") is the menu, or else the last of two or more children; it
 * sits beside the right edge, the other children are the content. A menu as wide as the layout
 * (match_parent) takes 80% of its width. Opening the menu scrolls the whole layout left by the
 * menu's width.
 * With allowTogging the user can drag the menu open and shut; with contentToggle a tap on the
 * content while the menu is open closes it. openRightSlide/closeRightSlide work in any case.
 */
public class SlideMenuLayout extends FrameLayout {

    public interface OnSlideChangedListener {
        void onSlideChanged(SlideMenuLayout slideMenu, boolean isLeftSlideOpen, boolean isRightSlideOpen);
    }

    private static final int DURATION = 250;
    private static final float MENU_WIDTH_FRACTION = 0.8f;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    /**
     * Listeners are held without duplicates, and each is told of a change with the left flag
     * always false.
     */
    private final List<OnSlideChangedListener> mListeners = new ArrayList<>();

    private View mRightMenu;
    private boolean mAllowTogging = true;
    private boolean mContentToggle;
    /**
     * True from the moment opening starts, before the animation ends.
     */
    private boolean mRightOpen;

    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;

    public SlideMenuLayout(Context context) {
        this(context, null);
    }

    public SlideMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setAllowTogging(boolean allowTogging) {
        mAllowTogging = allowTogging;
    }

    public void setContentToggle(boolean contentToggle) {
        mContentToggle = contentToggle;
    }

    public void addOnSlideChangedListener(OnSlideChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public boolean isRightSlideOpen() {
        return mRightOpen;
    }

    public void openRightSlide() {
        if (mRightMenu == null) {
            return;
        }
        smoothScrollTo(mRightMenu.getMeasuredWidth());
        setRightOpen(true);
    }

    public void closeRightSlide() {
        smoothScrollTo(0);
        setRightOpen(false);
    }

    private void setRightOpen(boolean open) {
        if (mRightOpen == open) {
            return;
        }
        mRightOpen = open;
        // Looping over a copy lets a listener add another listener while it is being notified.
        for (OnSlideChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onSlideChanged(this, false, open);
        }
    }

    private void smoothScrollTo(int x) {
        if (!mScroller.isFinished()) {
            // A running animation is stopped where it is and the new one starts from the current
            // scroll, so reversing mid-way does not jump.
            mScroller.abortAnimation();
        }
        int dx = x - getScrollX();
        mScroller.startScroll(getScrollX(), 0, dx, 0, DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            // Keeps asking for frames until the Scroller reports the animation done.
            postInvalidate();
        }
    }

    private static boolean isRightMenu(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // Gravity is resolved for the layout direction, so "end" means right only in left-to-right
        // layouts. A child with no gravity set never counts.
        int gravity = Gravity.getAbsoluteGravity(lp.gravity, child.getLayoutDirection());
        return lp.gravity != LayoutParams.UNSPECIFIED_GRAVITY
                && (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
    }

    private View findRightMenu() {
        View last = null;
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (isRightMenu(child)) {
                return child;
            }
            last = child;
            visible++;
        }
        // With no child marked by gravity, the last visible child is the menu only when at least
        // one other visible child sits beside it. GONE children are ignored.
        return visible >= 2 ? last : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View menu = findRightMenu();
        if (menu != null && menu.getLayoutParams().width == LayoutParams.MATCH_PARENT) {
            // Example: a 1080 px wide layout gives a match_parent menu 864 px, keeping the height
            // FrameLayout measured.
            int menuWidth = (int) (getMeasuredWidth() * MENU_WIDTH_FRACTION);
            menu.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(menu.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mRightMenu = findRightMenu();
        if (mRightMenu != null) {
            int width = right - left;
            // The menu's left edge is put at the layout's width, off screen at scroll 0, so
            // scrolling by the menu's width brings it fully into view.
            mRightMenu.layout(width, mRightMenu.getTop(), width + mRightMenu.getMeasuredWidth(),
                    mRightMenu.getTop() + mRightMenu.getMeasuredHeight());
        }
        // After a relayout with the menu open and no animation running, the scroll is set again to
        // the menu's current width.
        if (mRightOpen && mRightMenu != null && mScroller.isFinished()) {
            scrollTo(mRightMenu.getMeasuredWidth(), 0);
        }
    }

    private int maxScroll() {
        return mRightMenu == null ? 0 : mRightMenu.getMeasuredWidth();
    }

    /**
     * True where the touch falls on the content still seen beside an open menu.
     */
    private boolean isOnContent(float x) {
        // Example: 1080 px wide and scrolled 864, the content still seen spans x below 216.
        return x < getWidth() - getScrollX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (!mScroller.isFinished()) {
                    // A finger coming down stops a running slide where it is.
                    mScroller.abortAnimation();
                }
                // A touch on the content beside the open menu is this layout's, to close it.
                return getScrollX() > 0 && isOnContent(ev.getX()) && (mContentToggle || mAllowTogging);
            case MotionEvent.ACTION_MOVE:
                if (!mAllowTogging || mRightMenu == null) {
                    return false;
                }
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // A drag is taken over only when three things hold. It has passed the touch slop,
                // it runs at least twice as far across as down, and it points a way the scroll can
                // still go: left while not fully open, right while open at all.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) * 2
                        && ((dx < 0 && getScrollX() < maxScroll()) || (dx > 0 && getScrollX() > 0))) {
                    mDragging = true;
                    mLastX = ev.getX();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mAllowTogging) {
                    return true;
                }
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mLastX = ev.getX();
                }
                if (mDragging) {
                    // Moving the finger left raises the scroll and so draws the menu in; the
                    // result is clamped to 0..menu width.
                    int x = (int) (getScrollX() + mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(maxScroll(), x)), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Velocity is in pixels per second, compared with the system's minimum fling
                    // speed.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    boolean open;
                    // A fast fling decides by direction, with leftward opening. A slower release
                    // opens when more than half is showing, e.g. 500 of an 864 px menu.
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        open = velocity < 0;
                    } else {
                        open = getScrollX() > maxScroll() / 2;
                    }
                    if (open) {
                        openRightSlide();
                    } else {
                        closeRightSlide();
                    }
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && getScrollX() > 0
                        && isOnContent(ev.getX())) {
                    // A tap that ends on the content beside an open menu closes it; a cancelled
                    // touch does not.
                    closeRightSlide();
                }
                mDragging = false;
                // The tracker is released after every gesture and obtained again on the next
                // event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                return true;
            default:
                return true;
        }
    }
}
