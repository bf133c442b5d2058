/*
 * Butter Knife binding for NewThemeSearchFragment. The constructor finds the recycler view, the
 * swipe-refresh layout and the root frame by id in the inflated view and writes them into the
 * fragment's fields. unbind clears those fields again.
 */
package com.fennoren.ziliao.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.VpSwipeRefreshLayout;

public class NewThemeSearchFragment_ViewBinding implements Unbinder {

    private NewThemeSearchFragment mTarget;

    @UiThread
    public NewThemeSearchFragment_ViewBinding(NewThemeSearchFragment target, View source) {
        this.mTarget = target;
        // findRequiredViewAsType throws if the id is missing or the view has a different type. The
        // quoted text names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
            RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSwipeRefreshLayout'",
            VpSwipeRefreshLayout.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_theme_root, "field 'mFrameLayout'",
            FrameLayout.class);
    }

    @Override @CallSuper public void unbind() {
        NewThemeSearchFragment target = this.mTarget;
        if (target == null) {
            // mTarget is cleared on the first call, so a second unbind throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.mTarget = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mFrameLayout = null;
    }
}
