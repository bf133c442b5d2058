/*
 * Finds the protection screen's title, back button, switch and device list by id and stores them
 * in the activity's bound fields. The one-argument constructor searches the window's decor view,
 * so the layout must already be set. unbind nulls the stored activity before the fields, so a
 * second call throws.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class AccountProActivity_ViewBinding implements Unbinder {
  private AccountProActivity activity;

  @UiThread
  public AccountProActivity_ViewBinding(AccountProActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AccountProActivity_ViewBinding(AccountProActivity activity, View source) {
    this.activity = activity;
    activity.titleTex = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTex'", TextView.class);
    activity.backImgBtn = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'backImgBtn'", ImageButton.class);
    activity.checkSwitch = Utils.findRequiredViewAsType(source, R.id.switch_pro_check, "field 'checkSwitch'", SwitchCompat.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountProActivity activity = this.activity;
    // This check is the only guard against unbinding twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.titleTex = null;
    activity.backImgBtn = null;
    activity.checkSwitch = null;
    activity.mRecyclerView = null;
  }
}
