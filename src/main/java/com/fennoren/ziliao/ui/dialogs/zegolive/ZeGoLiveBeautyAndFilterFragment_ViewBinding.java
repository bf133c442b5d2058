/*
 * Connects the fragment's RecyclerView field to the view with id rv_beauty_or_filter inside an
 * inflated layout, failing if that view is absent or of another type, and later clears the field
 * again so the fragment no longer holds it.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class ZeGoLiveBeautyAndFilterFragment_ViewBinding implements Unbinder {
  private ZeGoLiveBeautyAndFilterFragment target;

  @UiThread
  public ZeGoLiveBeautyAndFilterFragment_ViewBinding(ZeGoLiveBeautyAndFilterFragment target,
      View source) {
    this.target = target;

    target.mRvBeautyOrFilter = Utils.findRequiredViewAsType(source, R.id.rv_beauty_or_filter, "field 'mRvBeautyOrFilter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZeGoLiveBeautyAndFilterFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBeautyOrFilter = null;
  }
}
