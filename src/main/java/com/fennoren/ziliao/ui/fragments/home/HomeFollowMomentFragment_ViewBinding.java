/*
 * Binds HomeFollowMomentFragment's refresh layout, list, notice text, login and type rows and
 * empty layout by id, and routes taps on the login button to the fragment's login method. unbind
 * nulls those fields, detaches the button listener and works only once per binding.
 */
package com.fennoren.ziliao.ui.fragments.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class HomeFollowMomentFragment_ViewBinding implements Unbinder {
  private HomeFollowMomentFragment target;

  /**
   * Held only so unbind can detach the click listener from this button.
   */
  private View loginView;

  @UiThread
  public HomeFollowMomentFragment_ViewBinding(final HomeFollowMomentFragment target, View source) {
    this.target = target;

    View view;
    target.spvHomeDynamic = Utils.findRequiredViewAsType(source, R.id.spv_home_dynamic, "field 'spvHomeDynamic'", SwipeRefreshLayout.class);
    target.refreshRecyclerViewDynamic = Utils.findRequiredViewAsType(source, R.id.recycler_view_home_dynamic, "field 'refreshRecyclerViewDynamic'", RecyclerView.class);
    target.mTxtNotify = Utils.findRequiredViewAsType(source, R.id.txt_notify, "field 'mTxtNotify'", TextView.class);
    target.mRlLogin = Utils.findRequiredViewAsType(source, R.id.view_login, "field 'mRlLogin'", RelativeLayout.class);
    target.rlDynamicType = Utils.findRequiredViewAsType(source, R.id.rl_dynamic_type, "field 'rlDynamicType'", RelativeLayout.class);
    target.mPublishEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mPublishEmptyLayout'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    loginView = view;
    // The debouncing listener filters rapid repeated taps so login is not triggered several times
    // in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFollowMomentFragment target = this.target;
    // The target is cleared before the fields, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spvHomeDynamic = null;
    target.refreshRecyclerViewDynamic = null;
    target.mTxtNotify = null;
    target.mRlLogin = null;
    target.rlDynamicType = null;
    target.mPublishEmptyLayout = null;

    // The listener captures the fragment, so removing it drops the button's reference to it.
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
