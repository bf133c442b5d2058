/*
 * Connects the sex dialog to its inflated layout. It assigns the message TextView, the cancel
 * TextView and the confirm Button. Both buttons get a debounced click listener that forwards to
 * setClickListener, which branches on the view id. unbind clears the three fields and detaches
 * both listeners, and a second call throws IllegalStateException.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class SexDialogFragment_ViewBinding implements Unbinder {
  private SexDialogFragment target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public SexDialogFragment_ViewBinding(final SexDialogFragment target, View source) {
    this.target = target;

    target.mConMey = Utils.findRequiredViewAsType(source, R.id.txt_convert_dialog_money, "field 'mConMey'", TextView.class);
    View view;
    // One lookup serves both the field and the click method; it throws if the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_common_dialog_cancel, "field 'mCancel' and method 'setClickListener'");
    // castView checks that the found view has the declared type before it is assigned.
    target.mCancel = Utils.castView(view, R.id.btn_common_dialog_cancel, "field 'mCancel'", TextView.class);
    // Kept so that unbind can detach the listener.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_dialog_confirm, "field 'mConfirm' and method 'setClickListener'");
    target.mConfirm = Utils.castView(view, R.id.btn_common_dialog_confirm, "field 'mConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SexDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConMey = null;
    target.mCancel = null;
    target.mConfirm = null;

    // Listeners are removed through the stored views because the target's fields were already
    // nulled above.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
