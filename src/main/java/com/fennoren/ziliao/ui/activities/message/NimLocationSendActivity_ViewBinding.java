/*
 * Butter Knife binding for NimLocationSendActivity: it looks up the five bound views under a root
 * view and routes clicks on the back and confirm views to onViewClicked through debouncing
 * listeners. unbind clears the fields and listeners; a second call throws IllegalStateException.
 */
package com.fennoren.ziliao.ui.activities.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.fennoren.ziliao.R;

public class NimLocationSendActivity_ViewBinding implements Unbinder {
  private NimLocationSendActivity target;

  private View backView;

  private View confirmView;

  @UiThread
  public NimLocationSendActivity_ViewBinding(NimLocationSendActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NimLocationSendActivity_ViewBinding(final NimLocationSendActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw, with a message naming the field.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mImgBtnBack' and method 'onViewClicked'");
    target.mImgBtnBack = Utils.castView(view, R.id.btn_back, "field 'mImgBtnBack'", ImageButton.class);
    // The view is kept so unbind can detach its click listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_friend_select, "field 'mMapView'", MapView.class);
    target.mTxtCurrentLocation = Utils.findRequiredViewAsType(source, R.id.txt_current_select_location, "field 'mTxtCurrentLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'txtConfirm' and method 'onViewClicked'");
    target.txtConfirm = Utils.castView(view, R.id.tv_right, "field 'txtConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NimLocationSendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail fast.
    this.target = null;

    target.mTxtTitle = null;
    target.mImgBtnBack = null;
    target.mMapView = null;
    target.mTxtCurrentLocation = null;
    target.txtConfirm = null;

    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
