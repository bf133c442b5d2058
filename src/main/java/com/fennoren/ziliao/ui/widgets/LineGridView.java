/*
 * GridView that draws a line grid over its cells after the children are painted. dispatchDraw
 * works out the column count from the first cell's width and strokes the top and bottom of every
 * visible child, plus the right edge of each cell outside the last column. setDividerColor swaps
 * the default divider color for a color resource the caller picks.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.fennoren.ziliao.R;

public class LineGridView extends GridView {

    /**
     * A color resource id, not a color value; 0 means the default divider_line_color is used.
     */
    private int dividerColor;

    public LineGridView(Context context) {
        super(context);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Lines are drawn after the children so they sit on top of the cell contents.
        super.dispatchDraw(canvas);
        View localView = getChildAt(0);
        // nothing to outline without a measured first cell
        if (localView == null || localView.getWidth() == 0) {
            return;
        }
        // Assumes equal cell widths: a 1080 px grid with 360 px cells gives 3 columns.
        int col = this.getWidth() / localView.getWidth();
        int childCount = getChildCount();
        Paint localPaint = new Paint();
        localPaint.setStrokeWidth(2);
        localPaint.setStyle(Paint.Style.STROKE);
        localPaint.setColor(getContext().getResources().getColor(R.color.divider_line_color));
        if (dividerColor != 0) {
            localPaint.setColor(getContext().getResources().getColor(dividerColor));
        }
        // Only visible children are visited. Left edges are never drawn, so the first column has
        // no left border and each cell's right edge serves as the line between it and its
        // neighbour.
        for (int i = 0; i < childCount; i++) {
            View cellView = getChildAt(i);
            // Last column, e.g. i = 2, 5, 8 with 3 columns: only top and bottom are drawn, leaving
            // the grid's right border open.
            if ((i + 1) % col == 0) {
                canvas.drawLine(cellView.getLeft(), cellView.getTop(), cellView.getRight(),
                        cellView.getTop(), localPaint);
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(),
                        cellView.getBottom(), localPaint);
            } else if ((i + 1) > (childCount - (childCount % col))) {
                canvas.drawLine(cellView.getLeft(), cellView.getTop(), cellView.getRight(),
                        cellView.getTop(), localPaint);
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(),
                        cellView.getBottom(), localPaint);
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(),
                        cellView.getBottom(), localPaint);
            } else {
                canvas.drawLine(cellView.getLeft(), cellView.getTop(), cellView.getRight(),
                        cellView.getTop(), localPaint);
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(),
                        cellView.getBottom(), localPaint);
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(),
                        cellView.getBottom(), localPaint);
            }
        }
    }

}
