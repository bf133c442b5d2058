/*
 * Shows one of two text panels in a centred dialog. A type argument of 0 shows the game rules, and
 * any other value shows tips on getting more answer tickets. newInstance stores the type, initView
 * reads it and sets the title and body, initData makes the confirm button dismiss the dialog, and
 * onStart sizes the window.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.lib.gallerypick.utils.ScreenUtils;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * Dialog 面板
 * Use the {@link AnswerRuleDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AnswerRuleDialogFragment extends BaseSupportDialogFragment {
    @BindView(R.id.tv_know)
    TextView mTvKnow;
    @BindView(R.id.txt_answer_rule)
    TextView mTvAnswerRule;
    @BindView(R.id.txt_answer_title)
    TextView mTxtAnswerTitle;
    /**
     * Defaults to 0, so a fragment with no arguments shows the rules panel.
     */
    private int ruleType;

    public static AnswerRuleDialogFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        AnswerRuleDialogFragment fragment = new AnswerRuleDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's size attributes are not applied; onStart
        // sets the window size instead.
        return inflater.inflate(R.layout.dialog_anwser_rule_fragment, null);
    }


    @Override
    protected void initView() {
        super.initView();
        if (getArguments() != null) {
            // A missing key also yields 0.
            ruleType = getArguments().getInt("type",0);
        }
        mTxtAnswerTitle.setText(ruleType == 0 ? "游戏规则" : "获得更多的答题券" );
        mTvAnswerRule.setText(ruleType == 0 ? R.string.txt_answer_rule : R.string.txt_more_card_tips);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Takes 85 percent of the screen width, e.g. 720 pixels gives 612. The height follows
            // the content.
            params.width = (int) ((double) ScreenUtils.getScreenWidth(getActivity()) * 0.85);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }
    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        super.initData();
        // Each click on the button is emitted through RxView and calls onKnowClicked, which
        // dismisses the dialog.
        RxView.clicks(mTvKnow)
                .subscribe(this::onKnowClicked);

    }
    private void onKnowClicked(Object o) throws Exception {
        dismiss();
    }
}
