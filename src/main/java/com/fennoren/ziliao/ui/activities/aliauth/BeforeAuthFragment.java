/*
 * Shows the entry screen of real-name verification and lets the user choose which branch of step
 * one to open in RealNameAuthActivity. The start button opens the mainland form, and the clickable
 * middle part of the bottom hint opens the overseas form; both go through the host's showStep. The
 * host activity is looked up once in initView and kept for these clicks.
 */
package com.fennoren.ziliao.ui.activities.aliauth;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.ui.widgets.spannable.SpannableClickable;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BeforeAuthFragment extends BaseFragment {

    @BindView(R.id.tv_bottom_hint)
    TextView mTvBottomHint;
    /**
     * Host activity cast from getActivity in initView; both click handlers call showStep on it, so
     * neither may run before initView.
     */
    private RealNameAuthActivity authActivity;

    public static BeforeAuthFragment newInstance() {
        Bundle args = new Bundle();
        BeforeAuthFragment fragment = new BeforeAuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_before_auth, null);
    }

    @Override
    protected void initView() {
        super.initView();
        authActivity = (RealNameAuthActivity) getActivity();
        final String info = getString(R.string.txt_else_auth_left);
        final String other = getString(R.string.txt_else_auth_middle);
        // The hint is built from three string resources, and only the middle one carries a blue
        // click span; that span passes false to showStep, so step one opens in overseas mode.
        mTvBottomHint.setText(new SpanUtils().append(info)
                .append(other).setClickSpan(new SpannableClickable(Color.BLUE) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        authActivity.showStep(RealNameAuthActivity.STEP_FACE_ONE, false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                }).append(getString(R.string.txt_else_auth_right)).create());
        // Without LinkMovementMethod the TextView would not pass taps on to the click span.
        mTvBottomHint.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.btn_start_auth)
    public void onViewClicked() {
        // Passing true opens step one in mainland mode.
        authActivity.showStep(RealNameAuthActivity.STEP_FACE_ONE, true);
    }
}
