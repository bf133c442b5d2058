/*
 * Wires the three quit-dialog buttons to onViewClicked and keeps references to them so unbind can
 * detach their listeners. The constructor finds each view by id, stores it in a field and sets a
 * DebouncingOnClickListener that forwards the clicked view. unbind clears target, removes the
 * listeners and drops the references.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LiveQuitDialogFragment_ViewBinding implements Unbinder {
  private LiveQuitDialogFragment target;

  private View viewFollowAndQuitLive;

  private View viewFollowAndQuitDirect;

  private View viewCancel;

  @UiThread
  public LiveQuitDialogFragment_ViewBinding(final LiveQuitDialogFragment target, View source) {
    this.target = target;

    View view;
    // The method name in the message is what the exception reports if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_follow_and_quit_live, "method 'onViewClicked'");
    viewFollowAndQuitLive = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after another, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow_and_quit_direct, "method 'onViewClicked'");
    viewFollowAndQuitDirect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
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
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from holding the anonymous listeners that reference
    // the fragment.
    viewFollowAndQuitLive.setOnClickListener(null);
    viewFollowAndQuitLive = null;
    viewFollowAndQuitDirect.setOnClickListener(null);
    viewFollowAndQuitDirect = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
