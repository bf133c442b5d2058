/*
 * Links VideoDelayLoadingDialogFragment's text and progress fields to views in an inflated layout
 * through ButterKnife, and sets both fields back to null on unbind.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.CircleProgressView;

public class VideoDelayLoadingDialogFragment_ViewBinding implements Unbinder {
  private VideoDelayLoadingDialogFragment target;

  @UiThread
  public VideoDelayLoadingDialogFragment_ViewBinding(VideoDelayLoadingDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when source lacks the id or the view has another type, so the
    // layout must hold both ids.
    target.mTxtLoadingMsg = Utils.findRequiredViewAsType(source, R.id.txt_loading_msg, "field 'mTxtLoadingMsg'", TextView.class);
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.circleProgressbar, "field 'circleProgressView'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDelayLoadingDialogFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtLoadingMsg = null;
    target.circleProgressView = null;
  }
}
