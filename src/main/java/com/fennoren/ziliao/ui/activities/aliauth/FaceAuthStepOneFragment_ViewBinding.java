/*
 * Attaches FaceAuthStepOneFragment's eight view fields to the views found by id in the given root,
 * and routes next-step clicks to onViewClicked through a debouncing listener. unbind reverses this
 * by nulling every field and detaching the listener, and it may run only once. The fragment's null
 * checks on mTvAreaPhone, mEtPhone and mVerfityButton exist because of this clearing.
 */
package com.fennoren.ziliao.ui.activities.aliauth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.VerfityButton;

public class FaceAuthStepOneFragment_ViewBinding implements Unbinder {
  private FaceAuthStepOneFragment target;

  /**
   * Held only so unbind can detach the next-step listener.
   */
  private View view2131296492;

  @UiThread
  public FaceAuthStepOneFragment_ViewBinding(final FaceAuthStepOneFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the error
    // message names the field.
    target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
    target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'mEtIdCard'", EditText.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tvCard, "field 'tvCard'", TextView.class);
    target.mTvAreaPhone = Utils.findRequiredViewAsType(source, R.id.tv_area_phone, "field 'mTvAreaPhone'", Button.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mTvRealNameAuthHint = Utils.findRequiredViewAsType(source, R.id.tv_real_name_auth_hint, "field 'mTvRealNameAuthHint'", TextView.class);
    target.mVerfityButton = Utils.findRequiredViewAsType(source, R.id.txt_get_sms_code, "field 'mVerfityButton'", VerfityButton.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onViewClicked'");
    view2131296492 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap validates and submits only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceAuthStepOneFragment target = this.target;
    // Reached on a second unbind, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtRealName = null;
    target.mEtIdCard = null;
    target.tvCard = null;
    target.mTvAreaPhone = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvRealNameAuthHint = null;
    target.mVerfityButton = null;

    view2131296492.setOnClickListener(null);
    view2131296492 = null;
  }
}
