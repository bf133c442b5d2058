/*
 * Binding helper for WhispersNewFeedTypeFragment. The constructor looks up the list, refresh
 * layout, banner and close icon in the inflated view and stores them in the fragment's fields;
 * unbind clears those fields once.
 */
package com.fennoren.ziliao.ui.fragments.date.whispers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class WhispersNewFeedTypeFragment_ViewBinding implements Unbinder {
    private WhispersNewFeedTypeFragment target;

    @UiThread
    public WhispersNewFeedTypeFragment_ViewBinding(WhispersNewFeedTypeFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.spv_new_feed, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_new_feed, "field 'mRecyclerView'", RecyclerView.class);
        target.mRlNotCertifyNotify = Utils.findRequiredViewAsType(source, R.id.rl_not_certify_notify, "field 'mRlNotCertifyNotify'", RelativeLayout.class);
        target.mImgClose = Utils.findRequiredViewAsType(source, R.id.img_notify_close, "field 'mImgClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WhispersNewFeedTypeFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's view fields, so it no longer holds the views after unbinding.
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mRlNotCertifyNotify = null;
        target.mImgClose = null;
    }
}
