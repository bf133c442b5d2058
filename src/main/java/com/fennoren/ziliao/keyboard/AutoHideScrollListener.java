/*
 * Watches a list view's scrolling and tells a ScrollCallback when the user has dragged far enough
 * down or back up, which range of items is visible, and, once scrolling stops, which item position
 * is current. Offsets come from computeScrollOffset, which estimates the pixels scrolled from the
 * first child's height and top. A direction is reported once per turn: scrollingUp flips after
 * each report, and previousOffset is shifted by 36dp so small reversals don't report again.
 * Nothing is reported until a callback is set.
 */
package com.fennoren.ziliao.keyboard;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.fennoren.ziliao.util.ScreenUtils2;

public class AutoHideScrollListener implements AbsListView.OnScrollListener {

    private int previousOffset = 0;
    private boolean scrollingUp = true;
    public int lastItem = -1;
    private int currentPosition = 0;
    public ScrollCallback cameraHelper;
    private Context context;
    private int scrollOffset;
    private int maxScroll = 0;

    public AutoHideScrollListener(Context context) {
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // At the very top, the reported position is 0 instead of the first visible item plus
            // one.
            if (scrollOffset == 0) {
                currentPosition = 0;
            }
            if (cameraHelper != null) {
                cameraHelper.onScrollPosition(currentPosition, maxScroll);
            }
            // When scrolling settles, the resting offset becomes the new baseline for detecting
            // the next direction change.
            previousOffset = scrollOffset;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (cameraHelper == null) {
            return;
        }

        scrollOffset = computeScrollOffset(view, firstVisibleItem);

        // Reports a downward drag only after moving more than 4 px past the baseline while the
        // last state was up. Example: baseline 0 and offset 10 report down, and the baseline
        // becomes max(0, 0 − 36dp) = 0.
        if (scrollOffset - previousOffset > 4 && scrollingUp) {//向下滑动
            cameraHelper.onScrollDown();
            scrollingUp = false;
            previousOffset -= ScreenUtils2.dp2px(context, 36f);
            if (previousOffset < 0) {
                previousOffset = 0;
            }
        } else if (scrollOffset - previousOffset < -4 && !scrollingUp) {
            cameraHelper.onScrollUp();
            scrollingUp = true;
            previousOffset += ScreenUtils2.dp2px(context, 36f);
        }

        int i = (int) (ScreenUtils2.getScreenWidth(context) * 0.56) + ScreenUtils2.dp2px(context, 44f);

        currentPosition = (int) Math.ceil(scrollOffset / i) + 1;
        // The one-based index of the first visible item. This is the value onScrollPosition
        // reports when the list goes idle.
        currentPosition = firstVisibleItem + 1;
        cameraHelper.onScrolled(firstVisibleItem, firstVisibleItem + visibleItemCount);
    }

    public void setCameraHelper(ScrollCallback cameraHelper) {
        this.cameraHelper = cameraHelper;
    }

    private int computeScrollOffset(AbsListView listView, int firstVis)
    {
        View c = listView.getChildAt(0);//第一个可见Item的视图
        if (c == null) return 0;
        //我们能看到的第一行的位置是firstVis，滚动高度等于每一个元素的高度乘以firstVis
        //再减去第一个可见Item的顶部距离
        int scrollY = -c.getTop() + firstVis * c.getHeight();

        return scrollY;
    }

    public interface ScrollCallback {
        void onScrollPosition(int visibleIndex, int totalCount);

        void onScrolled(int start, int end);

        void onScrollDown();

        void onScrollUp();
    }
}
