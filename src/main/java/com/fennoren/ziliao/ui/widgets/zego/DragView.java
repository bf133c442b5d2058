/*
 * Owns every touch on itself, because onInterceptTouchEvent always claims it, and turns it into
 * either a drag or a tap. Positions are tracked in raw screen coordinates, because the view itself
 * moves during the drag and its local coordinates would shift under the finger. A drag starts once
 * the finger passes the touch slop on either axis, and only when the player type is 0. Each move
 * shifts the view by changing its left and top margins, clamped to the rect view or else the
 * parent.
 */
package com.fennoren.ziliao.ui.widgets.zego;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fennoren.ziliao.util.drag.helper.DragCallback;

/**
 * Item placed over the live room (the notice, a sound effect) that the anchor (player type 0) can
 * drag about inside the rect view; it moves by its margins. The listener hears the drag start,
 * every move and the drop, or a tap when it was not dragged, with the item's content and drag
 * type.
 */
public class DragView extends FrameLayout {

    private final int mTouchSlop;
    private View mRectView;
    private int mDragType;
    private int mPlayerType;
    private Object mDragContent;
    private DragCallback mOnItemDragListener;
    private float mDownRawX;
    private float mDownRawY;
    private float mLastRawX;
    private float mLastRawY;
    private boolean mDragging;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRectView(View rectView) {
        mRectView = rectView;
    }

    public void setDragType(int dragType) {
        mDragType = dragType;
    }

    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    public void setDragContent(Object content) {
        mDragContent = content;
    }

    public void setOnItemDragListener(DragCallback listener) {
        mOnItemDragListener = listener;
    }

    /**
     * Whether the two views overlap on the screen.
     */
    public static boolean isCollsionWithRect(View view, View other) {
        if (view == null || other == null) {
            return false;
        }
        // Both rects are in screen coordinates, so views under different parents can be compared.
        return screenRect(view).intersect(screenRect(other));
    }

    private static Rect screenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The whole item is dragged or tapped, not its children.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = mLastRawX = event.getRawX();
                mDownRawY = mLastRawY = event.getRawY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Other player types never drag, so their gesture always ends as a tap on up.
                if (mPlayerType != 0) {
                    return true;
                }
                if (!mDragging && (Math.abs(event.getRawX() - mDownRawX) > mTouchSlop
                        || Math.abs(event.getRawY() - mDownRawY) > mTouchSlop)) {
                    mDragging = true;
                    // Keeps an enclosing scrolling parent from taking the gesture once dragging
                    // has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (mOnItemDragListener != null) {
                        mOnItemDragListener.onDragStart(mDragType);
                    }
                }
                if (mDragging) {
                    // Moves by the change since the last event, not since the down, so each step
                    // adds only the new motion.
                    moveBy(event.getRawX() - mLastRawX, event.getRawY() - mLastRawY);
                    if (mOnItemDragListener != null) {
                        mOnItemDragListener.onDragMove(this);
                    }
                }
                mLastRawX = event.getRawX();
                mLastRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOnItemDragListener != null) {
                    if (mDragging) {
                        mOnItemDragListener.onDragEnd(mDragContent, this, mDragType);
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        mOnItemDragListener.onItemClick(mDragContent, this, mDragType);
                    }
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    private void moveBy(float dx, float dy) {
        // Margins are the only means of moving, so with other layout params the drag has no
        // effect.
        if (!(getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        int left = (int) (params.leftMargin + dx);
        int top = (int) (params.topMargin + dy);
        View bounds = mRectView != null ? mRectView : (View) getParent();
        // Clamping is skipped until the bounds view has a width, i.e. before its first layout.
        if (bounds != null && bounds.getWidth() > 0) {
            // Keeps the view inside the bounds: with bounds 1080 px wide and a 200 px view, left
            // stays in 0..880, so a left margin of 870 plus dx 30 becomes 880.
            left = Math.max(0, Math.min(bounds.getWidth() - getWidth(), left));
            top = Math.max(0, Math.min(bounds.getHeight() - getHeight(), top));
        }
        params.leftMargin = left;
        params.topMargin = top;
        setLayoutParams(params);
    }
}
