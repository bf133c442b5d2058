/*
 * Butter Knife binding that assigns the share dialog's required RecyclerView to its field when it
 * is constructed, and sets the field back to null on unbind. A second call to unbind throws
 * IllegalStateException.
 */
package com.fennoren.ziliao.ui.fragments.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LiveZeGoShareFragment_ViewBinding implements Unbinder {

  private LiveZeGoShareFragment target;

  @UiThread
  public LiveZeGoShareFragment_ViewBinding(LiveZeGoShareFragment target, View source) {
    this.target = target;

    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
            RecyclerView.class);
  }

  @Override @CallSuper public void unbind() {
    LiveZeGoShareFragment target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
  }
}
