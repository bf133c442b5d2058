/*
 * Binds the three views of ZeGoWebDialogFragment's layout into its fields, failing if any id is
 * missing, and clears them again in unbind, which may run only once.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

import im.delight.android.webview.AdvancedWebView;

public class ZeGoWebDialogFragment_ViewBinding implements Unbinder {
  private ZeGoWebDialogFragment target;

  @UiThread
  public ZeGoWebDialogFragment_ViewBinding(ZeGoWebDialogFragment target, View source) {
    this.target = target;

    // findRequired calls throw when the id is absent or the view has another type, so a layout
    // without these views fails at bind time rather than on first use.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", AdvancedWebView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mCloseView = Utils.findRequiredView(source, R.id.iv_close, "field 'mCloseView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ZeGoWebDialogFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTvTitle = null;
    target.mCloseView = null;
  }
}
