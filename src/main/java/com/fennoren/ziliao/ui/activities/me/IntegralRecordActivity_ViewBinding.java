/*
 * Binds IntegralRecordActivity's back button, title and list views, and sends back-button clicks
 * to onViewClicked through a debouncing listener. The back button's view is kept so that unbind
 * can detach that listener. unbind may run only once and clears both the activity's fields and the
 * kept view.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class IntegralRecordActivity_ViewBinding implements Unbinder {
  private IntegralRecordActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View btnBackView;

  @UiThread
  public IntegralRecordActivity_ViewBinding(IntegralRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralRecordActivity_ViewBinding(IntegralRecordActivity target, View source) {
    this.target = target;

    View view;
        // The view is looked up once and then cast, because the same instance serves both as the
        // field and as the listener's host.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
        target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
        btnBackView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so one
        // tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralRecordActivity target = this.target;
    // The same guard applies here: a second unbind throws, because the target was nulled the first
    // time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mRecyclerView = null;

        // Removing the listener drops the anonymous listener's reference to the activity before
        // the view reference itself is cleared.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
  }
}
