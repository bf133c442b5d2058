/*
 * Binds and releases the RecyclerView field of LiveZegoBottomOperateFragment. The constructor
 * looks the view up by id and fails if it is missing or of another type, and unbind clears both
 * the field and the stored target.
 */
package com.fennoren.ziliao.ui.fragments.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LiveZegoBottomOperateFragment_ViewBinding implements Unbinder {
    private LiveZegoBottomOperateFragment target;

    @UiThread
    public LiveZegoBottomOperateFragment_ViewBinding(LiveZegoBottomOperateFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveZegoBottomOperateFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
    }
}
