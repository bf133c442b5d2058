/*
 * Binds CustomFilterDialogFragment's ten view fields from the inflated layout by resource id,
 * checking each view's type as it is assigned. unbind nulls the same fields and can run only once
 * per binding.
 */
package com.fennoren.ziliao.ui.fragments.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class CustomFilterDialogFragment_ViewBinding implements Unbinder {
  private CustomFilterDialogFragment target;

  @UiThread
  public CustomFilterDialogFragment_ViewBinding(CustomFilterDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not the
    // requested class. A layout missing any of these rows fails here rather than later.
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mTvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tv_video_price, "field 'mTvVideoPrice'", TextView.class);
    target.mLlVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'mLlVideo'", LinearLayout.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mLlSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'mLlSex'", LinearLayout.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    // Kept as a plain View because only its visibility is used.
    target.mLLArea = Utils.findRequiredView(source, R.id.ll_area, "field 'mLLArea'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomFilterDialogFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvArea = null;
    target.mTvVideoPrice = null;
    target.mLlVideo = null;
    target.mTvSex = null;
    target.mLlSex = null;
    target.mTvAge = null;
    target.mTvConstellation = null;
    target.mTvCancel = null;
    target.mTvSure = null;
    target.mLLArea = null;
  }
}
