/*
 * Binds MissMsgDialogFragment to its layout using Butter Knife. The constructor looks up the list
 * view and attaches debouncing click listeners to the close and submit views, and both listeners
 * forward to target.onClick. unbind reverses all of this and may run only once.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class MissMsgDialogFragment_ViewBinding implements Unbinder {
  private MissMsgDialogFragment target;

  /**
   * Kept so that unbind can detach the close listener.
   */
  private View closeView;

  private View submitView;

  @UiThread
  public MissMsgDialogFragment_ViewBinding(final MissMsgDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing, and the message
    // names the field or method that needed it.
    target.mRechageMoneyLv = Utils.findRequiredViewAsType(source, R.id.unconnect_money_lv, "field 'mRechageMoneyLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.unconnect_iv_close, "method 'onClick'");
    closeView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current click has
    // been handled, so rapid taps cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.unconnect_tv, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MissMsgDialogFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRechageMoneyLv = null;

    // Removing the listeners stops the views from holding onto the fragment after unbinding.
    closeView.setOnClickListener(null);
    closeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
