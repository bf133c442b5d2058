/*
 * Help screen listing topics such as recharge, withdrawal, gifts, freezing and forgotten
 * passwords. initViews registers the activity as click listener on each row and hides the cash and
 * send-card rows for users whose sex is "1". onClick maps the clicked row to a help page address
 * from ApiUrls. It picks the English variant when the stored language preference is "en" and opens
 * the page in WebActivity under ApiUrls.urlKey.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.web.WebActivity;
import com.fennoren.ziliao.util.PrefsHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**      帮助
 */
public class HelpActivity extends BaseActivity {
    @BindView(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @BindView(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;

    /**
     * Rebuilt at the start of each onClick, so extras from an earlier click never carry over.
     */
    private Intent intent;

    /** 充值 */
    @BindView(R.id.rlayout_help_recharge)
    RelativeLayout rechargeRlayout;

    /** 充值方式 */
    @BindView(R.id.rlayout_help_recharge_mode)
    RelativeLayout reModeRlayout;

    /** 提现 */
    @BindView(R.id.rlayout_help_cash)
    RelativeLayout cashRlayout;

    /** 礼物包裹 */
    @BindView(R.id.rlayout_help_send_package)
    RelativeLayout sendPackageRlayout;

    /** 限时赠送 */
    @BindView(R.id.rlayout_help_send_card)
    RelativeLayout sendCardRlayout;

    /** 免费赠送 */
    @BindView(R.id.rlayout_help_send_ask_card)
    RelativeLayout sendAskCardRlayout;

    /** 独占消息*/
    @BindView(R.id.rlayout_help_single)
    RelativeLayout singleRlayout;

    /** 冻结停用*/
    @BindView(R.id.rlayout_help_freeze)
    RelativeLayout freezeRlayout;

    /** 忘记密码*/
    @BindView(R.id.rlayout_help_forget_pwd)
    RelativeLayout forgetPwdRlayout;

    /** 送礼*/
    @BindView(R.id.rlayout_help_send_gift)
    RelativeLayout mSendGiftRlayout;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_help);
    }

    @Override
    protected void initTitleBar() {
        // The base title bar setup runs first, then the help title text is set.
        super.initTitleBar();
        mTxtTitleBarTitle.setText(R.string.title_help);
    }

    @Override
    protected void initViews() {
        // super.initViews runs first; then each row gets this activity as its click listener.
        super.initViews();
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        rechargeRlayout.setOnClickListener(this);
        reModeRlayout.setOnClickListener(this);
        cashRlayout.setOnClickListener(this);
        sendPackageRlayout.setOnClickListener(this);
        sendCardRlayout.setOnClickListener(this);
        sendAskCardRlayout.setOnClickListener(this);
        singleRlayout.setOnClickListener(this);
        freezeRlayout.setOnClickListener(this);
        forgetPwdRlayout.setOnClickListener(this);
        mSendGiftRlayout.setOnClickListener(this);

        // With no user bean loaded, the two rows keep the visibility set in the layout.
        if (LaiXiApplication.ub != null) {
            // Example: sex "1" hides the cash and send-card rows, and any other value, including
            // "0", shows them.
            cashRlayout.setVisibility(LaiXiApplication.ub.sex.equals("1") ? View.GONE : View.VISIBLE);
            sendCardRlayout.setVisibility(LaiXiApplication.ub.sex.equals("1") ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        intent = new Intent(mContext, WebActivity.class);
        // True only when the stored key_switch_language value is exactly "en". An unset value
        // reads as "" and selects the constants without the En suffix.
        boolean string = "en".equals(PrefsHelper.getString2(mContext, "key_switch_language", ""));

        switch (v.getId()) {
            // Back closes the screen without using the intent built above.
            case R.id.titlebar_imgBtn_back :
                finish();
                break;

            // Each help row follows one pattern: pick the En or plain ApiUrls constant by
            // language, put it under ApiUrls.urlKey, and start WebActivity.
            case R.id.rlayout_help_recharge:
                if (string) {
                    intent.putExtra(ApiUrls.urlKey, ApiUrls.chargeUrlEn);
                } else {
                    intent.putExtra(ApiUrls.urlKey, ApiUrls.chargeUrl);
                }
                startActivity(intent);
                break;

            case R.id.rlayout_help_recharge_mode:
                if (string) {
                    intent.putExtra(ApiUrls.urlKey, ApiUrls.chargeStyleUrlEn);
                } else {
                    intent.putExtra(ApiUrls.urlKey, ApiUrls.chargeStyleUrl);
                }
                startActivity(intent);
                break;

            case R.id.rlayout_help_cash:
                if (string) {
                    intent.putExtra(ApiUrls.urlKey, ApiUrls.withdrawUrlEn);
                } else {
                    intent.putExtra(ApiUrls.urlKey, ApiUrls.withdrawUrl);
                }
                startActivity(intent);
                break;

            case R.id.rlayout_help_send_package:
                if (string) {
                    // Both language branches put giftPackageUrl, so this row opens the same page
                    // in either language.
                    intent.putExtra(ApiUrls.urlKey, ApiUrls.giftPackageUrl);
                } else {
                    intent.putExtra(ApiUrls.urlKey, ApiUrls.giftPackageUrl);
                }
                startActivity(intent);
                break;

            case R.id.rlayout_help_send_card:
                if (string) {
                    intent.putExtra(ApiUrls.urlKey, ApiUrls.onlineUrlEn);
                } else {
                    intent.putExtra(ApiUrls.urlKey, ApiUrls.onlineUrl);
                }
                startActivity(intent);
                break;

            case R.id.rlayout_help_single:
                if (string) {
                    intent.putExtra(ApiUrls.urlKey, ApiUrls.sleepTimeUrlEn);
                } else {
                    intent.putExtra(ApiUrls.urlKey, ApiUrls.sleepTimeUrl);
                }
                startActivity(intent);
                break;

            case R.id.rlayout_help_freeze:
                if (string) {
                    intent.putExtra(ApiUrls.urlKey, ApiUrls.frozenUrlEn);
                } else {
                    intent.putExtra(ApiUrls.urlKey, ApiUrls.frozenUrl);
                }
                startActivity(intent);
                break;

            case R.id.rlayout_help_forget_pwd:
                if (string) {
                    intent.putExtra(ApiUrls.urlKey, ApiUrls.forgetPasswordUrlEn);
                } else {
                    intent.putExtra(ApiUrls.urlKey, ApiUrls.forgetPasswordUrl);
                }
                startActivity(intent);
                break;


            case R.id.rlayout_help_send_gift:
                if (string) {
                    intent.putExtra(ApiUrls.urlKey, ApiUrls.giftUrlEn);
                } else {
                    intent.putExtra(ApiUrls.urlKey, ApiUrls.giftUrl);
                }
                startActivity(intent);
                break;
        }
        // Every click, back included, is tracked after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
