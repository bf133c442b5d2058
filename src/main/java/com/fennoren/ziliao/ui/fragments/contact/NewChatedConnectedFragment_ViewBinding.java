/*
 * Binds the fragment's four @BindView fields to views in the inflated layout and clears them again
 * on unbind. The constructor fills each field from the source view. unbind may run only once, and
 * afterwards the fragment's view fields are null.
 */
package com.fennoren.ziliao.ui.fragments.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.sidebar.IndexBar;

public class NewChatedConnectedFragment_ViewBinding implements Unbinder {
    private NewChatedConnectedFragment target;

    @UiThread
    public NewChatedConnectedFragment_ViewBinding(NewChatedConnectedFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted field
        // name appears in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.txtLetterHint = Utils.findRequiredViewAsType(source, R.id.tv_letter_hint, "field 'txtLetterHint'", TextView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mIndexBar'", IndexBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewChatedConnectedFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefresh = null;
        target.txtLetterHint = null;
        target.mIndexBar = null;
    }
}
