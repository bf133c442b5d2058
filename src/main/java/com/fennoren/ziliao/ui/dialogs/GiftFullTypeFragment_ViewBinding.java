/*
 * Butter Knife binding that finds the required recycler_view, assigns it to
 * GiftFullTypeFragment.mRecyclerView, and clears that field again in unbind.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class GiftFullTypeFragment_ViewBinding implements Unbinder {
  private GiftFullTypeFragment target;

  @UiThread
  public GiftFullTypeFragment_ViewBinding(GiftFullTypeFragment target, View source) {
    this.target = target;

    // Throws when recycler_view is missing or is not a RecyclerView; the quoted text names the
    // field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftFullTypeFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
  }
}
