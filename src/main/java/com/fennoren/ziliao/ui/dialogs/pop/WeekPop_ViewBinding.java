/*
 * Looks up five required views of a WeekPop layout by id and assigns them, typed, to its fields;
 * unbind() nulls them again. No click listeners are attached, so there is nothing to detach, and
 * unbind() may run only once.
 */
package com.fennoren.ziliao.ui.dialogs.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class WeekPop_ViewBinding implements Unbinder {
    private WeekPop target;

    @UiThread
    public WeekPop_ViewBinding(WeekPop target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes the lookup throw with the quoted field
        // name, so the layout must contain all five views.
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        target.mTvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'mTvSure'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvTimeChoice = Utils.findRequiredViewAsType(source, R.id.tv_time_choice, "field 'mTvTimeChoice'", TextView.class);
        target.mLlTimeContainer = Utils.findRequiredViewAsType(source, R.id.ll_time_container, "field 'mLlTimeContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeekPop target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCancel = null;
        target.mTvSure = null;
        target.mRecyclerView = null;
        target.mTvTimeChoice = null;
        target.mLlTimeContainer = null;
    }
}
