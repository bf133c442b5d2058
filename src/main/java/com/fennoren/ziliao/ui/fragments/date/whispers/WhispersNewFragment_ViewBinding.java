/*
 * Binding helper for WhispersNewFragment. The constructor looks up the tab bar, pager, tip image,
 * root layout and filter view in the inflated layout and stores them in the fragment's fields;
 * unbind clears them once.
 */
package com.fennoren.ziliao.ui.fragments.date.whispers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.flyco.tablayout.CommonTabLayout;

public class WhispersNewFragment_ViewBinding implements Unbinder {
    private WhispersNewFragment target;

    @UiThread
    public WhispersNewFragment_ViewBinding(WhispersNewFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is of the wrong
        // type.
        target.mTabHomeNew = Utils.findRequiredViewAsType(source, R.id.tab_home_new, "field 'mTabHomeNew'", CommonTabLayout.class);
        target.mVpHomeNew = Utils.findRequiredViewAsType(source, R.id.vp_home_new, "field 'mVpHomeNew'", ViewPager.class);
        target.mImgNewTips = Utils.findRequiredViewAsType(source, R.id.img_new_tips, "field 'mImgNewTips'", ImageView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_new_feed_root, "field 'llRoot'", LinearLayout.class);
        // The filter field is a plain View, so the untyped lookup is enough.
        target.mTvFilter = Utils.findRequiredView(source, R.id.cv_filter, "field 'mTvFilter'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WhispersNewFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's view fields, so it no longer holds the views after unbinding.
        target.mTabHomeNew = null;
        target.mVpHomeNew = null;
        target.mImgNewTips = null;
        target.llRoot = null;
        target.mTvFilter = null;
    }
}
