/*
 * Connects LiveZeGoMusicActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. It also routes clicks on the spacer and on the back icon
 * to onViewClicked through debouncing listeners. unbind reverses this by clearing the fields and
 * listeners, and it may run only once.
 */
package com.fennoren.ziliao.ui.activities.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.VpSwipeRefreshLayout;
import com.flyco.tablayout.SlidingTabLayout;

public class LiveZeGoMusicActivity_ViewBinding implements Unbinder {
    private LiveZeGoMusicActivity target;

    private View viewTarget;
    private View backTarget;


    @UiThread
    public LiveZeGoMusicActivity_ViewBinding(LiveZeGoMusicActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public LiveZeGoMusicActivity_ViewBinding(final LiveZeGoMusicActivity target, View source) {
        this.target = target;
        View view1 = Utils.findRequiredView(source, R.id.view, "field 'view' and method 'onViewClicked'");
        target.view = view1;
        // Kept so that unbind can detach the click listener later.
        viewTarget = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", VpSwipeRefreshLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // The back icon is looked up only to attach its click handler; no activity field holds it.
        View view2 = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backTarget = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveZeGoMusicActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.view = null;
        target.rlTitle = null;
        target.etSearch = null;
        target.tabLayout = null;
        target.refresh = null;
        target.viewPager = null;

        // Removing the listeners drops their references to the activity.
        viewTarget.setOnClickListener(null);
        viewTarget = null;
        backTarget.setOnClickListener(null);
        backTarget = null;
    }
}
