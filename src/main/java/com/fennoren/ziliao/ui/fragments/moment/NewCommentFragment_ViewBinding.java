/*
 * Butter Knife binding for NewCommentFragment: the constructor assigns the required recycler view
 * from source, and unbind clears that field and its own target.
 */
package com.fennoren.ziliao.ui.fragments.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class NewCommentFragment_ViewBinding implements Unbinder {
  private NewCommentFragment target;

  @UiThread
  public NewCommentFragment_ViewBinding(NewCommentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCommentFragment target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
