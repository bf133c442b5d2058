/*
 * Links BindMobileVerFragment's annotated view fields to views in the inflated layout and sends
 * clicks on the back and next buttons to its onClick. Each findRequired call throws if the id is
 * missing or the view has the wrong type, so the layout must contain every bound id. unbind clears
 * the fields and listeners, and can be called only once.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class BindMobileVerFragment_ViewBinding implements Unbinder {
  private BindMobileVerFragment target;

  /**
   * The button views are kept so that unbind can detach their listeners later.
   */
  private View btnBackView;

  private View btnBindMobileNextView;

  @UiThread
  public BindMobileVerFragment_ViewBinding(final BindMobileVerFragment target, View source) {
    this.target = target;

    View view;
    target.mTxtTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitlebarTitle'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mLLPhone = Utils.findRequiredView(source, R.id.ll_phone, "field 'mLLPhone'");
    target.mLLCode = Utils.findRequiredView(source, R.id.ll_code, "field 'mLLCode'");
    target.mTvAreaPhone = Utils.findRequiredViewAsType(source, R.id.tv_area_phone, "field 'mTvAreaPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // processed, which limits duplicate submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_mobile_next, "method 'onClick'");
    btnBindMobileNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMobileVerFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitlebarTitle = null;
    target.mTvTips = null;
    target.mEtCode = null;
    target.mEtMobile = null;
    target.mLLPhone = null;
    target.mLLCode = null;
    target.mTvAreaPhone = null;

    // Removing the listeners drops their references to the fragment, which is captured through the
    // final target parameter.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnBindMobileNextView.setOnClickListener(null);
    btnBindMobileNextView = null;
  }
}
