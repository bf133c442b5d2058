/*
 * Binds the title and RecyclerView fields of LiveMineRichLevelActivity and routes back-button taps
 * to its no-argument onViewClicked. The back-button view is kept so unbind can remove its listener
 * after nulling the two fields. unbind throws if it is called twice.
 */
package com.fennoren.ziliao.ui.activities.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LiveMineRichLevelActivity_ViewBinding implements Unbinder {
  private LiveMineRichLevelActivity target;

  private View btnBackView;

  @UiThread
  public LiveMineRichLevelActivity_ViewBinding(LiveMineRichLevelActivity target) {
    // The decor view serves as the search root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveMineRichLevelActivity_ViewBinding(final LiveMineRichLevelActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    // Debounced, so repeat taps before the main thread's posted reset are ignored and finish is
    // not called twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's handler takes no view, so the tapped view is dropped here.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMineRichLevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
