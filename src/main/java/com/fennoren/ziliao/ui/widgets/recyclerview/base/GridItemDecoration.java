/*
 * Gives each cell left and right insets that add up to more than the gap, shifted by column so
 * that every column loses the same width.
 */
package com.fennoren.ziliao.ui.widgets.recyclerview.base;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps of the given size (px) between the cells of a grid and along its edges.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1), given during removal, adds no offsets.
        if (position < 0) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // The column is position % spanCount, which counts every item as one column wide. With
        // space 12 and 3 columns, column 0 gets left 12 and right 4, column 1 gets 8 and 8, and
        // column 2 gets 4 and 12. Every gap between cells is then 12, and each cell gives up 16.
        int column = position % spanCount;
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        // Only the first row gets a top inset. Every row gets a bottom inset, which forms the gap
        // below it.
        if (position < spanCount) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
