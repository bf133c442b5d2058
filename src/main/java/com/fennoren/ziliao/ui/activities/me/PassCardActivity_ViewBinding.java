/*
 * Butter Knife view binding for PassCardActivity. The constructor finds the title, title
 * container, buy button, back button and recycler view under the given root. It writes them into
 * the activity's fields and sends clicks on both buttons to onViewClicked. unbind clears those
 * fields and listeners, and it may be called only once.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class PassCardActivity_ViewBinding implements Unbinder {
  private PassCardActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's field has been cleared.
   */
  private View viewBuyNow;

  private View viewBack;

  @UiThread
  public PassCardActivity_ViewBinding(PassCardActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassCardActivity_ViewBinding(final PassCardActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, so the layout
    // must hold every bound id.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTitleBarContainer = Utils.findRequiredView(source, R.id.title_container, "field 'mTitleBarContainer'");
    view = Utils.findRequiredView(source, R.id.btn_buy_now, "field 'mBuyNowBotton' and method 'onViewClicked'");
    target.mBuyNowBotton = Utils.castView(view, R.id.btn_buy_now, "field 'mBuyNowBotton'", Button.class);
    viewBuyNow = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassCardActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTitleBarContainer = null;
    target.mBuyNowBotton = null;
    target.mBtnBack = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    viewBuyNow.setOnClickListener(null);
    viewBuyNow = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
