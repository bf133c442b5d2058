/*
 * Connects CancellationAccountActivity's seven view fields to views in its layout and clears them
 * again. The constructors look up each id under a root view and assign the result to the matching
 * field. unbind sets those fields and the stored target back to null.
 */
package com.fennoren.ziliao.ui.activities.me;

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

public class CancellationAccountActivity_ViewBinding implements Unbinder {
  private CancellationAccountActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  @UiThread
  public CancellationAccountActivity_ViewBinding(CancellationAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancellationAccountActivity_ViewBinding(CancellationAccountActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or has another view type, and the error message names the
    // field.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtCancelReason = Utils.findRequiredViewAsType(source, R.id.et_cancel_reason, "field 'mEtCancelReason'", EditText.class);
    target.mTvCancelTxtCnt = Utils.findRequiredViewAsType(source, R.id.tv_cancel_txt_cnt, "field 'mTvCancelTxtCnt'", TextView.class);
    target.mEtAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'mEtAdvice'", EditText.class);
    target.mTvAdviceTxtCnt = Utils.findRequiredViewAsType(source, R.id.tv_advice_txt_cnt, "field 'mTvAdviceTxtCnt'", TextView.class);
    target.mBtnCancellationNow = Utils.findRequiredViewAsType(source, R.id.btn_cancellation_now, "field 'mBtnCancellationNow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancellationAccountActivity target = this.target;
    // target is nulled just below, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mEtCancelReason = null;
    target.mTvCancelTxtCnt = null;
    target.mEtAdvice = null;
    target.mTvAdviceTxtCnt = null;
    target.mBtnCancellationNow = null;
  }
}
