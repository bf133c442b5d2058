/*
 * Binds the cancel TextView and the RecyclerView of the action menu from its inflated view, and
 * clears both in unbind.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LiveActionMenuDialogFragment_ViewBinding implements Unbinder {
  private LiveActionMenuDialogFragment target;

  @UiThread
  public LiveActionMenuDialogFragment_ViewBinding(LiveActionMenuDialogFragment target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or the view has a
    // different type.
    target.mTxtDialogCancel = Utils.findRequiredViewAsType(source, R.id.txt_dialog_cancel, "field 'mTxtDialogCancel'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveActionMenuDialogFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDialogCancel = null;
    target.mRecyclerView = null;
  }
}
