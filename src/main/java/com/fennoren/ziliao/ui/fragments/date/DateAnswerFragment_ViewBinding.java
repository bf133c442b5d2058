/*
 * Connects DateAnswerFragment to its inflated layout using ButterKnife. The constructor looks up
 * each view by id, casts it into the fragment's annotated field, and wires the rank, answer-now
 * and answer-card views to viewAnswerRank, answerNow and munchMoreCard. unbind reverses this by
 * clearing the fields and detaching the listeners, and it may run only once per binding.
 */
package com.fennoren.ziliao.ui.fragments.date;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class DateAnswerFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private DateAnswerFragment target;
  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View viewRankView;
  private View answerNowView;
  private View munchCardView;

  @UiThread public DateAnswerFragment_ViewBinding(DateAnswerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has another type.
    target.mRlDiscoverAnswerRoot = Utils.findRequiredViewAsType(source, R.id.rl_discover_answer_root, "field 'mRlDiscoverAnswerRoot'", RelativeLayout.class);
    target.txtAnswerPraisePoolTips = Utils.findRequiredViewAsType(source, R.id.txt_answer_praise_pool_tips, "field 'txtAnswerPraisePoolTips'", TextView.class);
    target.txtAnswerPraisePoolMount = Utils.findRequiredViewAsType(source, R.id.txt_answer_praise_pool_mount, "field 'txtAnswerPraisePoolMount'", TextView.class);
    target.txtMyAnswerRank = Utils.findRequiredViewAsType(source, R.id.txt_my_answer_rank, "field 'txtMyAnswerRank'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_answer_view_rank, "field 'txtAnswerViewRank' and method 'viewAnswerRank'");
    target.txtAnswerViewRank = Utils.castView(view, R.id.txt_answer_view_rank, "field 'txtAnswerViewRank'", TextView.class);
    viewRankView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls the fragment
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewAnswerRank();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_answer_now, "field 'txtAnswerNow' and method 'answerNow'");
    target.txtAnswerNow = Utils.castView(view, R.id.txt_answer_now, "field 'txtAnswerNow'", TextView.class);
    answerNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.answerNow();
      }
    });
    target.mTvGameRule = Utils.findRequiredViewAsType(source, R.id.tv_game_rule, "field 'mTvGameRule'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'btnNext'", Button.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_discover_answer, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_rent_answer_card, "field 'mTxtRentAnswerCard' and method 'munchMoreCard'");
    target.mTxtRentAnswerCard = Utils.castView(view, R.id.txt_rent_answer_card, "field 'mTxtRentAnswerCard'", TextView.class);
    munchCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.munchMoreCard();
      }
    });
  }

  /**
   * A second call throws IllegalStateException. After unbind the fragment's view fields are null,
   * which the fragment's period callbacks check for.
   */
  @Override @CallSuper public void unbind() {
    DateAnswerFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRlDiscoverAnswerRoot = null;
    target.txtAnswerPraisePoolTips = null;
    target.txtAnswerPraisePoolMount = null;
    target.txtMyAnswerRank = null;
    target.txtAnswerViewRank = null;
    target.txtAnswerNow = null;
    target.mTvGameRule = null;
    target.emptyLayout = null;
    target.btnNext = null;
    target.mRefreshLayout = null;
    target.mTxtRentAnswerCard = null;

    // Detaching the listeners stops the released views from calling into the fragment.
    viewRankView.setOnClickListener(null);
    viewRankView = null;
    answerNowView.setOnClickListener(null);
    answerNowView = null;
    munchCardView.setOnClickListener(null);
    munchCardView = null;
  }
}
