/*
 * Draws letter bars for a grouped, sorted list from a map of adapter position to letter.
 * getItemOffsets reserves one bar's height above each mapped position, and onDraw paints the bar
 * into that space beneath the items. onDrawOver then paints the current group's bar on top of
 * everything at the list's top edge, and the next group's bar pushes it up as it scrolls in. The
 * map is read on every layout and draw pass, so it must match the adapter's positions whenever
 * items change.
 */
package com.fennoren.ziliao.ui.widgets.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.Map;

/**
 * Letter bars of a sorted list: a bar with the group's letter above each position named in the
 * map (position -> letter), and the bar of the group at the top kept floating over the list.
 */
public class FloatingBarItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Kept as passed, not copied, so later changes to the caller's map show up on the next layout
     * and draw. Each key is the adapter position that starts a group.
     */
    private final Map<Integer, String> mList;
    private final int mBarHeight;
    private final int mTextLeft;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Read once here because the text size never changes after construction; drawBar uses it to
     * centre the letter.
     */
    private final Paint.FontMetrics mFontMetrics;

    public FloatingBarItemDecoration(Context context, Map<Integer, String> list) {
        mList = list;
        mBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28,
                context.getResources().getDisplayMetrics());
        mTextLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        mBackgroundPaint.setColor(0xFFF5F5F5);
        mTextPaint.setColor(0xFF666666);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        mFontMetrics = mTextPaint.getFontMetrics();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Positions missing from the map get no space, including NO_POSITION for a view being
        // removed.
        outRect.top = mList.containsKey(position) ? mBarHeight : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!mList.containsKey(position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar fills the gap getItemOffsets left above the item, so its bottom is the
            // item's top less its top margin.
            int bottom = child.getTop() - params.topMargin;
            drawBar(c, left, right, bottom - mBarHeight, bottom, mList.get(position));
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only a LinearLayoutManager reports the first visible position; with any other manager no
        // floating bar is drawn.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        String letter = letterOf(first);
        // Null when the first visible position lies before every mapped position, so nothing
        // floats.
        if (letter == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // The bar of the next group pushes the floating bar up as it arrives.
        if (mList.containsKey(first + 1)) {
            View next = parent.findViewHolderForAdapterPosition(first + 1) == null ? null
                    : parent.findViewHolderForAdapterPosition(first + 1).itemView;
            if (next != null) {
                int nextBarTop = next.getTop() - mBarHeight;
                // Example with 28 px bars and no top padding: a next item whose top is at 40 has
                // its bar top at 12, which is under 28. The floating bar moves to -16..12 and ends
                // where the incoming bar begins.
                if (nextBarTop < top + mBarHeight) {
                    top = nextBarTop - mBarHeight;
                }
            }
        }
        drawBar(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top,
                top + mBarHeight, letter);
    }

    /**
     * The letter of the group the position belongs to: that of the nearest named position at or
     * before it.
     */
    private String letterOf(int position) {
        String letter = null;
        int best = -1;
        for (Map.Entry<Integer, String> entry : mList.entrySet()) {
            int key = entry.getKey();
            if (key <= position && key > best) {
                best = key;
                letter = entry.getValue();
            }
        }
        return letter;
    }

    private void drawBar(Canvas c, int left, int right, int top, int bottom, String letter) {
        c.drawRect(left, top, right, bottom, mBackgroundPaint);
        // FontMetrics top is negative and bottom positive, so this puts the middle of the text's
        // full height at the middle of the bar.
        float baseline = top + (mBarHeight - mFontMetrics.bottom - mFontMetrics.top) / 2;
        c.drawText(letter == null ? "" : letter, left + mTextLeft, baseline, mTextPaint);
    }
}
