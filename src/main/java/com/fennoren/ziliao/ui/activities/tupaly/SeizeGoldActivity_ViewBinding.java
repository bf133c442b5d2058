/*
 * Fills the three annotated view fields of SeizeGoldActivity by resource id and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. The two-argument one
 * searches any given root. findRequiredViewAsType throws if a view is missing or has another type,
 * so a layout without one of these ids fails at binding time.
 */
package com.fennoren.ziliao.ui.activities.tupaly;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class SeizeGoldActivity_ViewBinding implements Unbinder {

    private SeizeGoldActivity activity;

    @UiThread
    public SeizeGoldActivity_ViewBinding(SeizeGoldActivity activity) {
        // The decor view is the root of the whole window, so every view in the activity's layout
        // is reachable from it.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SeizeGoldActivity_ViewBinding(SeizeGoldActivity activity, View view) {
        this.activity = activity;
        activity.mBtnBack = Utils.findRequiredViewAsType(view, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
        activity.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeizeGoldActivity target = activity;
        // Unbinding works once. A second call finds activity already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mViewPager = null;
    }
}
