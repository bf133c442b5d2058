/*
 * Hosts the problem-report flow in one container, fl_container. initView places the first page
 * without a back-stack entry. showReportTypePage then swaps in the form and records that step, so
 * back pops to the first page and, from there, closes the activity.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.ui.fragments.mine.ReportFragment;
import com.fennoren.ziliao.ui.fragments.mine.ReportTypeFragment;

/**
 * 问题反馈: first the kind of problem (ReportFragment), then the form for that kind
 * (ReportTypeFragment), which back leaves again.
 */
public class ReportQuestionActivity extends BaseActivity {
    TextView mTvTitle;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ReportQuestionActivity.class));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_report_question);
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackClicked());
        mTvTitle.setText("问题反馈");
        // The first page is kept off the back stack, so back from it finishes the activity instead
        // of leaving an empty container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, ReportFragment.newInstance())
                .commitAllowingStateLoss();
    }

    /**
     * type is ReportTypeFragment.TYPE_RECHARGE or TYPE_OTHER.
     */
    public void showReportTypePage(int type) {
        // commitAllowingStateLoss lets the swap go through even after the activity's state was
        // saved, at the cost of losing it if the activity is later restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, ReportTypeFragment.newInstance(type))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public void onBackClicked() {
        // Routing the title button through onBackPressed makes it pop the fragment back stack
        // exactly as system back does.
        onBackPressed();
    }
}
