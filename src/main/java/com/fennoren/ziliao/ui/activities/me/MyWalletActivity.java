/*
 * Shows the user's recharge balance and two income balances, and drives withdrawal of either
 * income. Each onResume calls findMyInfo and caches the parsed profile in myInfo and the raw gift
 * and live balances in fields. Tapping an income row sets isGiftIncome and opens a withdrawal
 * dialog. Its selection runs withdraw, then an optional certification check, then
 * checkWithdrawable, which leads to the cash screen (index 0) or WeChat withdrawal (index 1).
 * WeChat withdrawal may first need OAuth and account binding, whose success calls requestWithdraw.
 * Because these steps finish in async callbacks, they read isGiftIncome and the balance fields as
 * they stand when the callback runs.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SpanUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.FindMyInfoBean;
import com.fennoren.ziliao.bean.UserCertifiedBean;
import com.fennoren.ziliao.bean.WxLoginBean;
import com.fennoren.ziliao.bean.WxWithBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.feeds.upload.VideoApi;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.http.request.AccountService;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ResponseParser;
import com.fennoren.ziliao.ui.activities.me.gift.PackageActivity;
import com.fennoren.ziliao.ui.dialogs.WithdrawalDialogFragment;
import com.fennoren.ziliao.ui.dialogs.common.CommonDialog;
import com.fennoren.ziliao.ui.widgets.spannable.SpannableClickable;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.CustomerServiceUtils;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.NumberUtils;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的钱包 我的收益 页面
 */
public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.tvRecharge)
    TextView tvRecharge;
    @BindView(R.id.tvGiftIncome)
    TextView tvGiftIncome;
    @BindView(R.id.tvLiveIncome)
    TextView tvLiveIncome;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    /**
     * Null until the first successful load, and replaced on every later load. The income rows do
     * nothing while it is null.
     */
    private FindMyInfoBean myInfo;
    /**
     * Copied from myInfo.caStatus on each successful load.
     */
    private String certifiedStatus; //认证信息

    /**
     * Raw balance strings from the server, kept undivided and replaced with "0" when empty. Both
     * are later divided by 100 for display and for the minimum check, and passed on undivided to
     * the cash and WeChat screens.
     */
    private String giftIncomeBal; //礼物收益
    private String liveIncomeBal; //直播收益

    /**
     * Set by the row click just before the dialog opens. The async certification, bind and
     * withdraw callbacks read it later to choose the balance and the "2"/"3" cash-out code.
     */
    private boolean isGiftIncome; //判断是礼物收益还是直播收益
    /**
     * Created lazily on the first income-row click and then reused for the life of the activity.
     */
    private WithdrawalDialogFragment withdrawalDialog;
    private VideoApi certifyRequest;
    private UMShareAPI shareApi; //微信 分享登录相关
    /**
     * Built on the first showVerifyDialog call and then only re-shown and updated.
     */
    private CommonDialog tipDialog;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_my_wallet);
    }

    @Override
    public void setStatusBar() {
        // Tints the status bar and uses dark status-bar icons so they stay readable on the light
        // background.
        immersionBar.statusBarColor("#fffa00").keyboardEnable(true).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void initViews() {
        super.initViews();
        certifyRequest = new VideoApi();//认证接口
        shareApi = UMShareAPI.get(this);// 微信 分享登录相关

        //温馨提示
        String warmPrompt = Utils.getString(R.string.warm_prompt);
        String wechatNumber = Utils.getString(R.string.copy_wechat_public_number);
        // The clickable and coloured spans run from the first occurrence of wechatNumber in this
        // joined string to its end.
        String wholeString = warmPrompt + wechatNumber;
        SpannableString spanString = new SpannableString(wholeString);
        spanString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                //点击后触发的操作 copy数据到剪切板
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the fixed literal, not the text shown in the span.
                cmb.setText("demosupport");
                ToastHelper.showToast(activity, Utils.getString(R.string.copy_success));
                // The widget is the TextView hosting the span, so its selection highlight turns
                // transparent from the first click onward.
                clearHighlight(widget);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

        }, spanString.toString().indexOf(wechatNumber), spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置TextView中制定字符串的颜色
        spanString.setSpan(new ForegroundColorSpan(Utils.getColor(R.color.color_00acee)), spanString.toString().indexOf(wechatNumber), spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNotice.setText(spanString);
        // Without LinkMovementMethod, the ClickableSpan would never receive touch events.
        tvNotice.setMovementMethod(LinkMovementMethod.getInstance());

        //充值协议
        CharSequence agreementText = new SpanUtils()
            .append(Utils.getString(R.string.agreement_click_info))
            .append(Utils.getString(R.string.user_recharge_agreement))
            .setClickSpan(new SpannableClickable(Utils.getColor(R.color.color_00acee)) { //点击事件
                // SpanUtils applies setClickSpan to the most recently appended piece, so only the
                // agreement title is clickable and coloured.
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    // 跳转到充值协议页面
                    Utils.goRechargeWebActivity(activity);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            })
            .create();

        tvAgreement.setText(agreementText);
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance()); // 设置可点击文本

        //取消文本选中点击事件后的背景颜色
        clearHighlight(tvAgreement);

    }


    /**
     * Sets a transparent highlight colour so tapping a clickable span leaves no tinted background.
     * Views other than TextView are ignored.
     */
    private void clearHighlight(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setHighlightColor(Utils.getColor(android.R.color.transparent));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so balances refresh after returning from the cash, recharge or
        // bill screens.
        loadWalletInfo();
    }

    private void loadWalletInfo() {
        ApiImpl request = new ApiImpl();
        request.findMyInfo(LaiXiApplication.tokenCustomerId, this,
            new ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    // The callback's object is cast to String here, so findMyInfo is expected to
                    // deliver the raw response body.
                    handleWalletInfo((String) object);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    ToastHelper.showToast(MyWalletActivity.this, errorMsg);
                }

                private void handleWalletInfo(String data) {
                    // myInfo is assigned before the guards below. When ub is null, the cached info
                    // still changes but the views are not updated.
                    myInfo = ResponseParser.parseMyInfo(data);
                    if (LaiXiApplication.ub == null) {
                        return;
                    }
                    if (myInfo == null) {
                        return;
                    }
                    // Normalises a null or empty msgNum to "0" on the cached object.
                    if ("".equals(Utils.getNotNull(myInfo.msgNum))) {
                        myInfo.msgNum = "0";
                    }
                    certifiedStatus = myInfo.caStatus;
                    String photo = myInfo.photo;
                    if (!TextUtils.isEmpty(photo)) {
                        // Updates the global user's photo only when the server returned a
                        // non-empty one.
                        LaiXiApplication.ub.photo = photo;
                    }

                    // The recharge balance is shown as received, without the divide-by-100 applied
                    // to the incomes.
                    String packageCount = myInfo.rechargeBal;
                    //获取收益
                    giftIncomeBal = MyWalletActivity.this.myInfo.gainsBal;
                    liveIncomeBal = MyWalletActivity.this.myInfo.liveGainsBal;

                    giftIncomeBal = TextUtils.isEmpty(giftIncomeBal) ? "0" : giftIncomeBal;
                    packageCount = TextUtils.isEmpty(packageCount) ? "0" : packageCount;
                    liveIncomeBal = TextUtils.isEmpty(liveIncomeBal) ? "0" : liveIncomeBal;

                    // NumberUtils.divide is called with 100 and arguments 2 and 1. If it returns
                    // the quotient, a stored "12345" would display as 123.45. An empty value was
                    // already turned into "0" above.
                    tvGiftIncome.setText(NumberUtils.divide(giftIncomeBal, String.valueOf(100), 2, 1));
                    tvLiveIncome.setText(NumberUtils.divide(liveIncomeBal, String.valueOf(100), 2, 1));
                    tvRecharge.setText(packageCount);
                }
            }
        );
    }

    @Override
    @OnClick({R.id.titlebar_imgBtn_back, R.id.titlebar_tv_save, R.id.rlayout_package, R.id.rlayout_account, R.id.tvBuy, R.id.llGiftIncome, R.id.llLiveIncome})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each branch ends with break, and the analytics call after the switch runs for every
        // click, even an unmatched id.
        switch (view.getId()) {
            case R.id.titlebar_imgBtn_back: //返回
                finish();
                break;
            case R.id.titlebar_tv_save://联系客服
                Analytics.trackButtonClick("联系客服", "我-账号-联系客服");
                CustomerServiceUtils.openCustomerService(activity);
                break;
            case R.id.rlayout_package:
                PackageActivity.start(this);
                break;
            case R.id.rlayout_account:
                // Opens the bill list when a user is logged in, otherwise the login screen.
                AppUtils.openActivity(this, LaiXiApplication.ub != null ? BillActivity.class : LoginActivity.class, null);
                break;
            case R.id.tvBuy:
                RechargeActivity.start((Context) activity, null);
                break;
            case R.id.llGiftIncome:
                // Requires login, and then a loaded myInfo. A tap before the first successful load
                // does nothing.
                if (LaiXiApplication.ub != null) {
                    // 提现礼物收益
                    if (myInfo != null) {
                        isGiftIncome = true;
                        showWithdrawalDialog();
                    }
                } else {
                    AppUtils.openActivity(this, LoginActivity.class, null);
                }
                break;
            case R.id.llLiveIncome:
                if (LaiXiApplication.ub != null) {
                    if (myInfo != null) {
                        // 提现直播间收益
                        isGiftIncome = false;
                        showWithdrawalDialog();
                    }
                } else {
                    AppUtils.openActivity(this, LoginActivity.class, null);
                }
                break;
        }
        // Reports the click to Sensors Data after the action has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showWithdrawalDialog() {
        if (withdrawalDialog == null) {
            // wxCashOutFlag is read only here, so the value from the first click's myInfo stays in
            // effect for the activity's lifetime.
            withdrawalDialog = WithdrawalDialogFragment.newInstance(myInfo.wxCashOutFlag);
        }
        // The listener is reattached on every show. The selected index goes to withdraw.
        withdrawalDialog.setOnSelectListener(this::withdraw);
        // The isAdded guard stops the same fragment instance from being shown twice, for example
        // after a quick double tap.
        if (!withdrawalDialog.isAdded()) {
            withdrawalDialog.show(getSupportFragmentManager(), "");
        }
    }

    private void withdraw(int selectionItem) {
        // Without a logged-in user, the selection is silently ignored.
        if (LaiXiApplication.ub == null) {
            return;
        }
        //判断收益是否女性能提现
        if (!isGiftIncome || !LaiXiApplication.isLady(LaiXiApplication.ub.sex)) {
            checkWithdrawable(selectionItem);
            return;
        }
        checkCertification(selectionItem);
    }

    private void checkCertification(int selectionItem) {
        // This method is reached only from withdraw with isGiftIncome true, so on this path the
        // third argument is always "0".
        certifyRequest.checkCertification(LaiXiApplication.tokenCustomerId, LaiXiApplication.ub.sex, isGiftIncome ? "0" : "-1", this, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                // Passing certification just continues to the balance check. The parsed result is
                // not inspected.
                onCertificationPassed((BaseUrlBean<UserCertifiedBean>) object);
            }

            private void onCertificationPassed(BaseUrlBean<UserCertifiedBean> result) {
                checkWithdrawable(selectionItem);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // "10004" shows the dialog with the identify buttons. "30004" shows only the
                // acknowledge button. Any other code toasts the server message.
                switch (errorCode) {
                    case "10004": //未认证
                        showVerifyDialog(Utils.getString(R.string.txt_not_verying_info_title), true);
                        break;

                    case "30004":
                        showVerifyDialog(Utils.getString(R.string.txt_verying_info_title), false);
                        break;
                    default:
                        ToastHelper.showToast(activity, errorMsg);
                        break;
                }
            }
        });
    }

    private void checkWithdrawable(int selectionItem) {
        //判断是否可再提现
        String giftIncome = isGiftIncome ? giftIncomeBal : liveIncomeBal;
        String income = NumberUtils.divide(giftIncome, String.valueOf(100), 2, 1);
        double withdrawable = Double.parseDouble(income);
        // The minimum is 50 in the converted units. A converted value of 49.99 shows the toast and
        // stops, while 50.00 continues.
        if (withdrawable < 50) {
            ToastHelper.showToast(activity, StringUtils2.getString(activity, R.string.btn_shouyi2));
            return;
        }
        // Index 0 leads to cash exchange and index 1 to WeChat withdrawal. Any other index does
        // nothing.
        if (selectionItem == 0) {
            goToCash();
        } else if (selectionItem == 1) {
            // The flag is 1 only after bindWeChat succeeds. Otherwise WeChat OAuth runs first and
            // its chain ends in requestWithdraw.
            if (1 == PrefsHelper.getInt2(activity, "KEY_BOUND_WX_FLAG")) {
                requestWithdraw();
            } else {
                authorizeWeChat();
            }
        }
    }

    private void showVerifyDialog(String message, boolean showIdentifyBtn) {
        // The dialog is built only on its first call. Later calls re-show it, replace the message
        // and set the visibility of the identify and acknowledge buttons from showIdentifyBtn.
        if (tipDialog == null) {
            // The width is 80% of the screen width, so a 1080 px wide screen gives an 864 px
            // dialog. Because it is not cancelable, the user must close it with one of its
            // buttons.
            tipDialog = new CommonDialog.CommonDialogBuilder(activity)
                .setLayoutId(R.layout.dialog_title_content_btn)
                .setText(R.id.tv_dialog_content, message)
                .setText(R.id.btn_common_dialog_confirm, getString(R.string.txt_to_author))
                .setText(R.id.txt_dialog_confirm, getString(R.string.txt_know_im))
                .setSize((int) (0.8D * ScreenUtils2.getScreenWidth(activity)), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setVisible(R.id.txt_dialog_title, false)//隐藏
                .setVisible(R.id.btn_common_dialog_container, showIdentifyBtn) // 把撤销和提交按钮的布局
                .setVisible(R.id.txt_dialog_confirm, !showIdentifyBtn)
                .setBackground(R.drawable.shape_dialog_bg)
                .setOnClickListener(R.id.btn_common_dialog_cancel, this::onDialogCancel)
                .setOnClickListener(R.id.btn_common_dialog_confirm, this::onDialogEdit)
                .setOnClickListener(R.id.txt_dialog_confirm, this::onDialogConfirm)
                .setCancelable(false)
                .show();
        } else {
            // The dialog is shown first and its views are updated afterwards.
            tipDialog.show();
            ((TextView) tipDialog.findViewById(R.id.tv_dialog_content)).setText(message);
            ((View) tipDialog.findViewById(R.id.btn_common_dialog_container)).setVisibility(showIdentifyBtn ? View.VISIBLE : View.GONE);
            ((View) tipDialog.findViewById(R.id.txt_dialog_confirm)).setVisibility(showIdentifyBtn ? View.GONE : View.VISIBLE);
        }
        // Centring and black text are reapplied on every call, after either branch.
        TextView tvContent = (TextView) tipDialog.findViewById(R.id.tv_dialog_content);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setTextColor(Color.BLACK);
    }

    @SensorsDataInstrumented
    private void onDialogCancel(View v) {
        tipDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //编辑上面的资料
    @SensorsDataInstrumented
    private void onDialogEdit(View v) {
        // Opens profile editing with isFromPush set, the same extras used by the "-2" withdraw
        // error dialog, then closes the tip dialog.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromPush", true);
        AppUtils.openActivity(activity, EditSelfInfoActivity.class, bundle);
        tipDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDialogConfirm(View v) {
        tipDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 提现现金
     */
    private void goToCash() {
        String mobile;
        // The phone number is read from a different preference key depending on
        // AppConfigUtil.hasTokenCustomerId. An empty string counts as no phone.
        boolean hasTokenCustomerId = AppConfigUtil.hasTokenCustomerId();
        if (hasTokenCustomerId) {
            mobile = PrefsHelper.getString2(activity, "key_shop_mobile_exchange", "");
        } else {
            mobile = PrefsHelper.getString2(activity, "key_user_mobile_new", "");
        }
        boolean isHaveMobile = !TextUtils.isEmpty(mobile);
        // With a phone number, the cash screen gets the raw balance, code "2" for gift or "3" for
        // live (the same codes requestWithdraw sends as cashOutType) and the income kind. Without
        // one, phone binding opens instead.
        if (isHaveMobile) {
            // 现金兑换
            // 识别是以礼物还是直播收益方式提现
            CashActivity.start(activity, isGiftIncome ? giftIncomeBal : liveIncomeBal, isGiftIncome ? "2" : "3", isGiftIncome);
        } else {
            // 绑定手机号
            startActivity(new Intent(activity, BindTelVerActivity.class));
        }
    }

    public void requestWithdraw() {
        // The loading indicator is dismissed in both the success and failure callbacks.
        showLoading("正在加载...");
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        // Fixed request values. Only cashOutType depends on which income was chosen.
        map.put("amt", "0");
        map.put("type", "1");
        map.put("targetType", "3");
        map.put("cashOutType", isGiftIncome ? "2" : "3");
        AccountService apiRequest = new AccountService();
        apiRequest.getWxWithdraw(map, this, new ApiCallback<WxWithBean>() {
            @Override
            public void onSuccess(WxWithBean wxWithBean) {
                onWxWithdrawSuccess(wxWithBean);
            }

            private void onWxWithdrawSuccess(WxWithBean wxWithBean) {
                dismissLoading();
                // On success, the WeChat withdrawal screen opens with the current raw balance for
                // the chosen income.
                WxWithdrawalActivity.startGiftWithdrawal(activity, isGiftIncome ? giftIncomeBal : liveIncomeBal, false, isGiftIncome);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                dismissLoading();
                // "-2" offers profile editing, "-3" offers WeChat binding, "30016" opens the
                // withdrawal screen with the message, "-5" shows an info dialog, and anything else
                // toasts the message.
                if ("-2".equals(errorCode)) {
                    DialogUtils.showDialog(activity, getString(R.string.txt_warm_tips),
                        errorMsg, getString(R.string.txt_go_to_authentication), getString(R.string.txt_cancel_authentication), false, new DialogCallback() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isFromPush", true);
                                AppUtils.openActivity(activity, EditSelfInfoActivity.class, bundle);
                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        });

                } else if ("-3".equals(errorCode)) {
                    // 绑定微信
                    DialogUtils.showDialog(activity, getString(R.string.txt_warm_tips),
                        errorMsg, getString(R.string.txt_bound_wx_now), getString(R.string.txt_cancel_bound_wx), false, new DialogCallback() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Restarts the OAuth, bind and requestWithdraw chain. A later
                                // failure can lead back here again.
                                authorizeWeChat();
                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        });
                } else if ("30016".equals(errorCode)) {
                    WxWithdrawalActivity.startWithdrawal(activity, errorMsg, true);
                } else if ("-5".equals(errorCode)) {
                    DialogUtils.showTipDialog(activity, getString(R.string.txt_warm_tips),
                        errorMsg, getString(R.string.txt_know), true, new DialogCallback() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        });

                } else {
                    ToastHelper.showToast(activity, errorMsg);
                }
            }
        });
    }

    //微信授权
    public void authorizeWeChat() {
        // OAuth starts only when WeChat is installed, otherwise a toast is shown. Success
        // continues in authListener.
        boolean weChatInstalled = shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN);
        if (!weChatInstalled) {
            ToastHelper.showToast(activity, getString(R.string.toast_waz));
            return;
        }
        ToastHelper.showToast(activity, getString(R.string.toast_qdwx));
        shareApi.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * Step one of binding. A completed OAuth only triggers a platform-info request, whose result
     * goes to loginListener.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        //platform 授权回调的平台
        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {
            shareApi.getPlatformInfo(activity, platform, loginListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            ToastHelper.showToast(activity, getString(R.string.toast_sq_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
            ToastHelper.showToast(activity, getString(R.string.toast_sq_cancel));
        }

    };

    /**
     * Step two. It turns the platform info into a WxLoginBean and hands it to bindWeChat.
     */
    private UMAuthListener loginListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {
            // A null map ends the flow silently, with no toast.
            if (data == null) {
                return;
            }
            try {
                // The map is converted to JSON, parsed and re-serialised before Gson reads it. Any
                // exception is only printed, so the user sees nothing.
                String loginData = Utils.map2Json(data);
                LogUtil.debug("loginData received");
                Gson gson = new Gson();
                JSONObject obj = new JSONObject(loginData);
                // Only a WeChat result is bound. Other platforms are ignored.
                if (platform == SHARE_MEDIA.WEIXIN) { // 微信登录
                    WxLoginBean bean = gson.fromJson(obj.toString(), WxLoginBean.class);
                    bindWeChat(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            ToastHelper.showToast(activity, getString(R.string.toast_login_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
            ToastHelper.showToast(activity, getString(R.string.toast_cancel_login));
        }
    };

    /**
     * Sends the OAuth openid, unionid and access_token to bind WeChat to the current customer.
     */
    private void bindWeChat(WxLoginBean bean) {
        showLoading("正在加载...");
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        map.put("openId", bean.openid);
        map.put("unionId", bean.unionid);
        map.put("accessToken", bean.access_token);
        AccountService offlineService = new AccountService();//绑定微信
        offlineService.submitSettingSave(map, this, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissLoading();
                // Persists the bound flag so checkWithdrawable skips OAuth next time, then retries
                // the withdrawal at once.
                PrefsHelper.putInt(activity, "KEY_BOUND_WX_FLAG", 1);
                requestWithdraw();

            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                dismissLoading();
                ToastHelper.showToast(activity, errorMsg);
            }
        });
    }

}
