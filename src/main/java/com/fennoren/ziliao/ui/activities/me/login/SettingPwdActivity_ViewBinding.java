/*
 * Assigns the six view fields of SettingPwdActivity by looking up their resource ids under a root
 * view. unbind() nulls those fields again and can run only once.
 */
package com.fennoren.ziliao.ui.activities.me.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class SettingPwdActivity_ViewBinding implements Unbinder {
  private SettingPwdActivity target;

  @UiThread
  public SettingPwdActivity_ViewBinding(SettingPwdActivity target) {
    // The window's decor view is used as the root, so every id must exist somewhere in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPwdActivity_ViewBinding(SettingPwdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type. The quoted field
    // name is used only in that error message.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mEtOncePwd = Utils.findRequiredViewAsType(source, R.id.et_once_pwd, "field 'mEtOncePwd'", EditText.class);
    target.mEtRetryPwd = Utils.findRequiredViewAsType(source, R.id.et_retry_pwd, "field 'mEtRetryPwd'", EditText.class);
    target.mTxtNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'mTxtNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPwdActivity target = this.target;
    // The target is cleared before the fields are, so a second call to unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mEtOncePwd = null;
    target.mEtRetryPwd = null;
    target.mTxtNext = null;
  }
}
