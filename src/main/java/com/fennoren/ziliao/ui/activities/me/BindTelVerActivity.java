/*
 * Binds a mobile number to the signed-in account in two network steps. The get-code button sends
 * an SMS code for the entered number, and Next verifies that code and then calls the bind request.
 * Both paths check the input the same way, format it with the shown area code and add a default
 * prefix when the result fails the mobile check. Rx listeners wired in bindEvents drive the flow,
 * and the area code label is updated from an event-bus event. After a successful bind, the launch
 * flag decides whether the number is returned as a result, an event is posted, or the screen just
 * closes.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.AreaPhoneBean;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.MobileBean;
import com.fennoren.ziliao.http.account.AccountBindService;
import com.fennoren.ziliao.http.account.LoginService;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.http.request.util.AccountChecker;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.activities.AreaCodeActivity;
import com.fennoren.ziliao.ui.dialogs.CommonOneBtnAlertDialogFragment;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.dialogs.SexDialogFragment;
import com.fennoren.ziliao.ui.widgets.VerfityButton;
import com.fennoren.ziliao.util.FragmentTagUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ClickThrottle;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BindTelVerActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTxtTitleBarTitle;

    @BindView(R.id.txt_fill_verify)
    TextView mTxtFillVerify;

    @BindView(R.id.tv_next)
    TextView mBtnNext;

    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_user)
    EditText mEtUser;


    @BindView(R.id.btn_back)
    ImageButton mBack;

    @BindView(R.id.tv_right)
    TextView mAbandonWd;

    @BindView(R.id.tv_area_phone)
    TextView mTvAreaPhone;
    @BindView(R.id.txt_get_sms_code)
    VerfityButton mTxtGetSmsCode;

    /**
     * Launch flag read from the "flag" extra; it stays null when the intent has no extras, and it
     * is compared with several string values in initData and after a successful bind.
     */
    private String sourceFlag;
    /**
     * Account string built by verifyCodeAndNext (area-formatted, maybe prefixed); the verify
     * callback passes this field, not the raw input, to bindMobile, so it holds the value from the
     * last Next tap.
     */
    private String phone;
    //保存补上前缀之前用户输入的原始手机号
    private String originalPhone;

    @BindView(R.id.img_pwd_icon)
    ImageView mImgPwdIcon;


    private ApiImpl accountApi = new ApiImpl();
    /**
     * Shared by requestSmsCode and verifyCodeAndNext; each call replaces it, so a callback
     * dismisses whichever of the two dialogs was created last.
     */
    private LoadingDialogFragment loadingDialog;

    @Override
    public void setLayoutContent() {
        setContentView(R.layout.activity_bank_fill_verify);
    }

    /**
     * The flag goes into the "flag" extra and is read back in readIntentExtras.
     */
    public static void launch(Context context, String flag) {
        context.startActivity(new Intent(context, BindTelVerActivity.class)
                .putExtra("flag", flag));
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        if (getIntent().getExtras() != null) {
            sourceFlag = getIntent().getStringExtra("flag");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        observeAreaPhoneWidth();
        mTxtTitleBarTitle.setText(R.string.title_bindmobile);
        // Only the FLAG_BIND_MOBILE_NEW flag replaces the prompt with a sentence holding an
        // underlined, coloured link span; the movement method set below is what makes that span
        // respond to taps.
        if ("FLAG_BIND_MOBILE_NEW".equals(sourceFlag)) {
            mTxtFillVerify.setText(new SpanUtils()
                    .append((CharSequence) "根据").append((CharSequence) "《相关法律》").setForegroundColor(getResources().getColor(R.color.color_vertify))
                    .setUnderline()
                    .setUrl("http://www.miit.gov.cn/n1146295/n1146557/n1146614/c5345009/content.html")
                    .append((CharSequence) "要求，评论动态需要绑定手机。").create());
        }
        mTxtFillVerify.setMovementMethod(LinkMovementMethod.getInstance());
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        mAbandonWd.setTextColor(getResources().getColor(R.color.text_login_btn_no));
        mAbandonWd.setText(R.string.tex_cancel);
        mAbandonWd.setOnClickListener(this);
        // The location string is split on commas: the first part becomes the area code label and
        // the second is parsed as the maximum phone length, e.g. "+86,11" shows +86 and caps input
        // at 11 characters. A string with no comma throws here, and a non-numeric second part
        // throws NumberFormatException.
        String[] areaAndPhone = LaiXiApplication.getLocationAreaPhone().split(",");
        mTvAreaPhone.setText(areaAndPhone[0]);
        mEtUser.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(areaAndPhone[1]))});

    }

    /**
     * The layout listener stays registered, so the icon's minimum width is re-synced to the
     * label's width after every layout pass, including after a new area code changes the label
     * text.
     */
    public void observeAreaPhoneWidth() {
        final BindTelVerActivity activity = this;
        mTvAreaPhone.getViewTreeObserver().addOnGlobalLayoutListener(() -> activity.syncIconWidth());
    }

    private void syncIconWidth() {
        float width = mTvAreaPhone.getWidth();
        mImgPwdIcon.setMinimumWidth((int) width);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void bindEvents() {
        super.bindEvents();
        final BindTelVerActivity activity = this;
        // Only the first area-code tap in each 500 ms window opens the picker, so quick repeat
        // taps do not open it twice.
        RxView.clicks(mTvAreaPhone).
                throttleFirst(500, TimeUnit.MILLISECONDS).
                subscribe((Consumer<Object>) value -> activity.openAreaCodePicker(value));
        // Each edit of either field re-runs isInputValid, so Next is enabled only while both
        // trimmed fields are non-empty.
        RxTextView.afterTextChangeEvents(mEtUser).
                subscribe((Consumer<TextViewAfterTextChangeEvent>) value -> activity.onPhoneTextChanged(value));
        RxTextView.afterTextChangeEvents(mEtCode).
                subscribe((Consumer<TextViewAfterTextChangeEvent>) value -> activity.onCodeTextChanged(value));
        // The SMS and Next buttons pass a 2000 ms interval to ClickThrottle, which bounds how
        // often their network requests can be started by repeated taps.
        ClickThrottle.throttledClicksWithInterval(2000,
                mTxtGetSmsCode).
                subscribe((Consumer<Object>) value -> activity.onGetSmsCodeClicked(value));
        ClickThrottle.throttledClicksWithInterval(2000,
                mBtnNext).
                subscribe((Consumer<Object>) value -> activity.onNextClicked(value));
    }

    /**
     * 打开地区码选择界面
     */
    private void openAreaCodePicker(Object value) throws Exception {
        AreaCodeActivity.start(this.context);
    }

    private void onPhoneTextChanged(TextViewAfterTextChangeEvent value) throws Exception {
        mBtnNext.setEnabled(isInputValid());
    }

    private void onCodeTextChanged(TextViewAfterTextChangeEvent value) throws Exception {
        mBtnNext.setEnabled(isInputValid());
    }

    private void onGetSmsCodeClicked(Object value) throws Exception {
        this.requestSmsCode();
    }

    private void onNextClicked(Object value) throws Exception {
        this.verifyCodeAndNext();
    }

    /**
     * Checks only emptiness after trimming: "  " counts as empty while "123" passes; the format
     * check waits until a button is tapped.
     */
    public boolean isInputValid() {
        final String phone = mEtUser.getText().toString().trim();
        final String code = mEtCode.getText().toString().trim();
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code);
    }

    /**
     * Back closes the screen. The right title action first removes any fragment tagged
     * sexDialogFragment so only one such dialog is shown, then shows a new one whose convert
     * listener submits the claim with sex "0" and no referrer code. Every click is passed to the
     * analytics helper after the switch.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.tv_right:
                SexDialogFragment sex = SexDialogFragment.newInstance("BindTelVerAcitvity");
                FragmentTagUtil.removeFragmentByTag(context, "sexDialogFragment");
                if (sex != null && !sex.isAdded()) {
                    sex.show(this.getSupportFragmentManager(), "sexDialogFragment");
                    BindTelVerActivity activity = this;
                    sex.setConvertListener(() -> activity.onSkipClaim());

                }
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void onSkipClaim() {
        claimReward("0", "");
    }

    /**
     * 校验手机号和验证码，通过后绑定手机
     */
    private void verifyCodeAndNext() {
        // Empty input, or a number that isRegexMobile rejects for the shown area code, stops here
        // with a toast before any request is sent.
        phone = mEtUser.getText().toString().trim();
        String areaPhone = mTvAreaPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showToast(context, getString(R.string.toast_tel_not_data));
            return;
        } else if (LaiXiApplication.isRegexMobile(phone, areaPhone)) {
        } else {
            ToastHelper.showToast(context, getString(R.string.toast_sjhgscw_copy));
            return;
        }
        // A number that fails the mobile check gets the default prefix. originalPhone keeps the
        // trimmed input from before the prefix was added.
        // The number is area-formatted first and the prefix is added afterwards, in the same
        // order as requestSmsCode, so both paths produce the same account string.
        AreaPhoneBean areaPhone1 = LaiXiApplication.getFinalPhoneNumber(areaPhone, phone);
        phone = areaPhone1.getFinalPhone();
        if (!AccountChecker.isMobileNumber(phone)) {
            //未通过校验时补上默认号码前缀
            this.originalPhone = mEtUser.getText().toString().trim();
            phone = LaiXiApplication.number + phone;
        }
        String vercode = mEtCode.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        // The specifier depends on whether the app config has a token customer id; requestSmsCode
        // makes the same choice, so both requests describe the account the same way.
        map.put("specifier", AppConfigUtil.hasTokenCustomerId() ? "11" : "8");
        map.put("account", phone);
        map.put("mobileType", areaPhone1.getMobileType());
        map.put("code", vercode);
        // The area code is sent without its plus sign, e.g. "+86" becomes "86"; an empty label
        // sends an empty string.
        map.put("areaCode", TextUtils.isEmpty(areaPhone) ? "" : areaPhone.replace("+", ""));
        this.loadingDialog = LoadingDialogFragment.newInstance("正在加载...");
        if (!this.loadingDialog.isAdded() && this.loadingDialog != null) {
            this.loadingDialog.show(this.getFragmentManager(), "dialogFragment");
            FragmentTagUtil.removeFragmentByTag(context, "dialogFragment");
        }
        // On success the response body is not read: the dialog is dismissed and bindMobile gets
        // the phone field plus the mobile type from this same formatting result. On failure the
        // server message is shown and nothing is bound.
        accountApi.verifySmsCode(map, BindTelVerActivity.this, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                BindTelVerActivity.this.bindMobile(BindTelVerActivity.this.phone, areaPhone1.getMobileType(), areaPhone);
            }

            @Override
            public void onFailed(String code, String msg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastHelper.showToast(context, msg);
            }
        });
    }

    /**
     * Separate from loadingDialog, so the claim callbacks dismiss only their own dialog, and only
     * when it is added.
     */
    private LoadingDialogFragment processingDialog;

    //提交领取请求
    private void claimReward(String sex, String referrerCode) {
        // Any fragment tagged dialogFragment is removed before this one is shown under that tag.
        this.processingDialog = LoadingDialogFragment.newInstance("处理中...");
        FragmentTagUtil.removeFragmentByTag(context, "dialogFragment");
        if (this.processingDialog != null && !this.processingDialog.isAdded()) {
            this.processingDialog.show(this.getFragmentManager(), "dialogFragment");
        }
        try {
            // The customer id is read from LaiXiApplication.ub; any exception while building or
            // sending the request is only logged by the catch below.
            new LoginService().sendVerifyCode(referrerCode,
                    "" + LaiXiApplication.ub.customerId, sex, context, new ApiCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            handleResponse((String) response);
                        }

                        public void handleResponse(String response) {
                            if (processingDialog != null && processingDialog.isAdded()) {
                                processingDialog.dismiss();
                            }
                            try {
                                // The reply is parsed as JSON with code and message strings. Code
                                // "0" closes the screen, and the success toast appears only when a
                                // referrer code was given, so the skip path closes silently. Any
                                // other code shows the message; malformed JSON is only logged.
                                JSONObject jsonobject = new JSONObject(response);
                                String statusCode = jsonobject.getString("code");
                                String msg = jsonobject.getString("message");
                                if ("0".equals(statusCode)) {
                                    if (!TextUtils.isEmpty(referrerCode)) {
                                        ToastHelper.showToast(context,
                                                "领取成功！");
                                    }
                                    BindTelVerActivity.this.finish();

                                } else {
                                    ToastHelper.showToast(context, msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            if (processingDialog != null && processingDialog.isAdded()) {
                                processingDialog.dismiss();
                            }
                            ToastHelper.showToast(context, msg);

                        }
                    });
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    //bind手机号
    private void bindMobile(final String phone, final String mobileType, final String areaCode) {
        // Without a cached user no bind is attempted; the login screen is started from the
        // application context, which Android requires to carry FLAG_ACTIVITY_NEW_TASK.
        if (LaiXiApplication.ub != null) {
            // A missing openId or register way is sent as an empty string rather than null.
            String openid = TextUtils.isEmpty(LaiXiApplication.ub.openId) ? "" : LaiXiApplication.ub.openId;
            String userRegisterWay = TextUtils.isEmpty(LaiXiApplication.ub.userRegisterWay) ? "" : LaiXiApplication.ub.userRegisterWay;
            try {
                new AccountBindService().bindMobile(areaCode, mobileType, phone, openid, userRegisterWay, context, new ApiCallback() {

                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((String) response);
                    }

                    public void handleResponse(String response) {

                        // The success toast is shown before parsing; the reply is read as
                        // BaseUrlBean<MobileBean>, and the bound mobile is stored under
                        // key_user_mobile_new.
                        ToastHelper.showToast(context, "绑定成功！");
                        try {
                            Gson gson = new Gson();
                            BaseUrlBean<MobileBean> bean = gson.fromJson(response,
                                    new TypeToken<BaseUrlBean<MobileBean>>() {
                                    }.getType());
                            PrefsHelper.putString2(context, "key_user_mobile_new", bean.data.getMobile());
                            //返回绑定的手机号给上个页面
                            if ("2".equals(sourceFlag)) {
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("mission_mobile", bean.data.getMobile());
                                BindTelVerActivity.this.context.setResult(RESULT_OK, returnIntent);
                            } else if ("FLAG_BIND_MOBILE_ACCOUNT_PRO".equals(sourceFlag)) {
                                EventBus.getDefault().post(new Event.BindMobileAccountProSuccess());
                                BindTelVerActivity.this.finish();
                            }
                            if ("FLAG_BIND_MOBILE_RADISH".equals(sourceFlag)) {
                                EventBus.getDefault().post(new Event.RadishBindPhoneSuccess());
                            }
                        } catch (Exception e) {

                        }
                        // Runs even when parsing failed, so each successful bind ends by closing
                        // the screen.
                        BindTelVerActivity.this.finish();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Server code -8 shows a non-cancelable one-button alert with the
                        // txt_hasbind_tips text. Confirming clears both fields, which through the
                        // text listeners disables Next again; any other failure just shows the
                        // message.
                        if ("-8".equals(code)) {
                            CommonOneBtnAlertDialogFragment fragment = CommonOneBtnAlertDialogFragment.newInstance(
                                    getString(R.string.txt_hasbind_tips), getString(R.string.txt_know));
                            fragment.setCancelable(false);
                            fragment.show(getFragmentManager(), "");
                            fragment.setOnConfirmListener(new CommonOneBtnAlertDialogFragment.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    mEtUser.setText("");
                                    mEtCode.setText("");
                                }
                            });
                        } else {
                            ToastHelper.showToast(context, msg);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            LaiXiApplication.mAppContext.startActivity(
                    new Intent(LaiXiApplication.mAppContext, LoginActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    /**
     * 获取短信验证码
     */
    private void requestSmsCode() {
        // Checks and formats input exactly like verifyCodeAndNext but keeps the result in a local,
        // so sending a code never changes the phone field used for binding.
        String phone = mEtUser.getText().toString().trim();
        String areaPhone = mTvAreaPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showToast(context, "手机号不能为空");
            return;
        } else if (LaiXiApplication.isRegexMobile(phone, areaPhone)) {
        } else {
            ToastHelper.showToast(context, getString(R.string.toast_sjhgscw_copy));
            return;
        }
        AreaPhoneBean areaPhone1 = LaiXiApplication.getFinalPhoneNumber(areaPhone, phone);
        String inputPhone = areaPhone1.getFinalPhone();
        //未通过校验时补上默认号码前缀
        if (!AccountChecker.isMobileNumber(inputPhone)) {
            inputPhone = LaiXiApplication.number + inputPhone;
        }
        this.loadingDialog = LoadingDialogFragment.newInstance("请等待...");
        if (!this.loadingDialog.isAdded() && this.loadingDialog != null) {
            this.loadingDialog.show(this.getFragmentManager(), "dialogFragment");
            FragmentTagUtil.removeFragmentByTag(context, "dialogFragment");
        }
        Map<String, String> map = new HashMap<>();
        map.put("specifier", AppConfigUtil.hasTokenCustomerId() ? "11" : "8");
        map.put("account", inputPhone);
        map.put("mobileType", areaPhone1.getMobileType());
        map.put("areaCode", TextUtils.isEmpty(areaPhone) ? "" : areaPhone.replace("+", ""));
        // Same fields as the verify request minus the code. On success the countdown button is
        // started; the null check matters because unbinding sets the view fields to null, so a
        // late callback skips the countdown.
        accountApi.sendSmsCode(map, BindTelVerActivity.this, new ApiCallback() {

            @Override
            public void onSuccess(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (mTxtGetSmsCode != null) {
                    mTxtGetSmsCode.start();
                    ToastHelper.showToast("验证码发送成功", context);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastHelper.showToast(BindTelVerActivity.this, msg);
            }
        });
    }


    /**
     * 地区码选择成功
     */
    @Subscribe
    public void selectedAreaCodeSuccess(Event.AreaCodeSelected areaCodeSelected) {
        // Receives the chosen area code from the event bus. The new label text is used by later
        // checks and by the areaCode request field, and it triggers the layout listener that
        // resizes the icon.
        mTvAreaPhone.setText(areaCodeSelected.getAreaCodeBean().getCode());
    }
}
