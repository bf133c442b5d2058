/*
 * Binds the four @BindView fields of NewContactRelationFragment to views looked up by id under the
 * given root view, and sets them back to null on unbind. The target is held until unbind, which
 * clears the reference so that a second unbind is refused.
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

public class NewContactRelationFragment_ViewBinding implements Unbinder {
    private NewContactRelationFragment target;

    @UiThread
    public NewContactRelationFragment_ViewBinding(NewContactRelationFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, so
        // the layout must contain all four views.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", IndexBar.class);
        target.mTvLetterHint = Utils.findRequiredViewAsType(source, R.id.tv_letter_hint, "field 'mTvLetterHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewContactRelationFragment target = this.target;
        // target is nulled below, so a second call to unbind lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefresh = null;
        target.mSideBar = null;
        target.mTvLetterHint = null;
    }
}
