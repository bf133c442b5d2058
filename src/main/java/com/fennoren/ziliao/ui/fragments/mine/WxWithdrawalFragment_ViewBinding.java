/*
 * Butterknife binding for WxWithdrawalFragment. The constructor finds seven views in the inflated
 * layout and assigns them to the fragment's fields, and unbind sets them back to null. No
 * listeners are attached here, because the fragment adds its own through RxBinding and
 * setOnClickListener.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class WxWithdrawalFragment_ViewBinding implements Unbinder {
  private WxWithdrawalFragment target;

  /**
   * Each lookup throws IllegalStateException naming the field if its id is missing or the view has
   * another type, so the layout must contain all seven.
   */
  @UiThread
  public WxWithdrawalFragment_ViewBinding(WxWithdrawalFragment target, View source) {
    this.target = target;

    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTvLiaobi = Utils.findRequiredViewAsType(source, R.id.tv_liaobi, "field 'mTvLiaobi'", TextView.class);
    target.mEtLiaobi = Utils.findRequiredViewAsType(source, R.id.et_liaobi, "field 'mEtLiaobi'", EditText.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mTvNowAuth = Utils.findRequiredViewAsType(source, R.id.tv_now_auth, "field 'mTvNowAuth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxWithdrawalFragment target = this.target;
    // A second unbind call throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSubmit = null;
    target.mTvTitle = null;
    target.mBtnBack = null;
    target.mTvLiaobi = null;
    target.mEtLiaobi = null;
    target.mTvAmount = null;
    target.mTvNowAuth = null;
  }
}
