/*
 * RecyclerView layout manager that cuts items into pages of rows*columns equal cells, each page
 * the size of the padded view, placed side by side. Positions map straight to a cell rectangle
 * through itemRect. Horizontal scrolling keeps a single offsetX, clamped to whole-range bounds.
 * Each fill scraps every child, then binds and lays out only the cells that overlap the visible
 * width. The scroll offset, range and extent it reports are in pixels, with the extent equal to
 * one page width.
 */
package com.fennoren.ziliao.ui.widgets.newgift;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays items out in pages side by side, each page the RecyclerView's size and holding rows x
 * columns items filled row by row; the list scrolls across the pages.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int rows;
    private final int columns;
    /**
     * Horizontal scroll in pixels, from 0 to the start of the last page.
     */
    private int offsetX;
    private final Rect itemRect = new Rect();

    public HorizontalPageLayoutManager(int rows, int columns) {
        // Rows and columns are at least 1, so the per-page count is never zero in the divisions
        // below.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int pageCount() {
        int perPage = rows * columns;
        // Ceiling division: 10 items at 2x4 = 8 per page gives 2 pages.
        return (getItemCount() + perPage - 1) / perPage;
    }

    private int totalWidth() {
        return pageCount() * pageWidth();
    }

    /**
     * Writes into the shared itemRect instead of returning a value, so callers read it right after
     * the call. Example: 2 rows, 4 columns, a 400x200 page with no padding, position 13: page 1,
     * index 5, 100x100 cells, giving rect 500,100,600,200 before scrolling.
     */
    private void itemRect(int position) {
        int perPage = rows * columns;
        int page = position / perPage;
        int index = position % perPage;
        int itemWidth = pageWidth() / columns;
        int itemHeight = pageHeight() / rows;
        int left = getPaddingLeft() + page * pageWidth() + (index % columns) * itemWidth;
        int top = getPaddingTop() + (index / columns) * itemHeight;
        itemRect.set(left, top, left + itemWidth, top + itemHeight);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty adapter or a pre-layout pass clears all children and goes back to the first
        // page.
        if (getItemCount() == 0 || state.isPreLayout()) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            return;
        }
        // Keeps the old offset after a data or size change, but pulls it back inside the new
        // range.
        offsetX = Math.max(0, Math.min(offsetX, totalWidth() - pageWidth()));
        fill(recycler);
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Every child is scrapped first; visible cells are then re-added from the recycler, and
        // whatever is left in scrap is recycled at the end.
        detachAndScrapAttachedViews(recycler);
        int itemWidth = pageWidth() / columns;
        int itemHeight = pageHeight() / rows;
        for (int i = 0; i < getItemCount(); i++) {
            itemRect(i);
            // Cells wholly left of or right of the visible window are skipped, so only one or two
            // pages are bound at a time.
            if (itemRect.right - offsetX <= 0 || itemRect.left - offsetX >= getWidth()) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            // All but one cell's width and height are passed as used space, so the child is
            // measured against roughly one cell.
            measureChildWithMargins(view, getWidth() - itemWidth, getHeight() - itemHeight);
            // The child is placed exactly on its cell, shifted left by the scroll, whatever size
            // it measured.
            layoutDecorated(view, itemRect.left - offsetX, itemRect.top, itemRect.right - offsetX, itemRect.bottom);
        }
        // Copied first because recycling a view removes it from the scrap list being looped over.
        for (RecyclerView.ViewHolder holder : new java.util.ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The offset is clamped between the first and last page, and the actual move is returned;
        // returning less than dx tells RecyclerView an edge was hit.
        int max = Math.max(0, totalWidth() - pageWidth());
        int target = Math.max(0, Math.min(max, offsetX + dx));
        int consumed = target - offsetX;
        offsetX = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        int perPage = rows * columns;
        // Jumps to the start of the page holding the position; the layout pass that follows clamps
        // the offset and places the views.
        offsetX = (position / perPage) * pageWidth();
        requestLayout();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return totalWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }
}
