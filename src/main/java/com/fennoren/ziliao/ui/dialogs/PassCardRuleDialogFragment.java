/*
 * An information dialog that shows the pass-card rule layout; its single button closes it. It opts
 * into the base class's 75-percent-width option, and its only behaviour is that close tap plus
 * click tracking.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PassCardRuleDialogFragment extends BaseSupportDialogFragment {

    @BindView(R.id.tv_know)
    TextView mTvKnow;

    public static PassCardRuleDialogFragment newInstance() {
        Bundle args = new Bundle();
        PassCardRuleDialogFragment fragment = new PassCardRuleDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_passcard_rule_layout, null);
    }

    @Override
    protected void initData() {
        super.initData();
        mTvKnow.setOnClickListener(this::onKnowClick);
    }

    @SensorsDataInstrumented
    private void onKnowClick(View v) {
        // dismissAllowingStateLoss avoids an exception if the tap is handled after the host saved
        // its state.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean is75PercentWidth() {
        return true;
    }
}
