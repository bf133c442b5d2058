/*
 * Connects GrabChatActivity's three @BindView fields and its back-button click to views found
 * under a root view, and unbind reverses every link. Each view is required, so a missing id stops
 * binding with an error that uses the given description.
 */
package com.fennoren.ziliao.ui.activities.home.meet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class GrabChatActivity_ViewBinding implements Unbinder {
  private GrabChatActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View btnBackView;

  @UiThread
  public GrabChatActivity_ViewBinding(GrabChatActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrabChatActivity_ViewBinding(final GrabChatActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvGrabChatList = Utils.findRequiredViewAsType(source, R.id.rv_grab_chat_list, "field 'mRvGrabChatList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_grab_chat, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    // The debouncing listener passes only the first of several quick clicks to onViewClicked.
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
    GrabChatActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvGrabChatList = null;
    target.mSwipeRefreshLayout = null;

    // Removing the listener stops the back button from holding a reference to the activity after
    // unbinding.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
