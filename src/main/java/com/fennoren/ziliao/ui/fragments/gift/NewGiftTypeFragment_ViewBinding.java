/*
 * Binds the fragment's recycler, page-dot view and empty layout by id from the inflated root,
 * failing when any of them is missing or of the wrong type, and sets them back to null on unbind.
 */
package com.fennoren.ziliao.ui.fragments.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.ChatGiftIndicatorView;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class NewGiftTypeFragment_ViewBinding implements Unbinder {
  private NewGiftTypeFragment target;

  @UiThread
  public NewGiftTypeFragment_ViewBinding(NewGiftTypeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlPointGroup = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'mLlPointGroup'", ChatGiftIndicatorView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGiftTypeFragment target = this.target;
    // Unbinding is allowed once; target is cleared before the fields, so a second call throws
    // instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLlPointGroup = null;
    target.mEmptyLayout = null;
  }
}
