/*
 * Connects the layout's views to the five bound fields of LinkMicDialogFragment. The constructor
 * looks up each id in the inflated view and assigns it, and unbind clears the same fields. After
 * unbind, the fragment's null checks on those fields decide whether late callbacks still touch
 * views.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LinkMicDialogFragment_ViewBinding implements Unbinder {
    private LinkMicDialogFragment target;

    @UiThread
    public LinkMicDialogFragment_ViewBinding(LinkMicDialogFragment target, View source) {
        this.target = target;

        // Each lookup fails if the layout lacks the id or the view has another type, so layout and
        // field must stay in step.
        target.mTvLianmaiCount = Utils.findRequiredViewAsType(source, R.id.tv_lianmai_count, "field 'mTvLianmaiCount'", TextView.class);
        target.mTvMicSwitchText = Utils.findRequiredViewAsType(source, R.id.tv_link_mic_switch_text, "field 'mTvMicSwitchText'", TextView.class);
        target.mSwitchLianmai = Utils.findRequiredViewAsType(source, R.id.switch_lianmai, "field 'mSwitchLianmai'", SwitchCompat.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LinkMicDialogFragment target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLianmaiCount = null;
        target.mTvMicSwitchText = null;
        target.mSwitchLianmai = null;
        target.mRecyclerView = null;
        target.mRefresh = null;
    }
}
