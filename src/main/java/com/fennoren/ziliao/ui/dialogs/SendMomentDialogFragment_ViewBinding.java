/*
 * Connects the send-moment fragment to its inflated layout. It assigns the root LinearLayout, then
 * attaches a debounced click listener to each of the video, picture and cancel views. Every
 * listener forwards to onViewClicked, which branches on the view id. unbind reverses this: it
 * clears the target field, detaches the three listeners and drops its view references, and a
 * second call throws IllegalStateException.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class SendMomentDialogFragment_ViewBinding implements Unbinder {
  private SendMomentDialogFragment target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View videoMomentView;

  private View imgMomentView;

  private View cancelView;

  @UiThread
  public SendMomentDialogFragment_ViewBinding(final SendMomentDialogFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent or the view is not a LinearLayout.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_video_moment, "method 'onViewClicked'");
    videoMomentView = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so a double tap
    // does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_img_moment, "method 'onViewClicked'");
    imgMomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_dialog_cancel, "method 'onViewClicked'");
    cancelView = view;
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
    SendMomentDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.llRoot = null;

    videoMomentView.setOnClickListener(null);
    videoMomentView = null;
    imgMomentView.setOnClickListener(null);
    imgMomentView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
