/*
 * Connects CheckStatusFragment's annotated fields to views in an inflated layout and wires its
 * click handling. The constructor finds each required view by id and casts it to the field's type.
 * For the three clickable views it also installs a debouncing listener that calls
 * target.setListener(View), and keeps the view so unbind() can detach it. unbind() may run only
 * once: it clears the fragment's fields, removes the listeners and drops the target reference.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class CheckStatusFragment_ViewBinding implements Unbinder {
  private CheckStatusFragment target;

  private View viewDialogConfirm;

  private View viewDialogCancel;

  private View viewConfirm;

  @UiThread
  public CheckStatusFragment_ViewBinding(final CheckStatusFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has another type, and the
    // message names the field.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_dialog_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_common_dialog_title, "field 'mTxtContent'", TextView.class);
    // For clickable views the plain view is found first, then cast to the field type, kept in a
    // private field and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_common_dialog_confirm, "field 'mBtnDialogConfirm' and method 'setListener'");
    target.mBtnDialogConfirm = Utils.castView(view, R.id.btn_common_dialog_confirm, "field 'mBtnDialogConfirm'", Button.class);
    viewDialogConfirm = view;
    // DebouncingOnClickListener ignores further taps that arrive before the main thread has
    // handled the current one, so a quick double tap calls setListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_dialog_cancel, "field 'mBtnDialogCancel' and method 'setListener'");
    target.mBtnDialogCancel = Utils.castView(view, R.id.btn_common_dialog_cancel, "field 'mBtnDialogCancel'", Button.class);
    viewDialogCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_dialog_confirm, "field 'mBtnConfirm' and method 'setListener'");
    target.mBtnConfirm = Utils.castView(view, R.id.txt_dialog_confirm, "field 'mBtnConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setListener(v);
      }
    });
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.btn_common_dialog_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckStatusFragment target = this.target;
    // A second call throws IllegalStateException instead of acting on already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtContent = null;
    target.mBtnDialogConfirm = null;
    target.mBtnDialogCancel = null;
    target.mBtnConfirm = null;
    target.mLlContainer = null;

    // The anonymous listeners capture the fragment, so detaching them keeps the views from holding
    // the fragment after unbind.
    viewDialogConfirm.setOnClickListener(null);
    viewDialogConfirm = null;
    viewDialogCancel.setOnClickListener(null);
    viewDialogCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
