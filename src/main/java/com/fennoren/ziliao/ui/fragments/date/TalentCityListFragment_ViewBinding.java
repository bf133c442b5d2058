/*
 * Fills the five @BindView fields of TalentCityListFragment by finding each id in the inflated
 * view and casting it to the field's type, and sets them back to null on unbind. After unbind, the
 * fragment's null checks on mRefreshLayout guard against that state.
 */
package com.fennoren.ziliao.ui.fragments.date;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class TalentCityListFragment_ViewBinding implements Unbinder {
    private TalentCityListFragment target;

    @UiThread
    public TalentCityListFragment_ViewBinding(TalentCityListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or has another type; the quoted text
        // names the field in that message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_talent_city, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_talent_city, "field 'mRecyclerView'", RecyclerView.class);
        target.rlNoLocationView = Utils.findRequiredViewAsType(source, R.id.rl_talent_city_no_location, "field 'rlNoLocationView'", RelativeLayout.class);
        target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.fl_talent_city_root, "field 'mFlRoot'", FrameLayout.class);
        target.txtOpenLocation = Utils.findRequiredViewAsType(source, R.id.txt_open_location, "field 'txtOpenLocation'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TalentCityListFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.rlNoLocationView = null;
        target.mFlRoot = null;
        target.txtOpenLocation = null;
    }
}
