/*
 * Works like the other grid gap decorations, but the gap is fixed at 4dp and the position can be
 * moved back by one for a header before the column is worked out. Full-width items are found
 * through the manager's SpanSizeLookup and left without insets.
 */
package com.fennoren.ziliao.ui.widgets.recyclerview.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even 4dp gaps between the cells of a grid and along its sides. With a header, the first item
 * (the header, spanning the row) gets no gap and the cells are counted from the next one.
 */
public class CommonGridItemDecoration extends RecyclerView.ItemDecoration {

    private final boolean hasHeader;
    private final int space;

    public CommonGridItemDecoration() {
        this(false);
    }

    public CommonGridItemDecoration(boolean hasHeader) {
        this.hasHeader = hasHeader;
        // Resources.getSystem() gives the device density without a Context. At density 3 the space
        // is 12px.
        this.space = Math.round(4 * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasHeader) {
            // Moving back by one makes the first item after the header column 0. The header itself
            // becomes -1 and is skipped below.
            position--;
        }
        if (position < 0) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            spanCount = manager.getSpanCount();
            // The lookup needs the unshifted adapter position, so it is read again here.
            int adapterPosition = parent.getChildAdapterPosition(view);
            if (manager.getSpanSizeLookup().getSpanSize(adapterPosition) == spanCount) {
                // A full-width item (header or footer) keeps no gaps.
                return;
            }
        }
        int column = position % spanCount;
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        // Example at 12px with 3 columns and a header: adapter position 1 becomes 0, so column 0
        // with top 12, left 12 and right 4. Adapter position 4 becomes 3, column 0 of the second
        // row, with top 0.
        outRect.top = position < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
