/*
 * Binds the password-reset screen's title text, next button, two phone entry fields and back
 * button into the activity's fields, and sets them back to null on unbind. The one-argument
 * constructor searches from the window's decor view, and unbind works once; a second call throws.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.CleanableEditText;

public class ForgetNewPwdActivity_ViewBinding implements Unbinder {
  private ForgetNewPwdActivity target;

  @UiThread
  public ForgetNewPwdActivity_ViewBinding(ForgetNewPwdActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetNewPwdActivity_ViewBinding(ForgetNewPwdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTxtTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitleBarTitle'", TextView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", CleanableEditText.class);
    target.mEditAgainPhone = Utils.findRequiredViewAsType(source, R.id.edit_again_phone, "field 'mEditAgainPhone'", CleanableEditText.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetNewPwdActivity target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitleBarTitle = null;
    target.mBtnNext = null;
    target.mEditPhone = null;
    target.mEditAgainPhone = null;
    target.mBack = null;
  }
}
