/*
 * Connects SendGiftConfirmDialogFragment's checkbox field to its view and routes clicks on the
 * cancel and confirm buttons to onViewClicked. findRequiredView and findRequiredViewAsType throw
 * if an id is missing or a view has the wrong type. DebouncingOnClickListener drops repeat clicks
 * until the next main-thread pass, so a double tap does not confirm twice. unbind clears the field
 * and both listeners and throws if it is called a second time.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class SendGiftConfirmDialogFragment_ViewBinding implements Unbinder {
  private SendGiftConfirmDialogFragment target;

  /**
   * The cancel button, kept so unbind can remove its listener.
   */
  private View view2131296473;

  /**
   * The confirm button, kept for the same reason.
   */
  private View view2131296474;

  @UiThread
  public SendGiftConfirmDialogFragment_ViewBinding(final SendGiftConfirmDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_not_notify, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_common_dialog_cancel, "method 'onViewClicked'");
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_dialog_confirm, "method 'onViewClicked'");
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendGiftConfirmDialogFragment target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;

    // Removing the listeners drops the buttons' references to the fragment.
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
  }
}
