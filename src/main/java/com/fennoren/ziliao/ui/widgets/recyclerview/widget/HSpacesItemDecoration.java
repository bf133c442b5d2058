/*
 * Adds the given number of pixels below every item, the last one included, leaving the other sides
 * untouched and drawing nothing in the gap.
 */
package com.fennoren.ziliao.ui.widgets.recyclerview.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given height (px) under every row of a vertical list.
 */
public class HSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
