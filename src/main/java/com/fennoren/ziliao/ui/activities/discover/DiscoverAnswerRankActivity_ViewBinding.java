/*
 * Binds the rank screen's layout views to the fields of a DiscoverAnswerRankActivity through
 * ButterKnife, and sends taps on the back button to its onBack method. The one-argument
 * constructor uses the activity's window decor view as the lookup root. unbind nulls the bound
 * fields and detaches the back listener, and it may be called only once per binding.
 */
package com.fennoren.ziliao.ui.activities.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class DiscoverAnswerRankActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private DiscoverAnswerRankActivity target;

  /**
   * Kept only so unbind can take its click listener off again.
   */
  private View viewBtnBack;

  @UiThread
  public DiscoverAnswerRankActivity_ViewBinding(DiscoverAnswerRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverAnswerRankActivity_ViewBinding(final DiscoverAnswerRankActivity target, View source) {
    this.target = target;

    View view;
    // btn_back is both a field and a click target, so it is found once as a plain View and then
    // cast, and that single view gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mImgBtnBack' and method 'onBack'");
    target.mImgBtnBack = Utils.castView(view, R.id.btn_back, "field 'mImgBtnBack'", ImageButton.class);
    viewBtnBack = view;
    // Debouncing stops a quick double tap from calling onBack twice for one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    // Each remaining lookup fails at once if the id is missing or its view has a different type.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_answer_rank, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_answer_rank, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.txtAnswerRankTips = Utils.findRequiredViewAsType(source, R.id.txt_answer_rank_tips, "field 'txtAnswerRankTips'", TextView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverAnswerRankActivity target = this.target;
    // Because target is nulled before the fields, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBtnBack = null;
    target.mTxtTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.txtAnswerRankTips = null;
    target.mEmptyLayout = null;

    // Detaching the listener releases the activity reference held by the anonymous listener.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
