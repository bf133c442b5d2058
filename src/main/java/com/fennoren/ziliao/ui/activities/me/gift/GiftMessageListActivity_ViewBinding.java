/*
 * Looks up four views of the screen's layout by id when constructed and assigns them to its
 * fields, then clears those fields in unbind. A missing view or one of the wrong type fails with
 * an error naming the field, and unbinding twice throws.
 */
package com.fennoren.ziliao.ui.activities.me.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

/**
 * Wires the annotated fields in GiftMessageListActivity; the screen sets its own listeners.
 */
public class GiftMessageListActivity_ViewBinding implements Unbinder {
  private GiftMessageListActivity target;

  @UiThread
  public GiftMessageListActivity_ViewBinding(GiftMessageListActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftMessageListActivity_ViewBinding(GiftMessageListActivity target, View source) {
    this.target = target;

    // Required lookups: each one throws, quoting the field name, rather than leaving a field null.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftMessageListActivity target = this.target;
    // Only the first unbind finds a target; a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields stay null from here on; using them after unbind fails.
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRecyclerView = null;
  }
}
