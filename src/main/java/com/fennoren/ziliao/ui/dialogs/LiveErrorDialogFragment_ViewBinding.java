/*
 * Binds the error dialog's title, content, head icon and confirm views from its inflated view and
 * clears all four in unbind.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LiveErrorDialogFragment_ViewBinding implements Unbinder {
  private LiveErrorDialogFragment target;

  @UiThread
  public LiveErrorDialogFragment_ViewBinding(LiveErrorDialogFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type.
    target.mTvErrorTitle = Utils.findRequiredViewAsType(source, R.id.tv_error_title, "field 'mTvErrorTitle'", TextView.class);
    target.mTvErrorContent = Utils.findRequiredViewAsType(source, R.id.tv_error_content, "field 'mTvErrorContent'", TextView.class);
    // The head icon is looked up as an ImageView; the other three as TextView.
    target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", ImageView.class);
    target.mTvKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'mTvKnow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveErrorDialogFragment target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvErrorTitle = null;
    target.mTvErrorContent = null;
    target.mIvHeadIcon = null;
    target.mTvKnow = null;
  }
}
