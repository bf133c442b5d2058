/*
 * Lets the user withdraw income to a saved Alipay account. initViews shows the balance from the
 * launch extras, loads the saved account through getAliPayInfo, and attaches a watcher that
 * previews the amount left after a fee. The code button sends a verification code. The next button
 * validates the form, checks that code with the server, shows a confirm dialog and then posts the
 * cash-out, opening CashDetailActivity on success. The shared fields actualAmount and
 * amountInCents are read later by the confirm dialog, so they hold the last edit and the last
 * submit attempt.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.ActualBean;
import com.fennoren.ziliao.bean.AlipayBean;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.common.DecimalInputFilter;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ApiService;
import com.fennoren.ziliao.http.api.ResponseParser;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.http.request.util.AccountChecker;
import com.fennoren.ziliao.ui.activities.web.WebActivity;
import com.fennoren.ziliao.ui.dialogs.ConvertDialogFragment;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.util.FragmentTagUtil;
import com.fennoren.ziliao.util.NumberUtils;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CashActivity extends BaseActivity {
    /**
     * Balance from the launch extras, which initViews divides by 100 for display; it becomes an
     * empty string when the extra is null or empty.
     */
    private String money;
    /**
     * Raw "isRechar" extra, passed unchanged to cashOut as the last request argument.
     */
    private String isRecharge;
    /**
     * Amount left after the fee, written by amountWatcher and read by the confirm dialog; it keeps
     * its last value whenever the watcher returns early.
     */
    private String actualAmount;

    @BindView(R.id.txt_credit_amount)
    TextView mTxtTotalMoney;
    @BindView(R.id.edit_cash_zfb)
    TextView mCashAli;
    @BindView(R.id.edit_cash_name)
    TextView mCashName;
    @BindView(R.id.edit_cash_account)
    EditText mCashAccount;
    @BindView(R.id.edit_cash_ver)
    EditText mCashVer;
    @BindView(R.id.txt_cash_num)
    TextView mTexNum;
    @BindView(R.id.txt_fill_time)
    TextView mCashFillVer;

    private LoadingDialogFragment loadingDialog;
    private ApiService accountApi;

    @BindView(R.id.tvSendPhone)
    TextView tvSendPhone;
    @BindView(R.id.tyWithdrawalType)
    TextView tyWithdrawalType;
    private ApiImpl requestApi = new ApiImpl();
    /**
     * Serves both as the request code when opening the account screen and as the expected result
     * code in onActivityResult.
     */
    private int accountRequestCode = 1001;
    /**
     * Last known account and holder name, filled from the server or from the account screen, and
     * passed back to that screen when the user edits them.
     */
    private String aliAccount = "";
    private String aliName = "";

    /**
     * The extra keys here must match those read in initViews; the recharge flag travels under
     * "isRechar".
     */
    public static void start(Context context, String money, String isRecharge, boolean isGiftWithdrawal) {
        Intent intent = new Intent(context, CashActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("isRechar", isRecharge);
        intent.putExtra("isGiftWithdrawal", isGiftWithdrawal);
        context.startActivity(intent);
    }


    @Override
    public void initStatusBar() {
        statusBar.statusBarColor(R.color.text_green)
                .keyboardEnable(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.fragment_cash);
    }


    @Override
    protected void onResume() {
        // Runs on every resume, so the label picks up any change to the stored number made while
        // another screen was on top; the preference key depends on whether AppConfigUtil reports a
        // token customer id.
        super.onResume();
        String sendPhone = "";
        if (AppConfigUtil.hasTokenCustomerId()) {
            sendPhone = PrefsHelper.getString2(mActivity, "key_shop_mobile_exchange", "");
        } else {
            sendPhone = PrefsHelper.getString2(mActivity, "key_user_mobile_new", "");
        }
        // Numbers of three characters or fewer leave the label as it was.
        if (!TextUtils.isEmpty(sendPhone) && sendPhone.length() > 3) {
            tvSendPhone.setText(getString(R.string.text_yzmfs) + sendPhone);
        }
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        money = intent.getStringExtra("money");
        isRecharge = intent.getStringExtra("isRechar");
        boolean isGiftWithdrawal = intent.getBooleanExtra("isGiftWithdrawal", false);
        if (AccountChecker.isEmpty((CharSequence) money)) {
            money = "";
        }
        // The shown balance is money divided by 100 with scale argument 2; submitWithdrawal later
        // compares the typed amount against this displayed text.
        mTxtTotalMoney.setText(NumberUtils.divide(money, String.valueOf(100), 2, 1));
        tyWithdrawalType.setText(Utils.getString(isGiftWithdrawal ? R.string.gift_income : R.string.live_income));

        accountApi = new ApiImpl();

        // DecimalInputFilter limits what can be typed into the amount field, and amountWatcher
        // recomputes the preview on each change.
        InputFilter[] contractNumberFilters = new InputFilter[1];
        contractNumberFilters[0] = new DecimalInputFilter();
        mCashAccount.setFilters(contractNumberFilters);
        mCashAccount.addTextChangedListener(amountWatcher);

        requestAccountInfo();
    }


    /**
     * Fee from the last watcher pass: 0.5% of the amount, raised to 2 when lower.
     */
    private float feeAmount;
    /**
     * Typed amount times 100 as String.valueOf(Double), e.g. "123.45" becomes "12345.0"; set by
     * submitWithdrawal and passed to both the confirm dialog and cashOut.
     */
    private String amountInCents;

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString().trim();

            // A lone "." or "0" counts as empty; any other input is used untrimmed.
            text = (text.equals(".") || text.equals("0")) ? "" : s.toString();
            // Text ending in a dot, such as "12.", triggers no recalculation, so the old preview
            // stays; empty text also lands here because lastIndexOf gives -1 and length - 1 is -1,
            // and the preview is cleared.
            if (text.lastIndexOf(".") == (text.length() - 1)) {
                if (text.length() == 0) {
                    mTexNum.setText("");
                }
            } else {
                if (!TextUtils.isEmpty(text)) {

                    float activeA = Float.valueOf(text);
                    // Above 5000 a toast appears, and both the preview and actualAmount keep their
                    // previous values.
                    if (activeA > 5000) {
                        ToastHelper.showToast(mActivity, getString(R.string.toast_bddy));
                        return;
                    }
                    // Worked example: 1000 gives a fee of 5.00 and an actual amount of 995.00; 100
                    // gives 0.50, which is raised to 2, leaving 98.00.
                    feeAmount = (float) NumberUtils.multiply(activeA, 0.005, 2);
                    if (feeAmount <= 2) {
                        feeAmount = 2f;
                    }
                    actualAmount = NumberUtils.subtract(String.valueOf(activeA), String.valueOf(feeAmount), 2);
                    if (!TextUtils.isEmpty(actualAmount)) {
                        mTexNum.setText(actualAmount
                                + getString(R.string.text_income_yuan));
                    }
                } else {
                    mTexNum.setText("");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Loads the saved account for the current customer; a failure is ignored and the fields stay
     * as they were.
     */
    private void requestAccountInfo() {
        accountApi.getAliPayInfo(LaiXiApplication.tokenCustomerId, this, new ApiCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object resultObj) {
                BaseUrlBean baseUrlDto = (BaseUrlBean) resultObj;
                handleAccountInfo(baseUrlDto);
            }

            @Override
            public void onFailed(String code, String errorMsg) {
            }

            @SuppressWarnings("unchecked")
            public void handleAccountInfo(BaseUrlBean<AlipayBean> baseUrlDto) {
                // A response is applied only when its code is 0 and it has data. Each field
                // updates only when its value is non-empty, so a blank server value keeps the
                // earlier one.
                if (baseUrlDto == null || baseUrlDto.code != 0 || baseUrlDto.data == null) {
                    return;
                }
                AlipayBean accountDO = baseUrlDto.data;
                if (!TextUtils.isEmpty(accountDO.name)) {
                    aliName = accountDO.name;
                    // The null checks cover a callback that arrives after unbind has cleared the
                    // bound views.
                    if (mCashName != null) {
                        mCashName.setText(accountDO.name);
                    }
                }
                if (!TextUtils.isEmpty(accountDO.account)) {
                    aliAccount = accountDO.account;
                    if (mCashAli != null) {
                        mCashAli.setText(accountDO.account);
                    }
                }
            }
        });
    }

    /**
     * Handles all seven bound click targets. The two account rows open AddAlipayAccountActivity
     * prefilled with the current values and expect its reply in onActivityResult.
     */
    @OnClick({R.id.btn_next, R.id.txt_fill_time, R.id.titlebar_imgBtn_back, R.id.tvChangePhone, R.id.llRealName, R.id.llAliAccount, R.id.tv_rule})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rule:
                WebActivity.startWeb(mActivity, ApiUrls.withdrawRuleUrl());
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.tvChangePhone:
                startBindPhone();
                break;
            case R.id.btn_next:
                submitWithdrawal();
                break;
            case R.id.llRealName:
            case R.id.llAliAccount:
                Bundle params = new Bundle();
                params.putString("account", aliAccount);
                params.putString("name", aliName);
                Intent intent = new Intent(this, AddAlipayAccountActivity.class);
                intent.putExtras(params);
                startActivityForResult(intent, accountRequestCode);
                break;
            case R.id.txt_fill_time:
                sendVerifyCode();
                break;
            default:
                break;
        }
    }

    /**
     * Requests a code with specifier "12" for the current customer and opens BindActivity only
     * after that request succeeds; the response body is not read, and a failure toasts the server
     * message.
     */
    private void startBindPhone() {
        ApiImpl api = new ApiImpl();
        Map<String, String> params = new HashMap<>();
        params.put("specifier", "12");
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        api.sendCode(params, this, new ApiCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object resultObj) {
                String resp = (String) resultObj;
                onBindSuccess(resp);
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                ToastHelper.showToast(mActivity, errorMsg);
            }

            public void onBindSuccess(String resp) {
                Intent intent = new Intent();
                intent.setClass(mActivity, BindActivity.class);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code equal to accountRequestCode updates the fields; the returned account
        // and name then replace both the stored values and the displayed text.
        if (accountRequestCode == resultCode) {
            Bundle params = data.getExtras();
            if (params == null) {
                return;
            }
            aliAccount = params.getString("account");
            aliName = params.getString("name");
            mCashName.setText(aliName);
            mCashAli.setText(aliAccount);
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: name and account present,
     * amount format, account format, range 50 to 5000, not above the displayed balance, and a code
     * entered. After that, the code is verified on the server before the confirm dialog appears.
     */
    private void submitWithdrawal() {
        final String name = mCashName.getText().toString().trim();
        final String account = mCashAli.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(account)) {
            ToastHelper.showToast(this, getString(R.string.txt_add_account_info));
            return;
        }
        final String ver = mCashVer.getText().toString().trim();
        final String accountStr = mCashAccount.getText().toString().trim();
        String totalTex = mTxtTotalMoney.getText().toString().trim();

        // Accepts digits with at most two decimals, such as "50", "50.5" or "50.55"; rejects
        // "50.", ".5" and "50.555".
        if (!Utils.isMatch("^\\d+(\\.\\d{1,2})?$", accountStr)) {
            ToastHelper.showToast(this, "请输入正确的金额");
            return;
        }
        double accountDouble = Double.parseDouble(accountStr);
        // amountInCents is set before the remaining checks, so it holds this attempt's value even
        // when a later check fails.
        Double invest = Double.valueOf(NumberUtils.multiply(accountDouble, 100.0));
        amountInCents = String.valueOf(invest);
        if (AccountChecker.isEmpty((CharSequence) amountInCents)) {
            amountInCents = "";
        }

        // An account is rejected only when AccountChecker rejects it and its length is not 11, so
        // any 11-character account passes this check.
        if (!AccountChecker.isValidAccount((CharSequence) account) && account.length() != 11) {
            ToastHelper.showToast(mActivity, getString(R.string.toast_zfbgscw));
            return;
        }
        Double totalMoneyDouble = Double.valueOf(totalTex);
        if (accountDouble < 50 || accountDouble > 5000) {
            ToastHelper.showToast(mActivity, getString(R.string.toast_zdtx));
            return;
        }
        // Compares the typed string with the displayed balance text, the value that initViews
        // derived from money divided by 100.
        if (NumberUtils.isGreater(accountStr, totalTex)) {
            ToastHelper.showToast(mActivity, getString(R.string.hint_zdtx) + totalMoneyDouble + "");
            return;
        }
        if (TextUtils.isEmpty(ver)) {
            ToastHelper.showToast(this, getString(R.string.txt_get_msg_code));
            return;
        }

        // Any earlier fragment with the same tag is removed before showing, so repeated taps do
        // not stack loading dialogs.
        loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.dialog_jz));
        loadingDialog.setCancelable(true);
        FragmentTagUtil.removeFragmentByTag(mActivity, "loadingDialogFragment");
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
        }

        Map<String, String> params = new HashMap<>();
        // Specifier "6" is the same one sendVerifyCode uses, so the code checked here is the one
        // sent by that button.
        params.put("specifier", "6");
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("code", ver);
        requestApi.checkCode(params, this, new ApiCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object resultObj) {
                String resp = (String) resultObj;
                handleCodeVerified(resp);
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                ToastHelper.showToast(mActivity, errorMsg);
            }

            public void handleCodeVerified(String resp) {
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                // The dialog shows actualAmount from the last watcher pass and amountInCents from
                // this submit.
                final ConvertDialogFragment regDialog = ConvertDialogFragment.newInstance(actualAmount, amountInCents);
                FragmentTagUtil.removeFragmentByTag(mActivity, "regDialog");
                if (regDialog != null) {
                    if (!regDialog.isAdded()) {
                        regDialog.show(mActivity.getFragmentManager(), "regDialog");
                        regDialog.setOnConfirmListener(() -> proceedWithdrawal());
                    }
                }
            }

            private void proceedWithdrawal() {
                // The cash-out is skipped when AppUtils.isFastClick(1000L) reports a recent click.
                if (AppUtils.isFastClick(1000L)) {
                    return;
                } else {
                    submitWithdrawalRequest(name, account, amountInCents, isRecharge);
                }
            }
        });
    }

    /**
     * Posts the cash-out with the amount in cents. On success it broadcasts WithdrawalSuccess on
     * EventBus, opens CashDetailActivity with the parsed fee details and finishes this screen; on
     * failure it dismisses the wait dialog and toasts the server message.
     */
    private void submitWithdrawalRequest(final String name, final String account, final String freezAmount, String isRech) {
        final LoadingDialogFragment dialogFragment = LoadingDialogFragment.newInstance(getString(R.string.dialog_dd));
        if (!dialogFragment.isAdded()) {
            dialogFragment.show(getFragmentManager(), "dialogFragment");
            FragmentTagUtil.removeFragmentByTag(mActivity, "dialogFragment");
        }
        requestApi.cashOut(LaiXiApplication.tokenCustomerId, "2",
                name, account, freezAmount, isRech, mActivity, new ApiCallback() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(Object resultObj) {
                        String resp = (String) resultObj;
                        onWithdrawalSuccess(resp);
                    }

                    @Override
                    public void onFailed(String code, String errorMsg) {
                        dialogFragment.dismiss();
                        ToastHelper.showToast(mActivity, errorMsg);
                    }

                    public void onWithdrawalSuccess(String resp) {
                        EventBus.getDefault().post(new Event.WithdrawalSuccess());
                        dialogFragment.dismiss();
                        // CashDetailActivity computes its net figure from actualAmt and serve_fee,
                        // and these extras are attached only when parseActual returns an object.
                        ActualBean actual = ResponseParser.parseActual(resp);
                        Intent intent = new Intent(mActivity, CashDetailActivity.class);
                        // The "name" extra carries the account string, which CashDetailActivity
                        // shows in its name field.
                        intent.putExtra("name", account);
                        intent.putExtra("price", freezAmount);
                        if (actual != null) {
                            intent.putExtra("actualAmt", actual.actualAmt);
                            intent.putExtra("serve_fee", actual.serve_fee);
                            intent.putExtra("serveFeeStr", actual.serveFeeStr);
                        }
                        // Flag "1" leaves the detail screen's card label at its layout text; only
                        // "2" changes it.
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * Sends a code with specifier "6" behind a loading dialog. On success it starts
     * Utils.countDownNoChangeStyle on the same button that was tapped; on failure it toasts the
     * server message.
     */
    private void sendVerifyCode() {
        loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.dialog_jz));
        loadingDialog.setCancelable(true);
        FragmentTagUtil.removeFragmentByTag(mActivity, "loadingDialogFragment");
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "loadingDialogFragment");
        }
        Map<String, String> params = new HashMap<>();
        params.put("specifier", "6");
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        requestApi.sendCode(params, this, new ApiCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object resultObj) {
                String resp = (String) resultObj;
                onCountdownStarted(resp);
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                ToastHelper.showToast(mActivity, errorMsg);
            }

            public void onCountdownStarted(String resp) {
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                Utils.countDownNoChangeStyle(mCashFillVer);
            }
        });
    }
}
