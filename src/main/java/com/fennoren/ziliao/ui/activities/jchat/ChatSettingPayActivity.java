/*
 * Shows one switch that turns chat charging on or off for the current customer. initViews restores
 * the switch from a locally stored flag before the change listener is attached, so restoring it
 * sends no request. Each user toggle sends the new flag to the wallet API. Success stores the
 * flag, while a failure or an exception moves the switch back and shows a toast. The updating
 * field blocks new toggles until the pending request finishes.
 */
package com.fennoren.ziliao.ui.activities.jchat;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.http.a.i.WalletApi;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;

/**
 * @function 会话收费功能
 */
public class ChatSettingPayActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.chat_sw_toggle)
    SwitchCompat mSwitchCompat;

    @BindView(R.id.titlebar_imgBtn_back)
    ImageButton mImagback;

    @BindView(R.id.txt_titlebar_title)
    TextView mTVtitle;

    private WalletApi payApi;
    /**
     * Set when a request is sent and cleared again by its success path, its failure path or the
     * exception path.
     */
    private boolean updating;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_chat_pay_setting);
    }

    @Override
    protected void initViews() {
        mTVtitle.setText(R.string.txt_chat_pay_setting);
        payApi=new WalletApi();
        // The key is the customer id followed by the flag suffix, so each account keeps its own
        // setting, and "-1" means nothing has been stored yet.
        String status= PrefsHelper.getStringWithDefault(this, LaiXiApplication.tokenCustomerId+PrefsHelper.isChargeFlag,"-1");
        // "-1" and "0" both turn the switch off, and any value other than "1" leaves the switch in
        // the state the layout gave it.
        if("-1".equals(status)){
            mSwitchCompat.setChecked(false);
        }else if("0".equals(status)){
            mSwitchCompat.setChecked(false);
        }else if("1".equals(status)){
            mSwitchCompat.setChecked(true);
        }
        // The listener is attached only after the stored state is applied, so the restore above
        // fires no request.
        mImagback.setOnClickListener(this);
        mSwitchCompat.setOnCheckedChangeListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                this.finish();
                break;
        }
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        if (updating) {
            // 如果更新中，忽略本次切换
            mSwitchCompat.setChecked(!isChecked);
            return;
        }
        updating = true;
        try {
            // Sends "1" when the switch is turned on and "0" when it is turned off, together with
            // the customer id.
            payApi.setChargeFlag(LaiXiApplication.tokenCustomerId, (isChecked ? "1" : "0"), this, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    onSaveSuccess((String) obj);
                }

                @Override
                public void onFailed(String returnCode, String msg) {
                    // The view binding sets this field to null on unbind, so a reply that arrives
                    // after the screen is gone is dropped.
                    if (mSwitchCompat == null) {
                        return;
                    }
                    // The listener is removed while the switch is reverted, so the rollback does
                    // not send another request.
                    mSwitchCompat.setOnCheckedChangeListener(null);
                    mSwitchCompat.setChecked(!isChecked);
                    mSwitchCompat.setOnCheckedChangeListener(ChatSettingPayActivity.this);
                    updating = false;
                    ToastHelper.showToast(ChatSettingPayActivity.this, msg);
                }

                public void onSaveSuccess(String result) {
                    if (mSwitchCompat == null) {
                        return;
                    }
                    mSwitchCompat.setChecked(isChecked);
                    // The flag is stored only after the server accepts it, so the next time this
                    // screen opens it shows the saved value.
                    PrefsHelper.putStringValue(ChatSettingPayActivity.this,LaiXiApplication.tokenCustomerId+PrefsHelper.isChargeFlag,isChecked ? "1" : "0");
                    updating = false;                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (mSwitchCompat == null) {
                return;
            }
            mSwitchCompat.setChecked(!isChecked);
            updating = false;
            ToastHelper.showToast(ChatSettingPayActivity.this, AppConfigUtil.netErrorTips);
        }
    }
}
