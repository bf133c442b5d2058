/*
 * Binds the fragment's four view fields by id from the layout's root view. findRequiredView and
 * findRequiredViewAsType throw when a view is missing or has the wrong type. unbind nulls those
 * fields and the target, so the fragment must not touch the views after unbinding.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class PersonalHomePagerDynamicFragment_ViewBinding implements Unbinder {
  private PersonalHomePagerDynamicFragment target;

  @UiThread
  public PersonalHomePagerDynamicFragment_ViewBinding(PersonalHomePagerDynamicFragment target,
      View source) {
    this.target = target;

    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_personal_home_pager_dynamic, "field 'rvDynamic'", RecyclerView.class);
    target.mTvPostNow = Utils.findRequiredViewAsType(source, R.id.tv_post_now, "field 'mTvPostNow'", TextView.class);
    target.mMFlPostNow = Utils.findRequiredView(source, R.id.fl_post_now, "field 'mMFlPostNow'");
    target.mLLPostNow = Utils.findRequiredView(source, R.id.ll_post_now, "field 'mLLPostNow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomePagerDynamicFragment target = this.target;
    // A second unbind call finds target already null and throws, instead of quietly clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDynamic = null;
    target.mTvPostNow = null;
    target.mMFlPostNow = null;
    target.mLLPostNow = null;
  }
}
