/*
 * Binds MomentHideListActivity's back button, title, refresh layout, list and empty layout from a
 * root view. Back-button clicks go to the activity's back method through a debouncing listener.
 * unbind nulls those fields and detaches the listener, and it may be called only once per binding,
 * because a second call finds the target already cleared and throws.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class MomentHideListActivity_ViewBinding implements Unbinder {
  private MomentHideListActivity target;

  private View viewBackButton;

  @UiThread
  public MomentHideListActivity_ViewBinding(MomentHideListActivity target) {
    // The decor view is the root here, so all five bound ids must be present in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentHideListActivity_ViewBinding(final MomentHideListActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error for a missing btn_back
    // reports both.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'imgBtnBack' and method 'back'");
    target.imgBtnBack = Utils.castView(view, R.id.btn_back, "field 'imgBtnBack'", ImageButton.class);
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
    target.spvHideList = Utils.findRequiredViewAsType(source, R.id.spv_dynamic_hide_list, "field 'spvHideList'", SwipeRefreshLayout.class);
    target.rvDynamicHideList = Utils.findRequiredViewAsType(source, R.id.rv_dynamic_hide_list, "field 'rvDynamicHideList'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentHideListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBtnBack = null;
    target.txtTitle = null;
    target.spvHideList = null;
    target.rvDynamicHideList = null;
    target.emptyLayout = null;

    // Uses the stored view rather than target.imgBtnBack, which has already been nulled above.
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
