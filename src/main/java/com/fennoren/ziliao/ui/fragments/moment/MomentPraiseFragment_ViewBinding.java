/*
 * Assigns MomentPraiseFragment's rvDynamicPraise from the inflated view and clears it again on
 * unbind.
 */
package com.fennoren.ziliao.ui.fragments.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class MomentPraiseFragment_ViewBinding implements Unbinder {
  private MomentPraiseFragment target;

  @UiThread
  public MomentPraiseFragment_ViewBinding(MomentPraiseFragment target, View source) {
    this.target = target;

    // Fails if rv_dynamic_praise is missing or is not a RecyclerView, naming the field in the
    // error.
    target.rvDynamicPraise = Utils.findRequiredViewAsType(source, R.id.rv_dynamic_praise, "field 'rvDynamicPraise'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentPraiseFragment target = this.target;
    // Nulling target on the first call makes a repeated unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDynamicPraise = null;
  }
}
