/*
 * Butter Knife view binding for WhispersSpecialVisitFragment. The constructor finds four views by
 * id in the inflated layout and assigns them to the fragment's fields. unbind clears those fields
 * and can run only once per binding.
 */
package com.fennoren.ziliao.ui.fragments.date.whispers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.flyco.tablayout.CommonTabLayout;

public class WhispersSpecialVisitFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. That null is how a second unbind call is detected.
     */
    private WhispersSpecialVisitFragment target;

    @UiThread
    public WhispersSpecialVisitFragment_ViewBinding(WhispersSpecialVisitFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout. The quoted field name
        // appears in that error message.
        target.llRoot = Utils.findRequiredView(source, R.id.root, "field 'llRoot'");
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTvFilter = Utils.findRequiredView(source, R.id.cv_filter, "field 'mTvFilter'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WhispersSpecialVisitFragment target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llRoot = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mTvFilter = null;
    }
}
