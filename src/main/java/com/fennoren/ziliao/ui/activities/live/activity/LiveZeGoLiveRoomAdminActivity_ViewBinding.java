/*
 * Binds LiveZeGoLiveRoomAdminActivity's view fields to the inflated layout and hooks the back
 * button to onBack, then undoes both in unbind. The one-argument constructor looks views up from
 * the window's decor view, while the two-argument one accepts any root view. Each lookup is
 * required, so a missing id fails at bind time instead of leaving a null field.
 */
package com.fennoren.ziliao.ui.activities.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class LiveZeGoLiveRoomAdminActivity_ViewBinding implements Unbinder {
    private LiveZeGoLiveRoomAdminActivity target;

    /**
     * Kept so unbind can remove the click listener installed on it.
     */
    private View backButtonView;

    @UiThread
    public LiveZeGoLiveRoomAdminActivity_ViewBinding(LiveZeGoLiveRoomAdminActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveZeGoLiveRoomAdminActivity_ViewBinding(final LiveZeGoLiveRoomAdminActivity target, View source) {
        this.target = target;

        View view;
        target.rvRoomAdminList = Utils.findRequiredViewAsType(source, R.id.rv_room_admin_list, "field 'rvRoomAdminList'", RecyclerView.class);
        target.swipeRoomAdminList = Utils.findRequiredViewAsType(source, R.id.swipe_room_admin_list, "field 'swipeRoomAdminList'", SwipeRefreshLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        backButtonView = view;
        // DebouncingOnClickListener filters quick repeat clicks, so a double tap does not call
        // onBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveZeGoLiveRoomAdminActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the activity's load callbacks skip their view updates through their
        // null checks.
        target.rvRoomAdminList = null;
        target.swipeRoomAdminList = null;
        target.mTvTitle = null;
        target.mEmptyLayout = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
