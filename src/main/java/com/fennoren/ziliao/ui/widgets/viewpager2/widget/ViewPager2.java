/*
 * Wraps a RecyclerView with a LinearLayoutManager and a PagerSnapHelper, so each adapter item is
 * one page. Scroll events feed dispatchScrolled, which reports the first visible page and its
 * offset to the callbacks and passes every attached page's position to the transformer. When
 * scrolling goes idle, the first fully visible item becomes the current page through selectPage.
 * mCurrentItem is only used so that onPageSelected is sent once per change.
 */
package com.fennoren.ziliao.ui.widgets.viewpager2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages from a RecyclerView.Adapter, one full-size page at a time, swiped across or (with
 * android:orientation="vertical") up and down. Page changes go to the registered
 * OnPageChangeCallbacks and each page's place to the PageTransformer while it moves (-1 a page
 * before, 0 in place, 1 a page after).
 */
public class ViewPager2 extends FrameLayout {

    private static final int ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL;
    private static final int ORIENTATION_VERTICAL = RecyclerView.VERTICAL;

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final List<OnPageChangeCallback> mCallbacks = new ArrayList<>();
    private PageTransformer mPageTransformer;
    private int mCurrentItem;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        int orientation = ORIENTATION_HORIZONTAL;
        if (attrs != null) {
            // LinearLayout's horizontal and vertical values for android:orientation are 0 and 1,
            // the same as RecyclerView.HORIZONTAL and VERTICAL, so the value is passed straight to
            // the layout manager.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.orientation});
            orientation = a.getInt(0, ORIENTATION_HORIZONTAL);
            a.recycle();
        }
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, orientation, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Every page fills the pager.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Forced on every attach, so pages fill the pager even when the adapter's layout
                // gives them other sizes.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Callbacks are iterated over a copy, so one can register another during dispatch
                // without a ConcurrentModificationException.
                for (OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.onPageScrollStateChanged(newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // After a snap, idle leaves one page fully visible; NO_POSITION, where no page
                    // is fully visible, is ignored.
                    int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        selectPage(position);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                dispatchScrolled();
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private boolean isVertical() {
        return mLayoutManager.getOrientation() == ORIENTATION_VERTICAL;
    }

    private int pageSize() {
        return isVertical() ? mRecyclerView.getHeight() : mRecyclerView.getWidth();
    }

    private void dispatchScrolled() {
        int position = mLayoutManager.findFirstVisibleItemPosition();
        View view = position == RecyclerView.NO_POSITION ? null : mLayoutManager.findViewByPosition(position);
        int size = pageSize();
        // Nothing is reported before layout, when there is no page or the size is 0 and the offset
        // would be divided by zero.
        if (view == null || size == 0) {
            return;
        }
        // The first visible page starts at or before zero, so negating its start gives how far it
        // has scrolled off: a width of 1080 and a left of -270 give 270 px and an offset of 0.25.
        int offsetPixels = -(isVertical() ? view.getTop() : view.getLeft());
        float offset = offsetPixels / (float) size;
        for (OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onPageScrolled(position, offset, offsetPixels);
        }
        if (mPageTransformer != null) {
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                View page = mRecyclerView.getChildAt(i);
                float start = isVertical() ? page.getTop() : page.getLeft();
                // Each page's start is divided by the page size: in the example above, the first
                // page gets -0.25 and the next gets 0.75.
                mPageTransformer.transformPage(page, start / size);
            }
        }
    }

    private void selectPage(int position) {
        // Repeated selections of the same page send nothing.
        if (position != mCurrentItem) {
            mCurrentItem = position;
            for (OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onPageSelected(position);
            }
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (smoothScroll) {
            // The selection arrives later, from the idle state once the smooth scroll settles.
            mRecyclerView.smoothScrollToPosition(item);
        } else {
            mRecyclerView.scrollToPosition(item);
            // Posted because scrollToPosition only takes effect at the next layout, so the offsets
            // are read after it.
            post(this::dispatchScrolled);
            // Reset so that selectPage always notifies, even when item equals the current page.
            mCurrentItem = -1;
            selectPage(item);
        }
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        mCallbacks.add(callback);
    }

    public void setPageTransformer(PageTransformer transformer) {
        mPageTransformer = transformer;
    }
}
