/*
 * Connects VertifyActivity's annotated view fields to the views in its layout, and clears them
 * again on unbind. The one-argument constructor looks the views up from the activity's decor view.
 * Each lookup is required and typed, so a missing id or a wrong view class fails at bind time
 * instead of later. unbind sets every field to null and drops the target, and a second unbind
 * throws IllegalStateException.
 */
package com.fennoren.ziliao.ui.activities.me.login;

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

public class VertifyActivity_ViewBinding implements Unbinder {
  private VertifyActivity target;

  @UiThread
  public VertifyActivity_ViewBinding(VertifyActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run, or the
    // lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VertifyActivity_ViewBinding(VertifyActivity target, View source) {
    this.target = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mEtUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'mEtUser'", EditText.class);
    target.mImgPwdIcon = Utils.findRequiredViewAsType(source, R.id.img_pwd_icon, "field 'mImgPwdIcon'", ImageView.class);
    target.mImgUserIcon = Utils.findRequiredViewAsType(source, R.id.img_user_icon, "field 'mImgUserIcon'", ImageView.class);
    // mViewDividerPwd is declared as a plain View, so it is looked up without a type check.
    target.mViewDividerPwd = Utils.findRequiredView(source, R.id.view_divider_pwd, "field 'mViewDividerPwd'");
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mTxtGetSmsCode = Utils.findRequiredViewAsType(source, R.id.txt_get_sms_code, "field 'mTxtGetSmsCode'", VerfityButton.class);
    target.mTxtUserProtocol = Utils.findRequiredViewAsType(source, R.id.txt_user_protocol, "field 'mTxtUserProtocol'", TextView.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvAreaPhone = Utils.findRequiredViewAsType(source, R.id.tv_area_phone, "field 'mTvAreaPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VertifyActivity target = this.target;
    // Guards against unbinding twice; target is cleared just below, so any later call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, and handleRequestError checks this through
    // mEtUser.
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mEtUser = null;
    target.mImgPwdIcon = null;
    target.mImgUserIcon = null;
    target.mViewDividerPwd = null;
    target.mEtCode = null;
    target.mTxtGetSmsCode = null;
    target.mTxtUserProtocol = null;
    target.mTvNext = null;
    target.mTvTips = null;
    target.mTvAreaPhone = null;
  }
}
