/*
 * Links VideoPendantDialogFragment's grid and empty layout fields to views in an inflated layout
 * through ButterKnife; after unbind both fields are null.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class VideoPendantDialogFragment_ViewBinding implements Unbinder {
  private VideoPendantDialogFragment target;

  @UiThread
  public VideoPendantDialogFragment_ViewBinding(VideoPendantDialogFragment target, View source) {
    this.target = target;

    // Both ids must exist in source with these view types, or the lookup fails.
    target.rvPendantEmoji = Utils.findRequiredViewAsType(source, R.id.rv_pendant_emoji, "field 'rvPendantEmoji'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPendantDialogFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPendantEmoji = null;
    target.emptyLayout = null;
  }
}
