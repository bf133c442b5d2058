/*
 * Binds the views of RechargeFragment's layout into its fields by id, and clears them again on
 * unbind. The constructor looks up each required view in the inflated root and casts it to the
 * field's type. unbind nulls the same fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.fennoren.ziliao.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class RechargeFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; it is null afterwards, which is how a repeated unbind is detected.
   */
  private RechargeFragment target;

  @UiThread
  public RechargeFragment_ViewBinding(RechargeFragment target, View source) {
    this.target = target;

    // The quoted field name is passed so that a missing view can be reported by name.
    target.mTxtRegMoney = Utils.findRequiredViewAsType(source, R.id.txt_reg_money, "field 'mTxtRegMoney'", TextView.class);
    target.mTxtRechargeLable = Utils.findRequiredViewAsType(source, R.id.txt_recharge_lable, "field 'mTxtRechargeLable'", TextView.class);
    target.mTvRechargeHint = Utils.findRequiredViewAsType(source, R.id.tv_recharge_hint, "field 'mTvRechargeHint'", TextView.class);
    target.mRdBtnAlipay = Utils.findRequiredViewAsType(source, R.id.rd_btn_alipay, "field 'mRdBtnAlipay'", RadioButton.class);
    target.mRdBtnWxpay = Utils.findRequiredViewAsType(source, R.id.rd_btn_wxpay, "field 'mRdBtnWxpay'", RadioButton.class);
    target.mRdgContainer = Utils.findRequiredViewAsType(source, R.id.rdg_container, "field 'mRdgContainer'", RadioGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtnBuyNow = Utils.findRequiredViewAsType(source, R.id.btn_buy_now, "field 'mBtnBuyNow'", Button.class);
    // Looked up without a cast because the field is a plain View.
    target.mLlRestMoneyContainer = Utils.findRequiredView(source, R.id.ll_rest_money_container, "field 'mLlRestMoneyContainer'");
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, callbacks that null-check tvTips skip their view work.
    target.mTxtRegMoney = null;
    target.mTxtRechargeLable = null;
    target.mTvRechargeHint = null;
    target.mRdBtnAlipay = null;
    target.mRdBtnWxpay = null;
    target.mRdgContainer = null;
    target.mRecyclerView = null;
    target.mBtnBuyNow = null;
    target.mLlRestMoneyContainer = null;
    target.tvTips = null;
  }
}
