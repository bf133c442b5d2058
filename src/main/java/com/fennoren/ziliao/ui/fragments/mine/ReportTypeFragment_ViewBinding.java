/*
 * Binds the views of a report form to the fields of a ReportTypeFragment and later releases them.
 * The constructor looks up each view by id in the given source view, checks its type and stores it
 * in the matching fragment field. unbind then sets every one of those fields back to null. The
 * constructor has to run first, and unbind may be called only once after it.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.VerfityButton;

public class ReportTypeFragment_ViewBinding implements Unbinder {

  /**
   * Holds the fragment between binding and unbind; it is null once the bindings are cleared, which
   * is how a repeated unbind is detected.
   */
  private ReportTypeFragment target;

  @UiThread
  public ReportTypeFragment_ViewBinding(ReportTypeFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here with an error
    // naming the quoted field, and the fragment is never left with only some of its sixteen fields
    // bound.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mLlRechargeQuestion = Utils.findRequiredViewAsType(source, R.id.ll_recharge_question, "field 'mLlRechargeQuestion'", LinearLayout.class);
    target.mEtAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'mEtAdvice'", EditText.class);
    target.mTvTxtCnt = Utils.findRequiredViewAsType(source, R.id.tv_txt_cnt, "field 'mTvTxtCnt'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvAreaPhone = Utils.findRequiredViewAsType(source, R.id.tv_area_phone, "field 'mTvAreaPhone'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mVerfityButton = Utils.findRequiredViewAsType(source, R.id.verfity_button, "field 'mVerfityButton'", VerfityButton.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mRgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'mRgGroup'", RadioGroup.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The field is read into a local and cleared before any view is released, so a second call
    // finds null and throws instead of clearing the fields again.
    ReportTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the fragment no longer points at views from the source
    // layout after unbinding.
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mLlRechargeQuestion = null;
    target.mEtAdvice = null;
    target.mTvTxtCnt = null;
    target.mRecyclerView = null;
    target.mTvAreaPhone = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mVerfityButton = null;
    target.mTvDate = null;
    target.mTvTime = null;
    target.mTvCode = null;
    target.mRgGroup = null;
    target.mScrollView = null;
  }
}
