/*
 * Splits each gap between columns the same way as the grid decorations, but takes the column from
 * the item's span index, because a staggered grid places items by column height rather than by
 * position.
 */
package com.fennoren.ziliao.ui.widgets.recyclerview.base;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Even gaps of the given size (px) between the columns and rows of a staggered grid and along
 * its edges.
 */
public class StaggeredGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public StaggeredGridItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Outside a StaggeredGridLayoutManager every item gets the full gap on all four sides, so
        // the space between neighbours becomes 2 × space.
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)
                || !(parent.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            outRect.set(space, space, space, space);
            return;
        }
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // A full-span item gets no insets at all.
        if (params.isFullSpan()) {
            return;
        }
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = params.getSpanIndex();
        // Example with space 10 and 2 columns: span index 0 gets left 10 and right 5, and span
        // index 1 gets left 5 and right 10.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        outRect.bottom = space;
        // Items at adapter positions below spanCount get a top inset; with 2 columns that means
        // positions 0 and 1.
        if (parent.getChildAdapterPosition(view) < spanCount) {
            outRect.top = space;
        }
    }
}
