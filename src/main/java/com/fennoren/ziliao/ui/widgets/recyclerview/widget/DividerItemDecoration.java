/*
 * Reserves dividerSize px after every item, to the right in a horizontal list or below in a
 * vertical one, and fills it with a colour resolved once in the constructor. Any orientation other
 * than HORIZONTAL is treated as vertical. Lines span the list's padded area across the scroll
 * direction and follow each child's translation along it.
 */
package com.fennoren.ziliao.ui.widgets.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given thickness (px) and colour resource between the items of a list; the
 * orientation is the list's (LinearLayoutManager.VERTICAL or HORIZONTAL).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int dividerSize;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation, int dividerSize, int colorRes) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        paint.setColor(ContextCompat.getColor(context, colorRes));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the space, the last one included, so a line also follows the final item.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.right = dividerSize;
        } else {
            outRect.bottom = dividerSize;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // Starts at the child's right margin edge plus its translation, so the line moves
                // with an animating item.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                // Runs between the list's top and bottom padding, not along the child's own
                // height.
                c.drawRect(left, parent.getPaddingTop(), left + dividerSize,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            } else {
                // Example: a child with bottom 200, bottomMargin 0 and no translation, with
                // dividerSize 2, gets a line filling y 200 to 202 across the padded width.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + dividerSize, paint);
            }
        }
    }
}
