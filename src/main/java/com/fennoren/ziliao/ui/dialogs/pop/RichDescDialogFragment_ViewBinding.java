/*
 * Binds tvKnow, mTvTitle and mRecyclerView in RichDescDialogFragment to the tv_know, tv_title and
 * recyclerView views of the source, and clears all three on unbind.
 */
package com.fennoren.ziliao.ui.dialogs.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class RichDescDialogFragment_ViewBinding implements Unbinder {
    private RichDescDialogFragment target;

    @UiThread
    public RichDescDialogFragment_ViewBinding(RichDescDialogFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, so a layout
        // lacking any of these ids fails at bind time.
        target.tvKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'tvKnow'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RichDescDialogFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvKnow = null;
        target.mTvTitle = null;
        target.mRecyclerView = null;
    }
}
