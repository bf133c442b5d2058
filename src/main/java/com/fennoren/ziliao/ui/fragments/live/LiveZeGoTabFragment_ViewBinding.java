/*
 * Binds and clears the four views of LiveZeGoTabFragment by resource id through ButterKnife. The
 * constructor fills the annotated fields, and unbind sets them to null.
 */
package com.fennoren.ziliao.ui.fragments.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.flyco.tablayout.SlidingTabLayout;

public class LiveZeGoTabFragment_ViewBinding implements Unbinder {
    private LiveZeGoTabFragment target;

    @UiThread
    public LiveZeGoTabFragment_ViewBinding(LiveZeGoTabFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view is missing or has the wrong type; the quoted
        // field name is used in that error.
        target.mIbLive = Utils.findRequiredViewAsType(source, R.id.ib_live, "field 'mIbLive'", ImageButton.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mIbLeft = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'mIbLeft'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveZeGoTabFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this runs, the fragment's view fields are null, so the fragment must not touch
        // them.
        target.mIbLive = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mIbLeft = null;
    }
}
