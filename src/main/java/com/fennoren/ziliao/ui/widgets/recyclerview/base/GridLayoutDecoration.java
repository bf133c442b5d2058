/*
 * Reserves room to the right of every cell except those in the last column, and below every cell.
 * onDraw paints the drawable into that room beneath the children. The span count comes from the
 * RecyclerView given to the constructor, not from the parent passed to each callback, so an
 * instance belongs to that one list. Line sizes come from the drawable's intrinsic size, never
 * less than one pixel.
 */
package com.fennoren.ziliao.ui.widgets.recyclerview.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable as the lines between the cells of a grid: its intrinsic height
 * between rows and its intrinsic width between columns (1px where it has none).
 */
public class GridLayoutDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final RecyclerView mRecyclerView;

    public GridLayoutDecoration(Context context, int drawableRes, RecyclerView recyclerView) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
        mRecyclerView = recyclerView;
    }

    /**
     * A layout manager that is not a grid counts as one column, so only bottom lines get room.
     */
    private int spanCount() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    /**
     * A drawable with no intrinsic size reports -1 or 0, and the max turns that into a 1px line.
     */
    private int lineHeight() {
        return Math.max(1, mDivider.getIntrinsicHeight());
    }

    private int lineWidth() {
        return Math.max(1, mDivider.getIntrinsicWidth());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int spanCount = spanCount();
        int column = position % spanCount;
        // Example with 3 columns: positions 0 and 1 get a right line, position 2 gets none, and
        // position 3 starts the next row at column 0.
        outRect.right = column < spanCount - 1 ? lineWidth() : 0;
        outRect.bottom = lineHeight();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each child's bottom line is stretched by one line width past its right margin, so it
            // also fills the corner where it meets the vertical line to the right. The vertical
            // line then runs from the child's top margin down to where the bottom line starts.
            int bottom = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(child.getLeft() - params.leftMargin, bottom,
                    child.getRight() + params.rightMargin + lineWidth(), bottom + lineHeight());
            mDivider.draw(c);
            int right = child.getRight() + params.rightMargin;
            mDivider.setBounds(right, child.getTop() - params.topMargin, right + lineWidth(),
                    bottom);
            mDivider.draw(c);
        }
    }
}
