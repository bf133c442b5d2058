/*
 * Lets the user withdraw part of a coin balance to WeChat. It shows the balance passed in its
 * arguments, previews the cash value of the typed amount, checks that amount against the balance
 * and fixed limits, and posts the request through AccountService. A success and result code 30016
 * both go to the host WxWithdrawalActivity's showSuccess; other codes open a dialog or show a
 * toast. On code -3 it runs a Umeng WeChat OAuth flow, sends the returned identifiers to the
 * server, then repeats the same withdrawal. initView must run before initData and the handlers,
 * because they use the arguments, service and share API it sets up.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.WxLoginBean;
import com.fennoren.ziliao.bean.WxWithBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.request.AccountService;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.ui.activities.me.WxWithdrawalActivity;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WxWithdrawalFragment extends BaseFragment {

    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;

    @BindView(R.id.tv_liaobi)
    TextView mTvLiaobi;
    @BindView(R.id.et_liaobi)
    EditText mEtLiaobi;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_now_auth)
    TextView mTvNowAuth;

    /**
     * Taken from getActivity() in createView. It is later used to finish the screen, to create the
     * share API and as the WxWithdrawalActivity host.
     */
    private Activity activity;
    /**
     * Balance as text from the arguments. It is shown unchanged and parsed as a double for the
     * minimum check in initData and the balance check on submit.
     */
    private String liaobiAmount;
    private BigDecimal exchangeRate;//当前兑换比例
    private BigDecimal multiplier;//加成比例
    /**
     * Last previewed cash amount with two decimals. It is only displayed; the request sends the
     * coin amount instead.
     */
    private String amount;
    private AccountService requester;
    /**
     * Trimmed input text, captured once submit validation passes. requestWithdrawal sends it as
     * amt, and the retry after WeChat binding reuses it.
     */
    private String amountToWithdraw;
    /**
     * Chooses cashOutType in the request: 2 when true, 3 otherwise.
     */
    private boolean isGiftWithdrawal;
    private WxWithdrawalActivity withdrawalActivity;

    /**
     * Coin limits checked on submit. A balance below minAmount also disables the submit button
     * from the start.
     */
    private int minAmount = 5000;
    private int maxAmount = 20000;


    public WxWithdrawalFragment() {

    }

    /**
     * The balance is stored under key liaobi and the gift flag under isGiftWithdrawal. initView
     * reads them back with the same keys and defaults the flag to false.
     */
    public static WxWithdrawalFragment newInstance(String liaobi, boolean isGift) {
        Bundle args = new Bundle();
        args.putString("liaobi", liaobi);
        args.putBoolean("isGiftWithdrawal", isGift);
        WxWithdrawalFragment mProgressFragment = new WxWithdrawalFragment();
        mProgressFragment.setArguments(args);
        return mProgressFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        return inflater.inflate(R.layout.fragment_wx_withdrawal_layout, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        requester = new AccountService();
        shareApi = UMShareAPI.get(activity);
        Bundle arguments = getArguments();
        if (null != arguments) {
            liaobiAmount = arguments.getString("liaobi");
            isGiftWithdrawal = arguments.getBoolean("isGiftWithdrawal", false);
        }
        // Throws ClassCastException if the fragment is hosted by any other activity.
        withdrawalActivity = (WxWithdrawalActivity) activity;
        mTvTitle.setText("微信提现");
        mTvLiaobi.setText(liaobiAmount);
        // With these two values, each coin previews as 7/1000 of a currency unit; see
        // onLiaobiChanged.
        exchangeRate = new BigDecimal(1000);
        multiplier = new BigDecimal(7);
    }

    @Override
    protected void initData() {
        super.initData();

        // This only disables the button, and the click subscription below is still made. For
        // example, a balance of 4999 leaves the button disabled.
        if (Double.parseDouble(liaobiAmount) < minAmount){
            mBtnSubmit.setEnabled(false);
        }
        // Each RxJava Consumer may throw Exception, which is why the handler methods declare it.
        RxView.clicks(mBtnSubmit).subscribe(this::onSubmitClicked);
        RxView.clicks(mBtnBack).subscribe(this::onBackClicked);
        RxTextView.afterTextChangeEvents(mEtLiaobi).subscribe(this::onLiaobiChanged);
        mTvNowAuth.setOnClickListener(this::onAuthClicked);
    }

    /**
     * The checks run in order and stop at the first one that fails: empty, above balance, below
     * minAmount, above maxAmount. With a balance of 8000, input 9000 fails the balance check, 3000
     * fails the minimum, and 6000 passes and is sent.
     */
    private void onSubmitClicked(Object o) throws Exception {
        if (TextUtils.isEmpty(mEtLiaobi.getText().toString().trim())) {
            ToastHelper.showToast(context, "请输入提现来惜币数量");
            return;
        }

        if (Double.parseDouble(mEtLiaobi.getText().toString().trim()) > Double.parseDouble(liaobiAmount)) {
            ToastHelper.showToast(context, "您输入的来惜币数大于可提现余额。");
            return;
        }

        if (Double.parseDouble(mEtLiaobi.getText().toString().trim()) < minAmount) {
            ToastHelper.showToast(context, "提现来惜币不可小于" + minAmount );
            return;
        }

        if (Double.parseDouble(mEtLiaobi.getText().toString().trim()) > maxAmount) {
            ToastHelper.showToast(context, "提现来惜币不可大于" + maxAmount );
            return;
        }

        amountToWithdraw = mEtLiaobi.getText().toString().trim();
        requestWithdrawal();
    }

    private void onBackClicked(Object o) throws Exception {
        activity.finish();
    }

    /**
     * Runs after every edit so the cash preview follows the input; empty text shows 0.00.
     */
    private void onLiaobiChanged(TextViewAfterTextChangeEvent text) throws Exception {
        String content = text.editable().toString().trim();
        if (TextUtils.isEmpty(content)) {
            mTvAmount.setText("0.00");
            return;
        }

        // matches must match the whole text, so only the exact text 0 is cleared. Clearing it
        // fires this handler again with empty text, which then shows 0.00.
        if (content.matches("^0")) {
            mEtLiaobi.setText("");
            return;
        }

        // Dividing by 1000 always terminates, so divide needs no rounding mode; the result is then
        // scaled to two places, half-up. For example, 6000 gives 6, times 7 is 42, shown as 42.00;
        // 1234 gives 1.234, times 7 is 8.638, shown as 8.64.
        amount = new BigDecimal(content)
                .divide(exchangeRate)
                .multiply(multiplier)
                .setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        mTvAmount.setText(amount);
    }

    /**
     * Opens an information dialog whose positive button only closes it, then reports the click to
     * the Sensors tracking helper.
     */
    @SensorsDataInstrumented
    private void onAuthClicked(View v) {
        String sureString = getString(R.string.txt_please_join_wx_content);
        String btnString = getString(R.string.txt_know);
        DialogUtils.showMessageDialog(context, sureString, btnString, new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows a loading indicator that each callback path dismisses, then posts the withdrawal for
     * the current customer. It is also called again after WeChat binding succeeds, so
     * amountToWithdraw must still hold the validated value at that point.
     */
    public void requestWithdrawal() {
        showLoading("正在加载...");
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("amt", amountToWithdraw);
        params.put("targetType", "3");
        params.put("type", "2");
        params.put("cashOutType", isGiftWithdrawal ? "2" : "3");
        requester.getWxWithdraw(params, WxWithdrawalFragment.this, new ApiCallback<WxWithBean>() {
            @Override
            public void onSuccess(WxWithBean model) {
                handleResult(model);
            }

            // The net amount is the response's actualAmt minus serve_fee, rounded to two places
            // half-up. For example, 42 minus 0.42 gives 41.58. Both fields must parse as decimal
            // numbers.
            public void handleResult(WxWithBean bean) {
                dismissProgress();
                String netAmount = new BigDecimal(bean.actualAmt).subtract(new BigDecimal(bean.serve_fee))
                        .setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                withdrawalActivity.showSuccess(netAmount);
            }


            @Override
            public void onFailed(String code, String msg) {
                // Code -2 offers to open the profile editing screen with isFromPush set to true;
                // declining does nothing.
                if ("-2".equals(code)) {
                    DialogUtils.showConfirmDialog(context, getString(R.string.txt_warm_tips), msg,
                            getString(R.string.txt_go_to_authentication), getString(R.string.txt_cancel_authentication), false, new DialogCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isFromPush", true);
                                    AppUtils.openActivity(context, EditSelfInfoActivity.class, bundle);
                                }

                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            });
                } else if ("-3".equals(code)) {
                    // Code -3 offers WeChat binding. Accepting starts authorizeWeixin, and if that
                    // flow succeeds it ends by calling requestWithdrawal again.
                    DialogUtils.showConfirmDialog(context, getString(R.string.txt_warm_tips), msg,
                            getString(R.string.txt_bound_wx_now), getString(R.string.txt_cancel_bound_wx), false, new DialogCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    authorizeWeixin();
                                }

                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            });
                } else if ("30016".equals(code)) {
                    // Code 30016 goes to the success screen with the server message in place of a
                    // computed amount. Only this path checks withdrawalActivity for null.
                    if (withdrawalActivity != null)
                        withdrawalActivity.showSuccess(msg);
                } else if ("-5".equals(code)) {
                    DialogUtils.showTipDialog(context, getString(R.string.txt_warm_tips), msg,
                            getString(R.string.txt_know), true, new DialogCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                }

                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            });
                } else {
                    ToastHelper.showToast(context, msg);
                }
                // The loading indicator is dismissed after whichever dialog or toast was chosen
                // above.
                dismissProgress();


            }
        });
    }


    /**
     * Set in initView and used by authorizeWeixin and both listeners below, so WeChat binding
     * cannot start before initView has run.
     */
    private UMShareAPI shareApi;
    /**
     * 弹出微信认证 ， 并取得 信息
     */
    public void authorizeWeixin() {
        // If WeChat is not installed, only a toast is shown and no authorization starts.
        if (!shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            ToastHelper.showToast(context, getString(R.string.toast_waz));
        } else {
            ToastHelper.showToast(context, getString(R.string.toast_qdwx));
            SHARE_MEDIA shareType = SHARE_MEDIA.WEIXIN;
            shareApi.doOauthVerify(activity, shareType, authorizeListener);
        }


    }

    /**
     * First step of binding. When OAuth completes, it asks the SDK for the platform user info,
     * which arrives in loginAuthListener. An error or a cancel ends the flow with a toast.
     */
    private UMAuthListener authorizeListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            shareApi.getPlatformInfo(activity, platform, loginAuthListener);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastHelper.showToast(context, getString(R.string.toast_sq_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastHelper.showToast(context, getString(R.string.toast_sq_cancel));
        }
    };
    private UMAuthListener loginAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The user-info map is turned into JSON and parsed by Gson into WxLoginBean, and only
            // a WEIXIN result leads to bindWxAccount. Any exception during conversion or parsing
            // is printed, and the flow stops without telling the user.
            if (null != data) {
                try {
                    String loginData = Utils.map2Json(data);
                    // the login data holds the access token, so it is not written to the log
                    LogUtil.log("loginData received");
                    Gson gson = new Gson();
                    JSONObject jsonData = new JSONObject(loginData);
                    if (platform == SHARE_MEDIA.WEIXIN) {
                        WxLoginBean loginBeanTreated = gson.fromJson(jsonData.toString(), WxLoginBean.class);
                        bindWxAccount(loginBeanTreated);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastHelper.showToast(context, getString(R.string.toast_login_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastHelper.showToast(context, getString(R.string.toast_cancel_login));
        }
    };

    /**
     * Sends the WeChat openid, unionid and access token to tie them to the current customer. On
     * success, the withdrawal that was asked for is requested again.
     */
    private void bindWxAccount(WxLoginBean loginBean) {
        showLoading("正在加载...");
        HashMap<String, String> bindParams = new HashMap<>();
        bindParams.put("customerId", LaiXiApplication.tokenCustomerId);
        bindParams.put("openId", loginBean.openid);
        bindParams.put("unionId", loginBean.unionid);
        bindParams.put("accessToken", loginBean.access_token);
        requester.submitSettingSave(bindParams, WxWithdrawalFragment.this, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object model) {
                // The indicator is dismissed before requestWithdrawal shows its own. On failure
                // only the server message is shown and no withdrawal is retried.
                dismissProgress();
                requestWithdrawal();
            }

            @Override
            public void onFailed(String code, String msg) {
                ToastHelper.showToast(context, msg);
                dismissProgress();
            }
        });
    }
}
