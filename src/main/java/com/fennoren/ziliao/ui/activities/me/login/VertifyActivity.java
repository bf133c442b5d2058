/*
 * Screen that verifies a phone number or email address with a code before moving on to
 * SettingPwdActivity, reused by several flows that the actionType extra selects. start packs the
 * type, actionType, title, prefill value and optional area code into the intent, and
 * onAfterInitData reads them back. onAfterInitData then sets the input up in phone mode (area-code
 * label, phone keyboard, 20-character limit) or email mode (50-character limit). onFinishInit
 * wires clicks and text changes through RxBinding: the code button checks the account or sends a
 * code, and the Next button verifies the code. Server error codes -1 and -8 become
 * AccountErrorDialog prompts, which either restart this screen in registration mode or return the
 * account to the caller.
 */
package com.fennoren.ziliao.ui.activities.me.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.AreaPhoneBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.service.LiveApi;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.ui.activities.AreaCodeActivity;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.widgets.VerfityButton;
import com.fennoren.ziliao.util.ClickThrottle;
import com.fennoren.ziliao.util.FragmentTagUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class VertifyActivity extends BaseActivity {


    /**
     * These values are compared against the type extra; TYPE_PHONE selects phone mode, and every
     * other value falls into email handling.
     */
    public static final String TYPE_PHONE = "PHONE";
    public static final String TYPE_EMAIL = "EMAIL";
    public static final String TYPE_RAB = "RAB";
    /**
     * Flow selector taken from the intent. In email mode "0" goes through
     * registerForMailVerification, and in phone mode "2" makes the code button only check the
     * account. Other values take the default paths.
     */
    private String actionType;

    private String accountType;
    private boolean isPhone;
    /**
     * Every request path uses this field, and each request replaces it with a new instance, so
     * callbacks dismiss whichever dialog is current.
     */
    private LoadingDialogFragment loadingDialog2;
    private ApiImpl accountRequest;
    private LiveApi accountCheckApi;


    /**
     * Returning true lets selectedAreaCodeSuccess receive area-code events.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.et_user)
    EditText mEtUser;
    @BindView(R.id.img_pwd_icon)
    ImageView mImgPwdIcon;
    @BindView(R.id.img_user_icon)
    ImageView mImgUserIcon;
    @BindView(R.id.view_divider_pwd)
    View mViewDividerPwd;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.txt_get_sms_code)
    VerfityButton mTxtGetSmsCode;
    @BindView(R.id.txt_user_protocol)
    TextView mTxtUserProtocol;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_area_phone)
    TextView mTvAreaPhone;

    /**
     * 启动页面
     */

    public static void start(Activity activity, String type, String actionType, String title, String defaultValue, int requestCode, String... areaCode) {
        Intent intent = new Intent(activity, VertifyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("actionType", actionType);
        intent.putExtra("title", title);
        intent.putExtra("value", defaultValue);
        // Only the first variadic area code is used; an empty one is dropped, so the screen falls
        // back to the location default.
        if (areaCode.length > 0 && !TextUtils.isEmpty(areaCode[0])) {
            intent.putExtra("areaCode", areaCode[0]);
        }
        // A requestCode of zero or less starts the screen without expecting a result, as
        // onRegisterClicked does with -1; a positive code lets returnResultToCaller deliver the
        // account back.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }


    @Override
    public void initView() {
        setContentView(R.layout.activity_vertify);
    }

    @Override
    protected void onAfterInitData() {
        super.onAfterInitData();
        Intent intent = getIntent();
        accountType = intent.getStringExtra("type");
        String title = intent.getStringExtra("title");
        actionType = intent.getStringExtra("actionType");
        String defaultValue = intent.getStringExtra("value");
        String defaluAreaCode = intent.getStringExtra("areaCode");
        // Any type other than TYPE_PHONE, including a missing extra, gives email mode.
        isPhone = TYPE_PHONE.equals(accountType);

        mTvTitle.setText(title);
        mEtUser.setText(defaultValue);
        if (isPhone) {
            clearFixedOrientation();
            mEtUser.setHint(R.string.txt_please_input_phone);
            mEtUser.setInputType(InputType.TYPE_CLASS_PHONE);
            mImgUserIcon.setVisibility(View.GONE);
            mTvAreaPhone.setVisibility(View.VISIBLE);
            mTvTips.setText(R.string.txt_sms_tips);

            // getLocationAreaPhone is split on commas, and its first entry is shown when no area
            // code was passed; with two codes in the list, the first one is displayed.
            String[] areaPhones = LaiXiApplication.getLocationAreaPhone().split(",");
            mTvAreaPhone.setText(TextUtils.isEmpty(defaluAreaCode) ? areaPhones[0] : defaluAreaCode);//取默认选中areaPhone
            mEtUser.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        } else {
            mEtUser.setHint(R.string.txt_please_input_email);
            mEtUser.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

            mTvTips.setText(R.string.txt_email_tips);
            mEtUser.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            mTvAreaPhone.setVisibility(View.GONE);
            mImgUserIcon.setVisibility(View.VISIBLE);
        }

        accountCheckApi = new LiveApi();

    }


    /**
     * Registers a global-layout listener that calls syncPwdIconWidth on each layout pass; it is
     * only called in phone mode.
     */
    public void clearFixedOrientation() {
        final VertifyActivity me = this;
        mTvAreaPhone.getViewTreeObserver().addOnGlobalLayoutListener(() -> me.syncPwdIconWidth());
    }

    /**
     * Sets the icon's minimum width to the area label's current width, so the code row's leading
     * icon is at least as wide as the label; before the first layout the width is 0.
     */
    private void syncPwdIconWidth() {
        float width = mTvAreaPhone.getWidth();
        mImgPwdIcon.setMinimumWidth((int) width);
    }


    @Override
    protected void initData() {
        super.initData();
        // Used for the account-check, SMS and code-verify requests, while accountCheckApi handles
        // the email registration requests.
        accountRequest = new ApiImpl();
    }

    /**
     * 初始化完成后
     */
    @Override
    @SuppressLint("CheckResult")
    protected void onFinishInit() {
        super.onFinishInit();
        //rxbinding2
        final VertifyActivity me = this;
        // Area-code taps are throttled to one per 500 ms, so a quick double tap opens only one
        // selector.
        RxView.clicks(mTvAreaPhone).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(click -> me.openAreaCodeSelector(click));
        RxView.clicks(mBtnBack).subscribe(click -> me.onBackClicked(click));
        // Both fields re-run isInputValid after each edit, so Next stays enabled only while the
        // account and the code are both non-empty.
        RxTextView.afterTextChangeEvents(mEtUser).subscribe(text -> me.onUserInputChanged(text));
        RxTextView.afterTextChangeEvents(mEtCode).subscribe(text -> me.onCodeInputChanged(text));
        ClickThrottle.throttledClicksWithInterval(2000, mTxtGetSmsCode).subscribe(click -> me.onGetCodeClicked(click));
        RxView.clicks(mTvNext).subscribe(click -> me.onNextClicked(click));
    }

    private void openAreaCodeSelector(Object click) throws Exception {
        AreaCodeActivity.start(currentActivity);
    }

    private void onBackClicked(Object click) throws Exception {
        onBackPressed();
    }

    private void onUserInputChanged(TextViewAfterTextChangeEvent text) throws Exception {
        mTvNext.setEnabled(isInputValid());
    }

    private void onCodeInputChanged(TextViewAfterTextChangeEvent text) throws Exception {
        mTvNext.setEnabled(isInputValid());
    }

    /**
     * 获取验证码前数据验证
     */
    private void onGetCodeClicked(Object click) throws Exception {

        String account = mEtUser.getText().toString().trim();

        // In phone mode an empty number is rejected with a toast before any request. Flow "2" only
        // checks the account, and sendCodeCallback starts the code button on success. Other flows
        // send the SMS first and then check the account from the send callback.
        if (isPhone) {
            if (TextUtils.isEmpty(account)) {
                ToastHelper.showToast(currentActivity, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
                return;
            }
            if ("2".equals(actionType)) {
                checkPhoneAccount();
            } else {
                sendPhoneCode();
            }
        } else {
            // Returns early whenever checkEmailAddressWrong reports true. Flow "0" asks
            // registerForMailVerification for a code with flag "0"; the other flows use
            // checkAccount.
            if (Utils.checkEmailAddressWrong(currentActivity, mEtUser.getText().toString().trim()))
                return;
            if ("0".equals(actionType)) {
                submitAccountCheck("0");
            } else {
                checkEmailAccount();
            }


        }
    }

    /**
     * 下一步判断
     */
    private void onNextClicked(Object click) throws Exception {

        // In phone mode Next goes through isTranslucentActivity. In email mode flow "0" submits
        // with flag "1", and the other email flows use verifyCodeAndProceed.
        if (isPhone) {
            isTranslucentActivity();//手机帐号验证
        } else {
            if (Utils.checkEmailAddressWrong(currentActivity, mEtUser.getText().toString().trim()))
                return;
            if ("0".equals(actionType)) {
                submitAccountCheck("1");
            } else {
                verifyCodeAndProceed();
            }
        }
    }

    /**
     * Validates the number against the shown area code, normalises it with getFinalPhoneNumber,
     * and asks the server to check it for the current actionType. sendCodeCallback then dismisses
     * the loading dialog and either starts the code button or toasts the error.
     */
    private void checkPhoneAccount() {
        String account = mEtUser.getText().toString().trim();
        String areaphone = mTvAreaPhone.getText().toString();
        if (!LaiXiApplication.isRegexMobile(account, areaphone)) {
            ToastHelper.showToast(currentActivity, getString(R.string.toast_sjhgscw_copy));
            return;
        }
        AreaPhoneBean bean = LaiXiApplication.getFinalPhoneNumber(areaphone, account);
        String phoneNum = bean.getFinalPhone();

        loadingDialog2 = LoadingDialogFragment.newInstance(getString(R.string.dialog_dd));
        // A freshly created fragment is not yet added, so this check passes on every call; the tag
        // is recorded with FragmentTagUtil.
        if (!loadingDialog2.isAdded()) {
            loadingDialog2.show(getFragmentManager(), "dialogFragment");
            FragmentTagUtil.recordTag(currentActivity, "dialogFragment");
        }
        Map<String, String> map = new HashMap<>();
        map.put("specifier", actionType);
        map.put("account", phoneNum);
        map.put("mobileType", bean.getMobileType());
        // The area code is sent without its plus sign, so "+852" becomes "852"; an empty label
        // sends an empty string.
        map.put("areaCode", TextUtils.isEmpty(areaphone) ? "" : areaphone.replace("+", ""));
        accountRequest.checkAccount(map, this, sendCodeCallback);
    }

    private void checkEmailAccount() {
        // The email account is sent trimmed as typed, with no area code or mobile type.
        String account = mEtUser.getText().toString().trim();

        loadingDialog2 = LoadingDialogFragment.newInstance(getString(R.string.dialog_dd));
        if (!loadingDialog2.isAdded()) {
            loadingDialog2.show(getFragmentManager(), "dialogFragment");
            FragmentTagUtil.recordTag(currentActivity, "dialogFragment");
        }

        Map<String, String> map = new HashMap<>();
        map.put("specifier", actionType);
        map.put("account", account);

        accountRequest.checkAccount(map, this, sendCodeCallback);

    }

    /**
     * Unlike checkPhoneAccount, a blank number gets its own toast before the format check. On
     * success the send chains into checkPhoneAccount, which shows a second loading dialog and
     * checks the account. On failure handleRequestError gets an empty action, so a -1 code offers
     * registration.
     */
    private void sendPhoneCode() {
        String account = mEtUser.getText().toString().trim();
        String areaphone = mTvAreaPhone.getText().toString();
        if (StringUtils2.isBlank((CharSequence) account)) {
            ToastHelper.showToast(currentActivity, getString(R.string.toast_sjh_not_data));
            return;
        }

        if (!LaiXiApplication.isRegexMobile(account, areaphone)) {
            ToastHelper.showToast(currentActivity, getString(R.string.toast_sjhgscw_copy));
            return;
        }
        AreaPhoneBean bean = LaiXiApplication.getFinalPhoneNumber(areaphone, account);
        String phoneNum = bean.getFinalPhone();

        loadingDialog2 = LoadingDialogFragment.newInstance(getString(R.string.dialog_send_code));
        if (!loadingDialog2.isAdded()) {
            if (loadingDialog2 != null) {
                loadingDialog2.show(getFragmentManager(), "dialogFragment");
                FragmentTagUtil.recordTag(currentActivity, "dialogFragment");
            }
        }
        Map<String, String> stringMap = new HashMap<>();
        // The mobile field is LaiXiApplication.number prefixed to the normalised number, whereas
        // checkAccount receives the normalised number alone.
        stringMap.put("mobile", LaiXiApplication.number + phoneNum);
        stringMap.put("mobileType", bean.getMobileType());
        stringMap.put("areaCode", TextUtils.isEmpty(areaphone) ? "" : areaphone.replace("+", ""));

        accountRequest.sendSmsCode(stringMap, this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                checkPhoneAccount();
            }

            @Override
            public void onFailed(String code, String errmsg) {
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                // areaphone is the label text captured before the request, so a -8 result returns
                // the area code the SMS was sent for.
                handleRequestError(code, errmsg, mEtUser.getText().toString().trim(), areaphone, "");
            }
        });
    }

    /**
     * 验证码验证后进入下一步
     */
    private void verifyCodeAndProceed() {
        // On the email path the trimmed account is sent as typed together with the code. On
        // success both go to SettingPwdActivity and this screen closes; a failure only shows a
        // toast.
        String code = mEtCode.getText().toString().trim();
        String account = mEtUser.getText().toString().trim();
        String areaphone = mTvAreaPhone.getText().toString().trim();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("specifier", actionType);
        stringMap.put("account", account);
        stringMap.put("code", code);
        stringMap.put("areaCode", TextUtils.isEmpty(areaphone) ? "" : areaphone.replace("+", ""));
        accountRequest.verifyCode(stringMap, this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String json) {
                SettingPwdActivity.start(currentActivity, account, code, actionType, accountType, null, areaphone);
                finish();
            }

            @Override
            public void onFailed(String code, String errmsg) {
                ToastHelper.showToast(currentActivity, errmsg);
            }
        });
    }

    /**
     * Shared by both checkAccount calls: success starts the code button, and failure shows the
     * server message without the -1/-8 dialog handling.
     */
    private ApiCallback<String> sendCodeCallback = new ApiCallback<String>() {
        @Override
        public void onSuccess(String json) {
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
            }
            mTxtGetSmsCode.start();
        }

        @Override
        public void onFailed(String code, String errmsg) {
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
            }
            ToastHelper.showToast(currentActivity, errmsg);
        }
    };

    /**
     * Action "0" requests a code and "1" submits it; the code field is only sent when non-empty.
     * On success "1" opens SettingPwdActivity without an area code and "0" starts the code button.
     * Failures pass the action on, so a -1 code prompts registration only for "0".
     */
    private void submitAccountCheck(String action) {
        String code = mEtCode.getText().toString().trim();
        String account = mEtUser.getText().toString().trim();
        loadingDialog2 = LoadingDialogFragment.newInstance(getString(R.string.dialog_dd));
        if (loadingDialog2 != null) {
            if (!loadingDialog2.isAdded()) {
                loadingDialog2.show(getFragmentManager(), "dialogFragment");
                FragmentTagUtil.recordTag(currentActivity, "dialogFragment");
            }
        }

        final HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("flag", action);
        stringMap.put("account", account);
        stringMap.put("specifier", actionType);
        if (!TextUtils.isEmpty(code)) {
            stringMap.put("code", code);
        }

        accountCheckApi.registerForMailVerification(stringMap, this, new BaseResponseCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                if ("1".equals(action)) {
                    SettingPwdActivity.start(currentActivity, account, code, actionType, accountType, null);
                    finish();
                } else {
                    mTxtGetSmsCode.start();
                }
            }

            @Override
            public void onFailed(String code, String errmsg) {
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                handleRequestError(code, errmsg, account, "", action);
            }
        });
    }

    /**
     * 错误处理
     */
    private void handleRequestError(String errorCode, String errorMessage, String account, String areaCode, String action) {
        // Skips all UI work once the views have been unbound, since unbind sets mEtUser to null.
        if (mEtUser == null) {
            return;
        }
        // A -1 code shows the not-registered dialog for an empty action (the SMS path) or "0", and
        // only a toast for "1". A -8 code shows the registered dialog, which returns the account
        // to the caller. Any other code shows a toast with the message.
        if ("-1".equals(errorCode)) {
            if (TextUtils.isEmpty(action) || "0".equals(action)) {
                new AccountErrorDialog(currentActivity, accountType, false, (view) -> onRegisterClicked(view)).getDialog().show();
            } else if ("1".equals(action)) {
                ToastHelper.showToast(currentActivity, errorMessage);
            }
        } else if ("-8".equals(errorCode)) {
            new AccountErrorDialog(currentActivity, accountType, true, (view) -> returnResultToCaller(account, areaCode, view)).getDialog().show();
        } else {
            ToastHelper.showToast(currentActivity, errorMessage);
        }
    }

    //账号已存在时回调
    private void returnResultToCaller(String value, String areaPhone, View view) {
        // Returns the type, account and area code to an activity that started this screen with a
        // request code; areaPhone is empty on the email path.
        Intent data = new Intent();
        data.putExtra("type", accountType);
        data.putExtra("value", value);
        data.putExtra("areaPhone", areaPhone);
        setResult(RESULT_OK, data);
        finish();
    }

    //账号不存在时回调
    @SensorsDataInstrumented
    private void onRegisterClicked(View view) {
        // Reopens this screen in registration mode "0" with the typed account prefilled and -1, so
        // no result is expected. No area code is forwarded, so phone mode falls back to the
        // location default.
        start(currentActivity, accountType, "0", Utils.getString(TYPE_PHONE.equals(accountType) ? R.string.register_title_phone : R.string.register_title_email),
                mEtUser.getText().toString().trim(),
                -1);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Next handler for phone mode: it validates and normalises the number as checkPhoneAccount
     * does, then verifies the code. On success it passes the typed number (not the normalised
     * one), the mobile type and the area label to SettingPwdActivity.
     */
    public void isTranslucentActivity() {

        String account = mEtUser.getText().toString().trim();
        String areaphone = mTvAreaPhone.getText().toString();
        if (!LaiXiApplication.isRegexMobile(account, areaphone)) {
            ToastHelper.showToast(currentActivity, getString(R.string.toast_sjhgscw_copy));
            return;
        }
        AreaPhoneBean bean = LaiXiApplication.getFinalPhoneNumber(areaphone, account);
        String phoneNum = bean.getFinalPhone();
        String code = mEtCode.getText().toString().trim();


        final Map<String, String> stringMap = new HashMap<>();
        stringMap.put("specifier", actionType);
        stringMap.put("account", phoneNum);
        stringMap.put("code", code);
        stringMap.put("mobileType", bean.getMobileType());
        stringMap.put("areaCode", TextUtils.isEmpty(areaphone) ? "" : areaphone.replace("+", ""));

        accountRequest.verifyCode(stringMap, this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String json) {
                SettingPwdActivity.start(currentActivity, mEtUser.getText().toString().trim(), code, actionType, accountType, bean.getMobileType(), areaphone);
                finish();
            }

            @Override
            public void onFailed(String code, String errmsg) {

                ToastHelper.showToast(currentActivity, errmsg);
            }
        });
    }

    /**
     * 输入判断
     */
    public boolean isInputValid() {
        // Only checks that both trimmed fields are non-empty; format checks happen when a button
        // is clicked.
        String account = mEtUser.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        return !(TextUtils.isEmpty(account) || TextUtils.isEmpty(code));
    }


    /**
     * Receives events because isEventBusEnabled returns true, and replaces the area label with the
     * chosen code; later requests read the code back from that label.
     */
    @Subscribe
    public void selectedAreaCodeSuccess(Event.AreaCodeSelected areaCodeSelected) {
        mTvAreaPhone.setText(areaCodeSelected.getAreaCodeBean().getCode());

    }

}
