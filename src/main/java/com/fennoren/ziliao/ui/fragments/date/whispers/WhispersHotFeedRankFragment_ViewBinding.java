/*
 * Butter Knife binding for WhispersHotFeedRankFragment. The constructor finds the swipe layout and
 * the grid by id in the inflated view and fails if either is missing or has the wrong type; unbind
 * nulls both fields. A second unbind throws, because the first call cleared the target reference.
 */
package com.fennoren.ziliao.ui.fragments.date.whispers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class WhispersHotFeedRankFragment_ViewBinding implements Unbinder {
  private WhispersHotFeedRankFragment mTarget;

  @UiThread
  public WhispersHotFeedRankFragment_ViewBinding(WhispersHotFeedRankFragment target, View source) {
    this.mTarget = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.spv_hot_feed, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_hot_feed, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhispersHotFeedRankFragment target = mTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
