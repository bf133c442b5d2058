/*
 * Binds the ten views of NewBindMobileDialogFragment to its fields using Butter Knife, and clears
 * them in unbind. No click listeners are attached here; the fragment wires its own in initView and
 * initData.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.VerfityButton;

public class NewBindMobileDialogFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and is the marker that the bindings have been cleared.
   */
  private NewBindMobileDialogFragment target;

  @UiThread
  public NewBindMobileDialogFragment_ViewBinding(NewBindMobileDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type,
    // and the message names the field.
    target.mTxtTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'", TextView.class);
    target.mTxtFillVerify = Utils.findRequiredViewAsType(source, R.id.txt_fill_verify, "field 'mTxtFillVerify'", TextView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mBtnNext'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mEtUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'mEtUser'", EditText.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.titlebar_imgBtn_back, "field 'mBack'", ImageButton.class);
    target.mAbandonWd = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_save, "field 'mAbandonWd'", TextView.class);
    target.mTvAreaPhone = Utils.findRequiredViewAsType(source, R.id.tv_area_phone, "field 'mTvAreaPhone'", TextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    // Bound as VerfityButton so the fragment can call its start method after a code is sent.
    target.mTxtGetSmsCode = Utils.findRequiredViewAsType(source, R.id.txt_get_sms_code, "field 'mTxtGetSmsCode'", VerfityButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBindMobileDialogFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the fragment's sendSmsCode callback detect, through its null
    // check on mTxtGetSmsCode, that the views are no longer bound.
    target.mTxtTitleBarTitle = null;
    target.mTxtFillVerify = null;
    target.mBtnNext = null;
    target.mEtCode = null;
    target.mEtUser = null;
    target.mBack = null;
    target.mAbandonWd = null;
    target.mTvAreaPhone = null;
    target.mIvClose = null;
    target.mTxtGetSmsCode = null;
  }
}
