/*
 * Attaches the activity list, the refresh layout and the empty layout to the join dialog's fields,
 * and sends clicks on both the confirm and the close button to the single confirm(View) method,
 * which tells them apart by id. unbind clears the three fields and both listeners, and throws if
 * it is called a second time.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class ZeGoJoinActivityDialogFragment_ViewBinding implements Unbinder {
  private ZeGoJoinActivityDialogFragment target;

  /**
   * Keeps the confirm button so that unbind can detach its listener.
   */
  private View view2131299356;

  /**
   * Keeps the close button for the same purpose.
   */
  private View view2131297580;

  @UiThread
  public ZeGoJoinActivityDialogFragment_ViewBinding(final ZeGoJoinActivityDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has the wrong type, so
    // binding fails at once instead of leaving a null field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live_aty_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_ive_aty_list, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_join_aty_confirm, "method 'confirm'");
    view2131299356 = view;
    // The debouncing listener drops a repeat tap that arrives while one is still being handled, so
    // confirm runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
    // The close button shares the confirm handler, which only dismisses for this id.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'confirm'");
    view2131297580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZeGoJoinActivityDialogFragment target = this.target;
    // Binding state is one-shot: target is nulled here, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyLayout = null;

    view2131299356.setOnClickListener(null);
    view2131299356 = null;
    view2131297580.setOnClickListener(null);
    view2131297580 = null;
  }
}
