/*
 * Binds the browse activity's back button, title and recycler view by id from a root view, and
 * nulls those three fields on unbind. The single-argument constructor searches the activity's
 * window decor view.
 */
package com.fennoren.ziliao.ui.activities.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LiveBrowseAuthorActivity_ViewBinding implements Unbinder {
  private LiveBrowseAuthorActivity target;

  @UiThread
  public LiveBrowseAuthorActivity_ViewBinding(LiveBrowseAuthorActivity target) {
    // Uses the decor view as the root so views anywhere in the content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveBrowseAuthorActivity_ViewBinding(LiveBrowseAuthorActivity target, View source) {
    this.target = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveBrowseAuthorActivity target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
  }
}
