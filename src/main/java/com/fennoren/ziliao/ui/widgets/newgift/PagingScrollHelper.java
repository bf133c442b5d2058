/*
 * Snaps a horizontally scrolling RecyclerView to whole pages, taking the page width from the
 * view's scroll extent. When a drag starts, it records the start offset. A fling is taken over and
 * turned into a scroll to the neighbouring page in the fling direction. When scrolling stops
 * between pages without a fling, it snaps to the nearest page. When it stops exactly on a page
 * boundary, that page is reported. setUpRecycleView must be called first; until then every method
 * does nothing.
 */
package com.fennoren.ziliao.ui.widgets.newgift;

import android.support.v7.widget.RecyclerView;

/**
 * Turns a RecyclerView that scrolls across (HorizontalPageLayoutManager) into whole pages: a
 * fling or a drag past half a page goes on to the next page, anything less springs back; the
 * listener hears the page shown.
 */
public class PagingScrollHelper {

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView mRecyclerView;
    private onPageChangeListener mOnPageChangeListener;
    /**
     * Scroll offset when the current drag began; a fling moves one page away from the page
     * containing it.
     */
    private int mStartOffset;
    private int mCurrentPage;
    /**
     * Set by a fling so that the idle state that follows does not snap a second time; cleared when
     * dragging starts and at each idle.
     */
    private boolean mFlung;
    private int mFlingDirection;

    public void setUpRecycleView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                mFlung = true;
                mFlingDirection = Integer.signum(velocityX);
                snap();
                // Returning true consumes the fling, so RecyclerView does not fling freely and
                // only the snap scroll runs.
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mStartOffset = recyclerView.computeHorizontalScrollOffset();
                    mFlung = false;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int offset = recyclerView.computeHorizontalScrollOffset();
                    // An offset that is a whole multiple of the page width means the list rests on
                    // a page, which is then reported.
                    if (pageWidth() > 0 && offset % pageWidth() == 0) {
                        // Settled on a page.
                        setCurrentPage(offset / pageWidth());
                    } else if (!mFlung) {
                        // Stopped between pages without a fling, for example after a slow drag, so
                        // the list snaps to the nearest page.
                        snap();
                    }
                    mFlung = false;
                }
            }
        });
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    private int pageWidth() {
        // Assumes the scroll extent is one page, which HorizontalPageLayoutManager reports.
        return mRecyclerView == null ? 0 : mRecyclerView.computeHorizontalScrollExtent();
    }

    public int getPageCount() {
        if (mRecyclerView == null || pageWidth() == 0) {
            return 0;
        }
        int range = mRecyclerView.computeHorizontalScrollRange();
        // Ceiling of range over page width: a range of 900 with pages 300 wide gives 3.
        return (range + pageWidth() - 1) / pageWidth();
    }

    private void snap() {
        if (mRecyclerView == null || pageWidth() == 0) {
            return;
        }
        int offset = mRecyclerView.computeHorizontalScrollOffset();
        // Example with 300-wide pages: a drag starting at 600 is page 2, so a fling with negative
        // velocity targets page 1. Without a fling, a stop at 780 rounds 2.6 to page 3.
        int page = mStartOffset / pageWidth();
        if (mFlung && mFlingDirection != 0) {
            page += mFlingDirection;
        } else {
            page = Math.round(offset / (float) pageWidth());
        }
        // Clamped to existing pages, so flinging past the last or first page just settles there.
        page = Math.max(0, Math.min(getPageCount() - 1, page));
        // Smooth scroll by the difference; the idle state at the end lands on a multiple of the
        // page width and reports the page.
        mRecyclerView.smoothScrollBy(page * pageWidth() - offset, 0);
    }

    private void setCurrentPage(int page) {
        if (page != mCurrentPage) {
            mCurrentPage = page;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageChange(page);
            }
        }
    }

    /**
     * Shows the page of the given index at once.
     */
    public void scrollToPosition(int page) {
        if (mRecyclerView == null || pageWidth() == 0) {
            return;
        }
        int target = Math.max(0, page) * pageWidth();
        // Scrolls at once by the distance to the page start; only the lower bound is clamped here.
        mRecyclerView.scrollBy(target - mRecyclerView.computeHorizontalScrollOffset(), 0);
        // The page is reported directly with the index as passed, and only if it differs from the
        // last one.
        setCurrentPage(page);
    }
}
