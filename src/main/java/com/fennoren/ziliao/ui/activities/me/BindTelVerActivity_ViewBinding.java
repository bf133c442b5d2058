/*
 * Butter Knife view binding for BindTelVerActivity: the constructor looks up each bound id under a
 * root view and assigns it to the matching activity field, and unbind sets those fields back to
 * null. findRequiredViewAsType fails at bind time, naming the field, when an id is missing or has
 * the wrong view type.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.VerfityButton;

public class BindTelVerActivity_ViewBinding implements Unbinder {
  private BindTelVerActivity target;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * layout.
   */
  @UiThread
  public BindTelVerActivity_ViewBinding(BindTelVerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindTelVerActivity_ViewBinding(BindTelVerActivity target, View source) {
    this.target = target;

    target.mTxtTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitleBarTitle'", TextView.class);
    target.mTxtFillVerify = Utils.findRequiredViewAsType(source, R.id.txt_fill_verify, "field 'mTxtFillVerify'", TextView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mBtnNext'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mEtUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'mEtUser'", EditText.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBack'", ImageButton.class);
    target.mAbandonWd = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mAbandonWd'", TextView.class);
    target.mTvAreaPhone = Utils.findRequiredViewAsType(source, R.id.tv_area_phone, "field 'mTvAreaPhone'", TextView.class);
    target.mTxtGetSmsCode = Utils.findRequiredViewAsType(source, R.id.txt_get_sms_code, "field 'mTxtGetSmsCode'", VerfityButton.class);
    target.mImgPwdIcon = Utils.findRequiredViewAsType(source, R.id.img_pwd_icon, "field 'mImgPwdIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindTelVerActivity target = this.target;
    // A second unbind throws, because the first call clears target; afterwards the activity's view
    // fields are null until it binds again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitleBarTitle = null;
    target.mTxtFillVerify = null;
    target.mBtnNext = null;
    target.mEtCode = null;
    target.mEtUser = null;
    target.mBack = null;
    target.mAbandonWd = null;
    target.mTvAreaPhone = null;
    target.mTxtGetSmsCode = null;
    target.mImgPwdIcon = null;
  }
}
