/*
 * Binds BeautyFilterFragment's filter list to the RecyclerView with id rv_beauty_filter_list and
 * nulls it on unbind. The lookup is required, so a layout without that id fails at binding time.
 * Calling unbind twice throws.
 */
package com.fennoren.ziliao.ui.fragments.beauty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class BeautyFilterFragment_ViewBinding implements Unbinder {
    private BeautyFilterFragment target;

    @UiThread
    public BeautyFilterFragment_ViewBinding(BeautyFilterFragment target, View source) {
        this.target = target;

        target.mRvFilterList = Utils.findRequiredViewAsType(source, R.id.rv_beauty_filter_list, "field 'mRvFilterList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BeautyFilterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvFilterList = null;
    }
}
