/*
 * Binds the three views of VisitedMeFragment's layout to its fields when constructed, and clears
 * them again on unbind. The constructor looks up each view by id in the given source view. The
 * lookup fails if a view is missing or has the wrong type.
 */
package com.fennoren.ziliao.ui.fragments.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class VisitedMeFragment_ViewBinding implements Unbinder {
    private VisitedMeFragment target;

    @UiThread
    public VisitedMeFragment_ViewBinding(VisitedMeFragment target, View source) {
        this.target = target;

        target.mSplvCallLog = Utils.findRequiredViewAsType(source, R.id.springView_call_log, "field 'mSplvCallLog'", SwipeRefreshLayout.class);
        target.mPlvCallLog = Utils.findRequiredViewAsType(source, R.id.plv_call_log, "field 'mPlvCallLog'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.home_near_by_empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VisitedMeFragment target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind finds it null and
        // throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSplvCallLog = null;
        target.mPlvCallLog = null;
        target.mEmptyLayout = null;
    }
}
