/*
 * Binds twelve login-form views into LoginFragment fields: the phone and password inputs and
 * icons, the area code and submit texts, the remember and agreement checkboxes, the register,
 * forgot-password and agreement texts, and a movable container. unbind nulls all of them again.
 * Only field lookups happen here; no click or text listeners are attached, so these bindings add
 * no behaviour of their own.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // Every lookup is required: if the layout lacks one of these ids, or the view has a different
    // class, binding throws with the quoted field name in the message.
    target.mEditLoginPhone = Utils.findRequiredViewAsType(source, R.id.edit_login_phone, "field 'mEditLoginPhone'", EditText.class);
    target.mEditLoginPwd = Utils.findRequiredViewAsType(source, R.id.edit_login_pwd, "field 'mEditLoginPwd'", EditText.class);
    target.mTxtPhoneLoginSubmit = Utils.findRequiredViewAsType(source, R.id.txt_phone_login_submit, "field 'mTxtPhoneLoginSubmit'", TextView.class);
    target.mTvAreaPhone = Utils.findRequiredViewAsType(source, R.id.tv_area_phone, "field 'mTvAreaPhone'", TextView.class);
    target.mIvPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'mIvPhone'", ImageView.class);
    target.mIvPwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'mIvPwd'", ImageView.class);
    // mLLMoveView is bound as a plain View with no class check, so its layout element may be any
    // View type.
    target.mLLMoveView = Utils.findRequiredView(source, R.id.ll_move_view, "field 'mLLMoveView'");
    target.mCbRemember = Utils.findRequiredViewAsType(source, R.id.check_box_remember_pwd, "field 'mCbRemember'", CheckBox.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tvForgetPwd, "field 'tvForgetPwd'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    target.mCbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'mCbAgreement'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Nulling target first makes a repeat unbind fail at once with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditLoginPhone = null;
    target.mEditLoginPwd = null;
    target.mTxtPhoneLoginSubmit = null;
    target.mTvAreaPhone = null;
    target.mIvPhone = null;
    target.mIvPwd = null;
    target.mLLMoveView = null;
    target.mCbRemember = null;
    target.tvRegister = null;
    target.tvForgetPwd = null;
    target.tvAgreement = null;
    target.mCbAgreement = null;
  }
}
