/*
 * Butter Knife binder that looks up the tab strip and the pager of ZeGoLiveListDialogFragment in
 * the inflated view and stores them in its fields. It throws if either id is missing or has
 * another type. unbind clears both fields and the binder's own target.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ZeGoLiveListDialogFragment_ViewBinding implements Unbinder {
    private ZeGoLiveListDialogFragment target;

    @UiThread
    public ZeGoLiveListDialogFragment_ViewBinding(ZeGoLiveListDialogFragment target, View source) {
        this.target = target;

        target.mTabLiveList = Utils.findRequiredViewAsType(source, R.id.tab_live_list, "field 'mTabLiveList'", SlidingTabLayout.class);
        target.mVpLiveList = Utils.findRequiredViewAsType(source, R.id.vp_live_list, "field 'mVpLiveList'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZeGoLiveListDialogFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLiveList = null;
        target.mVpLiveList = null;
    }
}
