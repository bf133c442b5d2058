/*
 * Binds the fragment's hint and count TextViews from its inflated view and clears them again in
 * unbind.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LinkMicCountDownTimerDialogFragment_ViewBinding implements Unbinder {
  private LinkMicCountDownTimerDialogFragment target;

  @UiThread
  public LinkMicCountDownTimerDialogFragment_ViewBinding(
      LinkMicCountDownTimerDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view is not a TextView.
    target.mTvLinkMicStartHint = Utils.findRequiredViewAsType(source, R.id.tv_link_mic_start_hint, "field 'mTvLinkMicStartHint'", TextView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkMicCountDownTimerDialogFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLinkMicStartHint = null;
    target.mTvCountDown = null;
  }
}
