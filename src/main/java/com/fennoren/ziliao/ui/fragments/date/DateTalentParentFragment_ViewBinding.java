/*
 * Binds the six view fields of DateTalentParentFragment from its inflated layout by id, and clears
 * them again on unbind. The constructor assigns each field through Butterknife's Utils helpers,
 * which throw when an id is missing or the view has another type. unbind nulls the same fields and
 * the stored target, so the fragment must not touch these views after it is called.
 */
package com.fennoren.ziliao.ui.fragments.date;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class DateTalentParentFragment_ViewBinding implements Unbinder {
    private DateTalentParentFragment target;

    @UiThread
    public DateTalentParentFragment_ViewBinding(DateTalentParentFragment target, View source) {
        this.target = target;

        // Each description string names the field, so a failed lookup reports which binding broke.
        target.txtCityTips = Utils.findRequiredViewAsType(source, R.id.txt_city_tips, "field 'txtCityTips'", TextView.class);
        target.mFrameLayout = Utils.findRequiredView(source, R.id.fl_talent_tab_container, "field 'mFrameLayout'");
        target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", ImageButton.class);
        target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", ImageButton.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_talent_video_parent, "field 'mViewPager'", CustomViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_talent_video_parent, "field 'mTabLayout'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DateTalentParentFragment target = this.target;
        // A second call finds target already null and throws, so unbind may run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtCityTips = null;
        target.mFrameLayout = null;
        target.mBtnLeft = null;
        target.mBtnRight = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
