/*
 * Binds the RecyclerView and SwipeRefreshLayout of LiveZeGoUserListFragment by resource id through
 * ButterKnife, and clears them again in unbind.
 */
package com.fennoren.ziliao.ui.fragments.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LiveZeGoUserListFragment_ViewBinding implements Unbinder {
    private LiveZeGoUserListFragment target;

    @UiThread
    public LiveZeGoUserListFragment_ViewBinding(LiveZeGoUserListFragment target, View source) {
        this.target = target;

        // Throws when either view is missing or has a different type, naming the field in the
        // message.
        target.mRvLiveUserList = Utils.findRequiredViewAsType(source, R.id.rv_live_user_list, "field 'mRvLiveUserList'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveZeGoUserListFragment target = this.target;
        // Allows only one unbind, because target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this runs, hideRefreshing finds null and skips its work.
        target.mRvLiveUserList = null;
        target.mSwipeRefreshLayout = null;
    }
}
