/*
 * Hosts a RechargeFragment in fl_container under a title bar whose right-hand text opens customer
 * service. Callers go through start(), which stores articleId as an intent extra; initView reads
 * it back and onAfterInitData hands it to RechargeFragment.showProgress.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FragmentUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.ui.fragments.RechargeFragment;
import com.fennoren.ziliao.util.CustomerServiceUtils;

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_right)
    TextView mTvRight;
    private String articleId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_recharge);
        // Without the extra, for example when the activity is launched without start(), articleId
        // is null and is passed on unchanged.
        articleId = getIntent().getStringExtra("articleId");
    }

    public static void start(Context context, String articleId) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("articleId", articleId);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.title_reg_money);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.tx_chat_help);
    }

    @Override
    protected void onAfterInitData() {
        super.onAfterInitData();
        // The fragment is added after the base class's setup, with true as showProgress's second
        // argument.
        FragmentUtils.add(getSupportFragmentManager(), RechargeFragment.showProgress(articleId, true), R.id.fl_container);
    }


    @OnClick({R.id.btn_back, R.id.tv_right})
    public void onViewClicked(View view) {
        // Back finishes the activity; the right-hand title text opens customer service for the
        // current activity.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_right:
                CustomerServiceUtils.openCustomerService(currentActivity);
                break;
        }
    }
}
