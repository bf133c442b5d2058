/*
 * Butter Knife view binding for GiftTypeFragment. The constructor finds the pager, indicator and
 * empty layout by id and assigns them to the fragment's fields, checking each view's type. unbind
 * sets those fields to null and throws if called a second time.
 */
package com.fennoren.ziliao.ui.fragments.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.ChatGiftIndicatorView;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class GiftTypeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. That null marks the binding as already cleared.
     */
    private GiftTypeFragment target;

    @UiThread
    public GiftTypeFragment_ViewBinding(GiftTypeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not the given class. The
        // quoted field name is used in that error message.
        target.mGiftVPagerContainer = Utils.findRequiredViewAsType(source, R.id.gift_vpager_container, "field 'mGiftVPagerContainer'", ViewPager.class);
        target.mLlPointGroup = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'mLlPointGroup'", ChatGiftIndicatorView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftTypeFragment target = this.target;
        // Guards against a double unbind. After the first call, target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGiftVPagerContainer = null;
        target.mLlPointGroup = null;
        target.mEmptyLayout = null;
    }
}
