/*
 * Hosts the WeChat withdrawal flow in one fragment container. Callers start it with an amount, an
 * already-withdrawn flag and optionally a gift flag. initData then shows either the withdrawal
 * form or the success screen, and showSuccess posts a WithdrawalSuccess event before switching to
 * the success screen.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Context;
import android.content.Intent;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.ui.fragments.mine.WxWithdrawalFragment;
import com.fennoren.ziliao.ui.fragments.mine.WxWithdrawalSuccessFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信提现页面
 */
public class WxWithdrawalActivity extends BaseActivity {

    /**
     * Stored so that showSuccess can pass it on to the success fragment.
     */
    private boolean hasWithdrawn;

    /**
     * Leaves out the gift flag, which initData then reads as false.
     */
    public static void startWithdrawal(Context mContext, String withdrawalAmount, boolean hasWithdrawal) {
        Intent intent = new Intent(mContext, WxWithdrawalActivity.class);
        intent.putExtra("amount", withdrawalAmount);
        intent.putExtra("hasWithdrawal", hasWithdrawal);
        mContext.startActivity(intent);
    }

    public static void startGiftWithdrawal(Context mContext, String withdrawalAmount, boolean hasWithdrawal , boolean isGiftWithdrawal) {
        Intent intent = new Intent(mContext, WxWithdrawalActivity.class);
        intent.putExtra("amount", withdrawalAmount);
        intent.putExtra("hasWithdrawal", hasWithdrawal);
        intent.putExtra("isGiftWithdrawal", isGiftWithdrawal);
        mContext.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_wx_withdrawal_layout);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        String withdrawalAmount = intent.getStringExtra("amount");
        hasWithdrawn = intent.getBooleanExtra("hasWithdrawal", false);
        boolean isGiftWithdrawal = intent.getBooleanExtra("isGiftWithdrawal", false);
        // An already-withdrawn launch goes straight to the success screen; otherwise the form
        // fragment is added with the amount and the gift flag.
        if (hasWithdrawn) {
            showSuccess(withdrawalAmount);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, WxWithdrawalFragment.newInstance(withdrawalAmount,isGiftWithdrawal)).commitAllowingStateLoss();
        }
    }

    /**
     * Posts WithdrawalSuccess first, then replaces whatever is in the container with the success
     * fragment. commitAllowingStateLoss lets the commit run even after state is saved, but the
     * change can then be lost if the activity is recreated.
     */
    public void showSuccess(String withdrawalAmount) {
        EventBus.getDefault().post(new Event.WithdrawalSuccess());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, WxWithdrawalSuccessFragment.newInstance(withdrawalAmount, hasWithdrawn)).commitAllowingStateLoss();
    }
}
