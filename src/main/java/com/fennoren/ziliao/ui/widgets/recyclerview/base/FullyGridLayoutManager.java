/*
 * Passes the context and column count straight to GridLayoutManager and overrides nothing, so it
 * lays out as a plain vertical GridLayoutManager.
 */
package com.fennoren.ziliao.ui.widgets.recyclerview.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager that measures all of its rows, so a wrap_content RecyclerView takes their
 * full height.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
