/*
 * Binds the loading dialog's message TextView and CircleProgressView fields to views in the given
 * layout, and clears both fields on unbind(). Neither view gets a click listener, so the fields
 * are all that unbind() has to release. A second unbind() throws IllegalStateException.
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

public class CircleProgressLoadingDialogFragment_ViewBinding implements Unbinder {
  private CircleProgressLoadingDialogFragment target;

  @UiThread
  public CircleProgressLoadingDialogFragment_ViewBinding(CircleProgressLoadingDialogFragment target,
      View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has another type, so the layout must
    // contain both views.
    target.mTxtLoadingMsg = Utils.findRequiredViewAsType(source, R.id.txt_circle_loading_msg, "field 'mTxtLoadingMsg'", TextView.class);
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.circle_Progressbar, "field 'circleProgressView'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleProgressLoadingDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtLoadingMsg = null;
    target.circleProgressView = null;
  }
}
