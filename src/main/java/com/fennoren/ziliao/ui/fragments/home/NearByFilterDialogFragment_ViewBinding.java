/*
 * Binds the six label views of NearByFilterDialogFragment by id on construction and clears those
 * fields again on unbind.
 */
package com.fennoren.ziliao.ui.fragments.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class NearByFilterDialogFragment_ViewBinding implements Unbinder
{
    private NearByFilterDialogFragment target;

    /**
     * Looks up each required view in source and assigns it to the matching field; ButterKnife
     * throws if an id is missing or the view is not a TextView.
     */
    @UiThread
    public NearByFilterDialogFragment_ViewBinding(NearByFilterDialogFragment target, View source)
    {
        this.target = target;

        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        target.mTvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'mTvSure'", TextView.class);
        target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
        target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
        target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The target is dropped first, so a second unbind throws instead of running again; the
        // fields are then set to null, so later fragment code sees no views.
        NearByFilterDialogFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCancel = null;
        target.mTvSure = null;
        target.mTvDistance = null;
        target.mTvSex = null;
        target.mTvConstellation = null;
        target.mTvAge = null;
    }
}
