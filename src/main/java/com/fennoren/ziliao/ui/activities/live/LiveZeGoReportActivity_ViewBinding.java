/*
 * Looks up the report screen's five required views by id and assigns them to the activity's
 * fields. unbind clears these fields and may be called only once.
 */
package com.fennoren.ziliao.ui.activities.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LiveZeGoReportActivity_ViewBinding implements Unbinder {
    private LiveZeGoReportActivity target;

    @UiThread
    public LiveZeGoReportActivity_ViewBinding(LiveZeGoReportActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public LiveZeGoReportActivity_ViewBinding(LiveZeGoReportActivity target, View source) {
        this.target = target;
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'mTvReport'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvLiveReportHint = Utils.findRequiredViewAsType(source, R.id.tv_live_report_hint, "field 'mTvLiveReportHint'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveZeGoReportActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mTvReport = null;
        target.mRecyclerView = null;
        target.mTvLiveReportHint = null;
    }
}
