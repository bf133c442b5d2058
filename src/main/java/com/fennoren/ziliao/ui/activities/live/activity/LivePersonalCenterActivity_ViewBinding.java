/*
 * Connects LivePersonalCenterActivity to its layout. It stores the title view in the activity and
 * attaches a forwarding click listener to each of five row views, all ending in onViewClicked with
 * the tapped view. The five views are held here so unbind can detach their listeners and drop
 * them. unbind also nulls the activity's title field and refuses to run twice.
 */
package com.fennoren.ziliao.ui.activities.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LivePersonalCenterActivity_ViewBinding implements Unbinder {
  private LivePersonalCenterActivity target;

  /**
   * Kept only for unbind, and null once the bindings are cleared.
   */
  private View btnBackView;

  private View richLevelContainerView;

  private View watchHistoryContainerView;

  private View accountDetailContainerView;

  private View helpContainerView;

  @UiThread
  public LivePersonalCenterActivity_ViewBinding(LivePersonalCenterActivity target) {
    // Lookups search the window's decor view when no root is passed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivePersonalCenterActivity_ViewBinding(final LivePersonalCenterActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if tv_title is missing or is not a TextView, naming the field in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    // The debouncing base class drops taps on any debounced view until its posted reset runs.
    // Rapid taps on two rows therefore start only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each row follows the same pattern: a required lookup, keeping the view, and a listener that
    // passes the view on so the activity's switch can read its id.
    view = Utils.findRequiredView(source, R.id.rich_level_container, "method 'onViewClicked'");
    richLevelContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_history_container, "method 'onViewClicked'");
    watchHistoryContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_detail_container, "method 'onViewClicked'");
    accountDetailContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_container, "method 'onViewClicked'");
    helpContainerView = view;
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
    LivePersonalCenterActivity target = this.target;
    // A second call throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through the anonymous listeners.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    richLevelContainerView.setOnClickListener(null);
    richLevelContainerView = null;
    watchHistoryContainerView.setOnClickListener(null);
    watchHistoryContainerView = null;
    accountDetailContainerView.setOnClickListener(null);
    accountDetailContainerView = null;
    helpContainerView.setOnClickListener(null);
    helpContainerView = null;
  }
}
