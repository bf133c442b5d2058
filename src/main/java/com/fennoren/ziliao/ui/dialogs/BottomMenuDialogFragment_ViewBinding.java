/*
 * Connects BottomMenuDialogFragment to its inflated layout. The constructor looks up each view by
 * id, stores it in the fragment's fields and routes clicks from six of them to onViewClicked.
 * Utils.findRequiredView fails with the given description when an id is absent from the layout, so
 * the layout and the bound fields must stay in step. unbind reverses the work by clearing the
 * fragment fields and the click listeners, and it may run only once.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class BottomMenuDialogFragment_ViewBinding implements Unbinder {
  private BottomMenuDialogFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners. The label and the two
   * containers get no listener and so need no such field.
   */
  private View viewTxtCancelFollow;

  private View viewTxtUnlikeMoment;

  private View viewTxtFollowMoment;

  private View viewTxtHideMoment;

  private View viewTxtReportMoment;

  private View viewTxtDialogCancel;

  /**
   * Runs on the UI thread with source as the fragment's root view. Each id listed in
   * onViewClicked's OnClick must get a listener here, or taps on that view never reach the
   * fragment.
   */
  @UiThread
  public BottomMenuDialogFragment_ViewBinding(final BottomMenuDialogFragment target, View source) {
    this.target = target;

    View view;
    // Views without click handling are found and type-checked in one call.
    target.mTxtCancelFollowLabel = Utils.findRequiredViewAsType(source, R.id.txt_cancel_follow_label, "field 'mTxtCancelFollowLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel_follow, "field 'mTxtCancelFollow' and method 'onViewClicked'");
    // castView checks that the found view really is a TextView before it is stored in the field.
    target.mTxtCancelFollow = Utils.castView(view, R.id.txt_cancel_follow, "field 'mTxtCancelFollow'", TextView.class);
    viewTxtCancelFollow = view;
    // The debouncing listener collapses rapid repeated taps, so one quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlCancelFollowContainer = Utils.findRequiredViewAsType(source, R.id.ll_cancel_follow_container, "field 'mLlCancelFollowContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_unlike_moment, "field 'mTxtUnlikeMoment' and method 'onViewClicked'");
    target.mTxtUnlikeMoment = Utils.castView(view, R.id.txt_unlike_moment, "field 'mTxtUnlikeMoment'", TextView.class);
    viewTxtUnlikeMoment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_follow_moment, "field 'mTxtFollowMoment' and method 'onViewClicked'");
    target.mTxtFollowMoment = Utils.castView(view, R.id.txt_follow_moment, "field 'mTxtFollowMoment'", TextView.class);
    viewTxtFollowMoment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_hide_moment, "field 'mTxtHideMoment' and method 'onViewClicked'");
    target.mTxtHideMoment = Utils.castView(view, R.id.txt_hide_moment, "field 'mTxtHideMoment'", TextView.class);
    viewTxtHideMoment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_report_moment, "field 'mTxtReportMoment' and method 'onViewClicked'");
    target.mTxtReportMoment = Utils.castView(view, R.id.txt_report_moment, "field 'mTxtReportMoment'", TextView.class);
    viewTxtReportMoment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlActionFollowContainer = Utils.findRequiredViewAsType(source, R.id.ll_action_follow_container, "field 'mLlActionFollowContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_dialog_cancel, "field 'mTxtDialogCancel' and method 'onViewClicked'");
    target.mTxtDialogCancel = Utils.castView(view, R.id.txt_dialog_cancel, "field 'mTxtDialogCancel'", TextView.class);
    viewTxtDialogCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomMenuDialogFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of the destroyed layout.
    target.mTxtCancelFollowLabel = null;
    target.mTxtCancelFollow = null;
    target.mLlCancelFollowContainer = null;
    target.mTxtUnlikeMoment = null;
    target.mTxtFollowMoment = null;
    target.mTxtHideMoment = null;
    target.mTxtReportMoment = null;
    target.mLlActionFollowContainer = null;
    target.mTxtDialogCancel = null;

    // Listeners are removed so the views no longer hold the anonymous classes that point back at
    // the fragment.
    viewTxtCancelFollow.setOnClickListener(null);
    viewTxtCancelFollow = null;
    viewTxtUnlikeMoment.setOnClickListener(null);
    viewTxtUnlikeMoment = null;
    viewTxtFollowMoment.setOnClickListener(null);
    viewTxtFollowMoment = null;
    viewTxtHideMoment.setOnClickListener(null);
    viewTxtHideMoment = null;
    viewTxtReportMoment.setOnClickListener(null);
    viewTxtReportMoment = null;
    viewTxtDialogCancel.setOnClickListener(null);
    viewTxtDialogCancel = null;
  }
}
