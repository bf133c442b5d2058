/*
 * List that asks for older rows when it reaches its top, from two triggers: the scroll state going
 * idle at the top, and a downward drag released at the top. Both triggers go through dropDown,
 * which the mLoading flag turns into a single request until the owner calls onDropDownComplete. A
 * spinner in a fixed, non-selectable header shows that a request is pending. The list registers
 * itself as its own scroll listener, so a listener set from outside through setOnScrollListener
 * would replace it.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * Chat list that loads older rows from the top: when the user brings the list to its top (by
 * scrolling or by pulling down there) a spinner shows above the rows and the OnDropDownListener
 * is told once; onDropDownComplete() hides the spinner and lets the next pull ask again.
 */
public class DropDownListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnDropDownListener {
        void onDropDown();
    }

    private final FrameLayout mHeader;
    private final ProgressBar mProgress;
    /**
     * Minimum downward travel in pixels before a release counts as a pull; smaller moves count as
     * taps or jitter.
     */
    private final int mTouchSlop;
    private OnDropDownListener mOnDropDownListener;
    /**
     * True from a request until onDropDownComplete; while it is set, further triggers are ignored.
     */
    private boolean mLoading;
    private float mDownY;

    public DropDownListView(Context context) {
        this(context, null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new FrameLayout(context);
        mProgress = new ProgressBar(context);
        // A 24dp spinner with 8dp of padding above and below; at density 2 that is 48px and 16px.
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        mHeader.setPadding(0, padding, 0, padding);
        mHeader.addView(mProgress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        mProgress.setVisibility(View.GONE);
        // Added as a non-selectable header, so adapter positions shift by one and position 0 is
        // always the spinner row.
        addHeaderView(mHeader, null, false);
        super.setOnScrollListener(this);
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        mOnDropDownListener = listener;
    }

    public void onDropDownComplete() {
        mLoading = false;
        mProgress.setVisibility(View.GONE);
    }

    private boolean isAtTop() {
        // At the top means the header row is first and its top edge is not above the top padding.
        // A list with no children also counts, so a list that has not been laid out yet can
        // trigger.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private void dropDown() {
        if (mLoading || mOnDropDownListener == null) {
            return;
        }
        mLoading = true;
        mProgress.setVisibility(View.VISIBLE);
        mOnDropDownListener.onDropDown();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A pull is a release more than one slop below the press point. With a slop of
                // 16px, pressing at y=100 and lifting at y=120 triggers; lifting at y=110 does
                // not.
                if (ev.getY() - mDownY > mTouchSlop && isAtTop()) {
                    dropDown();
                }
                break;
            default:
                break;
        }
        // The event still goes to ListView, so scrolling and item clicks work normally.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && isAtTop()) {
            dropDown();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
