/*
 * Wires ExpandDialogFragement's view fields to the views in an inflated layout and clears them
 * again. The constructor looks each id up in source and assigns the typed view to the matching
 * field on target; unbind nulls every field and the stored target.
 */
package com.fennoren.ziliao.ui.fragments.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class ExpandDialogFragement_ViewBinding implements Unbinder {
  private ExpandDialogFragement target;

  @UiThread
  public ExpandDialogFragement_ViewBinding(ExpandDialogFragement target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here, and the quoted
    // field name appears in the error message.
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    target.mTvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mTvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'mTvReport'", TextView.class);
    target.mTvBlock = Utils.findRequiredViewAsType(source, R.id.tv_block, "field 'mTvBlock'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mLlPopupAnimatorView = Utils.findRequiredViewAsType(source, R.id.ll_popup_animator_view, "field 'mLlPopupAnimatorView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandDialogFragement target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReply = null;
    target.mTvCopy = null;
    target.mTvDelete = null;
    target.mTvReport = null;
    target.mTvBlock = null;
    target.mTvCancel = null;
    target.mLlPopupAnimatorView = null;
  }
}
