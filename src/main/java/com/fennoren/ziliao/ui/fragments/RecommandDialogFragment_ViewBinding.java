/*
 * Binds RecommandDialogFragment's close button, grid list and change button into its fields by id,
 * and unbind clears them again. The first unbind nulls target, so a second call throws
 * IllegalStateException instead of clearing twice.
 */
package com.fennoren.ziliao.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class RecommandDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private RecommandDialogFragment target;

  @UiThread
  public RecommandDialogFragment_ViewBinding(RecommandDialogFragment target, View source) {
    this.target = target;

    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", ImageButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtnChange = Utils.findRequiredViewAsType(source, R.id.btn_change, "field 'mBtnChange'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommandDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's button and list fields are null until the views are bound again.
    target.mBtnClose = null;
    target.mRecyclerView = null;
    target.mBtnChange = null;
  }
}
