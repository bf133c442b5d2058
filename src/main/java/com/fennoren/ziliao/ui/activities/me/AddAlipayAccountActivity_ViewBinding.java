/*
 * Binds the views of AddAlipayAccountActivity by id, routes clicks on back and next to its
 * setClickListener, and clears fields and listeners on unbind. Back is also stored in an activity
 * field. Next is kept only in viewNext so that its listener can be removed later.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.CleanableEditText;

public class AddAlipayAccountActivity_ViewBinding implements Unbinder {
  private AddAlipayAccountActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View viewBack;

  private View viewNext;

  @UiThread
  public AddAlipayAccountActivity_ViewBinding(AddAlipayAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAlipayAccountActivity_ViewBinding(final AddAlipayAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtCashName = Utils.findRequiredViewAsType(source, R.id.edit_cash_name, "field 'mTxtCashName'", CleanableEditText.class);
    target.mTxtCashAliPay = Utils.findRequiredViewAsType(source, R.id.edit_cash_zfb, "field 'mTxtCashAliPay'", CleanableEditText.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mImgBtnBack' and method 'setClickListener'");
    target.mImgBtnBack = Utils.castView(view, R.id.btn_back, "field 'mImgBtnBack'", ImageButton.class);
    viewBack = view;
    // ButterKnife's DebouncingOnClickListener ignores more clicks on any debounced view until a
    // runnable it posts after the first click has run, so a double tap calls setClickListener only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClickListener(clicked);
      }
    });
    // btn_next has no field in the activity, so only the lookup is done and the error text names
    // just the method.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'setClickListener'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClickListener(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAlipayAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtCashName = null;
    target.mTxtCashAliPay = null;
    target.mTxtTitle = null;
    target.mImgBtnBack = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
