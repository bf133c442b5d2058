/*
 * Shows the report-a-problem entry screen: a titled header, a back button and two question
 * choices. Back finishes the host activity. The recharge choice asks the host to show report type
 * page 1, and the other choice asks for page 0. The host must be a ReportQuestionActivity, because
 * initView casts to it and both choice handlers call it.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.ui.activities.me.ReportQuestionActivity;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * 报告问题 Fragment
 */
public class ReportFragment extends BaseFragment {
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_recharge_question)
    TextView mTvRechargeQuestion;
    @BindView(R.id.tv_else_question)
    TextView mTvElseQuestion;

    ReportQuestionActivity reportActivity;

    public ReportFragment() {
        // Required empty public constructor
    }

    /**
     * 创建实例
     */
    public static ReportFragment newInstance() {
        Bundle args = new Bundle();
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root is not sized against any container's
        // layout params.
        return inflater.inflate(R.layout.report_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("报告问题");
        // Throws ClassCastException under any other host. The two choice handlers call this
        // reference.
        reportActivity = (ReportQuestionActivity) getActivity();
    }

    @Override
    protected void initData() {
        super.initData();
        // Each click stream feeds one handler. The handlers declare throws Exception to fit the
        // RxJava subscriber lambda.
        RxView.clicks(mBtnBack).subscribe(click -> onBackClick(click));
        RxView.clicks(mTvRechargeQuestion).subscribe(click -> onRechargeQuestionClick(click));
        RxView.clicks(mTvElseQuestion).subscribe(click -> onElseQuestionClick(click));
    }

    private void onBackClick(Object o) throws Exception {
        getActivity().finish();
    }

    private void onRechargeQuestionClick(Object o) throws Exception {
        reportActivity.showReportTypePage(1);
    }

    private void onElseQuestionClick(Object o) throws Exception {
        reportActivity.showReportTypePage(0);
    }
}
