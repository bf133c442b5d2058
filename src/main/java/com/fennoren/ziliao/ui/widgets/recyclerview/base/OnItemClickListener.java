/*
 * Called by BaseRecyclerViewAdapter with the adapter position read at tap time, never with
 * NO_POSITION.
 */
package com.fennoren.ziliao.ui.widgets.recyclerview.base;

/**
 * Tap on an item of a BaseRecyclerViewAdapter, by its position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
