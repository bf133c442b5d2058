/*
 * Binds the recycler view and refresh layout of CityRoamFragment's layout into its fields and
 * clears them again in unbind. A missing id or wrong view type fails at bind time, and a second
 * unbind throws IllegalStateException because target is already null.
 */
package com.fennoren.ziliao.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class CityRoamFragment_ViewBinding implements Unbinder {
  private CityRoamFragment target;

  @UiThread
  public CityRoamFragment_ViewBinding(CityRoamFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityRoamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind call fails fast instead of clearing
    // twice.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
  }
}
