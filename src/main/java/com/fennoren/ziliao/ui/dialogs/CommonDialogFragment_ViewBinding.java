/*
 * Connects CommonDialogFragment's five annotated fields to views in an inflated layout. The cancel
 * button, close icon and confirm button each get a debouncing listener that calls
 * target.setClickListener(View), and each of those views is kept so unbind() can detach it.
 * unbind() clears the fragment's fields, removes the three listeners and drops the target; it may
 * run only once.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class CommonDialogFragment_ViewBinding implements Unbinder {
  private CommonDialogFragment target;

  private View viewDialogCancel;

  private View viewClose;

  private View viewDialogConfirm;

  @UiThread
  public CommonDialogFragment_ViewBinding(final CommonDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or of another type, and the message names
    // the field.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_common_dialog_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_common_dialog_cancel, "field 'mBtnDialogCancel' and method 'setClickListener'");
    target.mBtnDialogCancel = Utils.castView(view, R.id.btn_common_dialog_cancel, "field 'mBtnDialogCancel'", Button.class);
    viewDialogCancel = view;
    // The debouncing listener ignores taps that arrive before the current one has been handled on
    // the main thread, so a double tap cannot dismiss twice or send two callbacks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'setClickListener'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_dialog_confirm, "field 'mBtnDialogConfirm' and method 'setClickListener'");
    target.mBtnDialogConfirm = Utils.castView(view, R.id.btn_common_dialog_confirm, "field 'mBtnDialogConfirm'", Button.class);
    viewDialogConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    target.mTxtCommonDialogContent = Utils.findRequiredViewAsType(source, R.id.txt_common_dialog_content, "field 'mTxtCommonDialogContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDialogFragment target = this.target;
    // Calling unbind() again throws IllegalStateException because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mBtnDialogCancel = null;
    target.mIvClose = null;
    target.mBtnDialogConfirm = null;
    target.mTxtCommonDialogContent = null;

    // The anonymous listeners capture the fragment, so they are removed to keep the views from
    // holding it after unbind.
    viewDialogCancel.setOnClickListener(null);
    viewDialogCancel = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewDialogConfirm.setOnClickListener(null);
    viewDialogConfirm = null;
  }
}
