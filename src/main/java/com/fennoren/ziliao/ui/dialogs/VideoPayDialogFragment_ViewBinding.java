/*
 * Routes clicks on VideoPayDialogFragment's three choice views to its setClickListener through
 * ButterKnife debouncing listeners, and removes those listeners on unbind. The views are kept in
 * fields so unbind can reach them.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class VideoPayDialogFragment_ViewBinding implements Unbinder {
  private VideoPayDialogFragment target;

  private View yesView;

  private View noView;

  private View noRemindView;

  @UiThread
  public VideoPayDialogFragment_ViewBinding(VideoPayDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each view is required. findRequiredView fails if the id is absent, and the message names the
    // method that needed it.
    yesView = Utils.findRequiredView(source, R.id.txt_video_pay_yes, "method 'setClickListener'");
    view = yesView;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has run again
    // after the last accepted one, so a fast double tap reports one choice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
    noView = Utils.findRequiredView(source, R.id.txt_video_pay_no, "method 'setClickListener'");
    view = noView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
    noRemindView = Utils.findRequiredView(source, R.id.txt_video_pay_no_remind, "method 'setClickListener'");
    view = noRemindView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners keeps the views from calling back into a fragment that has been
    // unbound.
    yesView.setOnClickListener(null);
    yesView = null;
    noView.setOnClickListener(null);
    noView = null;
    noRemindView.setOnClickListener(null);
    noRemindView = null;
  }
}
