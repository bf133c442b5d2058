/*
 * Adds a fixed pixel gap in front of each item after the first: to the left of it in a horizontal
 * LinearLayoutManager, and above it with any other manager.
 */
package com.fennoren.ziliao.ui.widgets.recyclerview.widget;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space (px) between the items of a list, across or down as the list runs.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Skips the first item and any view without an adapter position (-1), so nothing is added
        // before the start of the list.
        if (parent.getChildAdapterPosition(view) <= 0) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A GridLayoutManager counts as a LinearLayoutManager here, so its orientation picks the
        // side too.
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.left = space;
        } else {
            outRect.top = space;
        }
    }
}
