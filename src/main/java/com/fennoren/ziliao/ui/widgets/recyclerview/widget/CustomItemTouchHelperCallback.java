/*
 * Decides for each holder which drag directions ItemTouchHelper allows, based on the layout
 * manager's shape, and forwards moves and swipes to the listener. Swipe flags are always zero, so
 * no swipe is started through these flags. The paths list is read by reference on every touch, so
 * the last-entry check lines up only if it is the same list the adapter shows.
 */
package com.fennoren.ziliao.ui.widgets.recyclerview.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;

import java.util.List;

/**
 * Long-press drag of the items of a list of paths, handed on to an OnItemTouchCallbackListener.
 * With setLastMove(false) the empty entry at the end (the "add" cell) cannot be picked up.
 */
public class CustomItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final OnItemTouchCallbackListener listener;
    private final List<String> paths;
    /**
     * True by default, so every item can be dragged until setLastMove(false) is called.
     */
    private boolean lastMove = true;

    public CustomItemTouchHelperCallback(OnItemTouchCallbackListener listener, List<String> paths) {
        this.listener = listener;
        this.paths = paths;
    }

    public void setLastMove(boolean lastMove) {
        this.lastMove = lastMove;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // Locked only when all of these hold: last move is off, the holder is at the last index,
        // and that path is null or empty. With paths [a, b, ""], position 2 gets no flags; with
        // [a, b, c] it drags like the rest.
        if (!lastMove && paths != null && position == paths.size() - 1
                && TextUtils.isEmpty(paths.get(position))) {
            return makeMovementFlags(0, 0);
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int dragFlags;
        // Grids are checked first because GridLayoutManager extends LinearLayoutManager and would
        // otherwise match the orientation test. Grid items can move in all four directions.
        if (manager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // With no listener every move is refused, so no items swap places.
        return listener != null && listener.onMove(recyclerView, viewHolder, target);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            listener.onSwiped(viewHolder, direction);
        }
    }
}
