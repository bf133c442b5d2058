/*
 * Binds the four views of the income-and-expense screen into fields of
 * LiveInComeAndExpenseActivity, and clears them again later. The constructor looks up each view by
 * id under a root view and writes it straight into the activity's field. unbind later nulls the
 * same fields. Construction needs the layout already set so the ids exist, and unbind may run only
 * once per instance.
 */
package com.fennoren.ziliao.ui.activities.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LiveInComeAndExpenseActivity_ViewBinding implements Unbinder {
  private LiveInComeAndExpenseActivity target;

  @UiThread
  public LiveInComeAndExpenseActivity_ViewBinding(LiveInComeAndExpenseActivity target) {
    // When no root is given, the window's decor view is searched, so views anywhere in the
    // activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveInComeAndExpenseActivity_ViewBinding(LiveInComeAndExpenseActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type, and the
    // quoted field name goes into the message.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveInComeAndExpenseActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
