/*
 * Binds TuPlaySubFragment's title button, title text and list to the views with matching ids in
 * source, and clears those fields again on unbind. Each lookup is required, so a layout missing
 * any of the ids fails during binding. Calling unbind a second time throws, because target is
 * already null.
 */
package com.fennoren.ziliao.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class TuPlaySubFragment_ViewBinding implements Unbinder {
    private TuPlaySubFragment target;

    @UiThread
    public TuPlaySubFragment_ViewBinding(TuPlaySubFragment target, View source) {
        this.target = target;

        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TuPlaySubFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mRecyclerView = null;
    }
}
