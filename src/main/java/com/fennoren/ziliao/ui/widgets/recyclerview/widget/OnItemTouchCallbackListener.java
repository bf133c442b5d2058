/*
 * Callbacks for a drag of one item over another and for a swipe, each given the view holders
 * concerned.
 */
package com.fennoren.ziliao.ui.widgets.recyclerview.widget;

import android.support.v7.widget.RecyclerView;

/**
 * What a CustomItemTouchHelperCallback hands on: a dragged item over another, and a swipe.
 */
public interface OnItemTouchCallbackListener {

    boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);

    void onSwiped(RecyclerView.ViewHolder srcHolder, int direction);
}
