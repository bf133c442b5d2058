/*
 * Binds six views from the screen's layout to its fields by id when constructed, and sets them
 * back to null in unbind. Each lookup requires its view, and a missing view or one of the wrong
 * type fails with an error naming the field. unbind may run only once per binding.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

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
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

/**
 * Wires the annotated fields in TopicTypeActivity; the screen sets its own listeners.
 */
public class TopicTypeActivity_ViewBinding implements Unbinder {
  private TopicTypeActivity target;

  /**
   * Searches the window's decor view, so the content view must already be set.
   */
  @UiThread
  public TopicTypeActivity_ViewBinding(TopicTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicTypeActivity_ViewBinding(TopicTypeActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or has another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'imgBack'", ImageButton.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", ImageButton.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicTypeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the screen's view fields are null, so code touching them after unbind will fail.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.imgBack = null;
    target.txtTitle = null;
    target.btnRight = null;
    target.mEmptyLayout = null;
  }
}
