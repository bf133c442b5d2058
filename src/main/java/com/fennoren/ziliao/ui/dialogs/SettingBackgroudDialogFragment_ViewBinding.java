/*
 * Looks up the chooser's three TextViews in the inflated layout and assigns them to the fragment;
 * no listeners are attached here because the fragment wires its clicks itself. unbind nulls the
 * fields, and a second call throws IllegalStateException.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class SettingBackgroudDialogFragment_ViewBinding implements Unbinder {
  private SettingBackgroudDialogFragment target;

  @UiThread
  public SettingBackgroudDialogFragment_ViewBinding(SettingBackgroudDialogFragment target,
      View source) {
    this.target = target;

    // A required lookup throws if any id is missing or its view is not a TextView.
    target.mTxtCurrentUser = Utils.findRequiredViewAsType(source, R.id.txt_current_user, "field 'mTxtCurrentUser'", TextView.class);
    target.mTvAllUsers = Utils.findRequiredViewAsType(source, R.id.tv_all_users, "field 'mTvAllUsers'", TextView.class);
    target.mTxtDialogCancel = Utils.findRequiredViewAsType(source, R.id.txt_dialog_cancel, "field 'mTxtDialogCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingBackgroudDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtCurrentUser = null;
    target.mTvAllUsers = null;
    target.mTxtDialogCancel = null;
  }
}
