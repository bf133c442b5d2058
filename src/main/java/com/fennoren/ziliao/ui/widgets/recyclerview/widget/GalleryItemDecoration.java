/*
 * Gives every gallery cell a margin of one density unit, rounded to whole pixels, so neighbouring
 * cells stand two such units apart.
 */
package com.fennoren.ziliao.ui.widgets.recyclerview.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1dp margin round every picture of the gallery grid, so neighbours stand 2dp apart.
 */
public class GalleryItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GalleryItemDecoration() {
        // Read from the system display metrics, not a Context. At density 2.75 this is 3 px; at
        // 1.0 it is 1 px.
        space = Math.round(Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
