/*
 * Butter Knife binding for InfoAlertDialogFragment. The constructor finds the title text, confirm
 * button and ok image in the inflated view and assigns them to the fragment's fields, and unbind
 * sets those fields back to null.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class InfoAlertDialogFragment_ViewBinding implements Unbinder {
  private InfoAlertDialogFragment target;

  @UiThread
  public InfoAlertDialogFragment_ViewBinding(InfoAlertDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or has another type; the quoted text names the
    // field in that error.
    target.mTxtAlertDialogTitle = Utils.findRequiredViewAsType(source, R.id.txt_alert_dialog_title, "field 'mTxtAlertDialogTitle'", TextView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_alert_dialog_confirm, "field 'mBtnConfirm'", TextView.class);
    target.mImgOk = Utils.findRequiredViewAsType(source, R.id.img_ok, "field 'mImgOk'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoAlertDialogFragment target = this.target;
    // A second unbind on the same binding throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTxtAlertDialogTitle = null;
    target.mBtnConfirm = null;
    target.mImgOk = null;
  }
}
