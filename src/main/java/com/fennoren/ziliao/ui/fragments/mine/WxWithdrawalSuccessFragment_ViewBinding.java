/*
 * Binds the six views that WxWithdrawalSuccessFragment marks with @BindView to its fields, looking
 * each one up by id in the inflated layout, and sets those fields back to null on unbind.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class WxWithdrawalSuccessFragment_ViewBinding implements Unbinder {
  private WxWithdrawalSuccessFragment target;

  @UiThread
  public WxWithdrawalSuccessFragment_ViewBinding(WxWithdrawalSuccessFragment target, View source) {
    this.target = target;

    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mTvHintDesc = Utils.findRequiredViewAsType(source, R.id.tv_hint_desc, "field 'mTvHintDesc'", TextView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
  }

  /**
   * Unbind works only once. The first call clears target, so a second call finds it null and
   * throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    WxWithdrawalSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so the binding stops pointing at the
    // fragment even while the fragment's fields are being reset.
    this.target = null;

    target.mTvHint = null;
    target.mTvTitle = null;
    target.mBtnBack = null;
    target.mTvAmount = null;
    target.mTvHintDesc = null;
    target.mBtnSubmit = null;
  }
}
