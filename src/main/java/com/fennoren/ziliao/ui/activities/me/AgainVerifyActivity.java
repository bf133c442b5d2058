/*
 * Handles the SMS check required when a login comes from an unfamiliar device. The login details
 * arrive as Intent extras, and an SMS code is requested at once. The user types the code and taps
 * next, which sends a login request with the code, the MD5 password and device details. On
 * success, the user info and the per-login-type credentials are saved to preferences, MainActivity
 * is started, a LoginEventMessage is posted and this screen finishes. Both network calls share one
 * loading dialog field.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.LoginEventMessage;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.ui.activities.MainActivity;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.widgets.VerfityButton;
import com.fennoren.ziliao.util.FragmentTagUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 非常用设备登录时的短信验证
 */
public class AgainVerifyActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTxtTitleBarTitle;
    @BindView(R.id.btn_next)
    TextView mBtnNext;
    @BindView(R.id.txt_fill_verify)
    TextView mTvDesc;
    @BindView(R.id.txt_get_sms_code)
    VerfityButton mTexTime;
    @BindView(R.id.edit_phone)
    EditText mEditCode;
    @BindView(R.id.btn_back)
    ImageButton mBack;
    /**
     * Each request replaces this with a new dialog, so a callback dismisses whichever dialog was
     * created most recently, not necessarily the one its own request showed.
     */
    private LoadingDialogFragment loadingDialog;
    private ApiImpl accountRequest = new ApiImpl();
    /**
     * The number the SMS goes to, also sent as "mobile" in the login request; it is never stored
     * in preferences here.
     */
    private String tel;
    private String account;
    /**
     * Sent as the login password and always persisted on success; the plain password is persisted
     * only when rememberPassword is true.
     */
    private String passwordMd5;
    private String password;
    private String phone;
    private Intent loginIntent;
    private boolean rememberPassword;
    /**
     * "RAB", "PHONE" or "EMAIL" chooses which preference keys receive the credentials; any other
     * value, or null, saves only the common keys.
     */
    private String loginType;
    private String mobileType;
    private String region;
    private String areaPhone;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_again_verify);
    }

    @Override
    protected void initData() {
        super.initData();
        // Missing extras leave the string fields null and rememberPassword false; the later empty
        // checks turn null mobileType, region and areaPhone into "".
        final Intent intent = getIntent();
        tel = intent.getStringExtra("tel");
        phone = intent.getStringExtra("phone");
        areaPhone = intent.getStringExtra("areaPhone");
        mobileType = intent.getStringExtra("mobileType");
        password = intent.getStringExtra("pwd");
        passwordMd5 = intent.getStringExtra("pwdMd5");
        rememberPassword = intent.getBooleanExtra("isRemember", false);
        loginType = intent.getStringExtra("type");
        region = intent.getStringExtra("region");
        //请求发送验证码
        requestSmsCode();
        mTvDesc.setText("系统检测到您在非常用设备登录，为了您的账号安全需要验证手机号。我们已将短信验证码发送到"
                + StringUtils2.formatPhone(tel) + "上，请注意查收。");
        // account copies phone; it is the value saved under the RAB and EMAIL keys.
        account = phone;
    }

    @Override
    protected void initView() {
        super.initView();
        mTxtTitleBarTitle.setText(R.string.title_yzdl);
        // All three views route to onClick, which dispatches on view id.
        mBtnNext.setOnClickListener(this);
        mTexTime.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // The keyboard is hidden for every click, including back, before the action runs.
        Utils.hideSystemKeyBoard(mActivity, v);
        switch (v.getId()) {
            case R.id.btn_back://返回
                onBackPressed();
                break;
            case R.id.btn_next://提交验证
                verifyAndLogin();
                break;
            case R.id.txt_get_sms_code:
                requestSmsCode();
                break;
            default:
                break;
        }
        // Click tracking runs after the action, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 验证验证码　登录
     */
    private void verifyAndLogin() {
        String verify = mEditCode.getText().toString().trim();
        // An entry that is blank after trimming gets a toast and no request, so no dialog is left
        // open.
        if (TextUtils.isEmpty(verify)) {
            ToastHelper.showToast(mActivity, getString(R.string.toast_yzm_not_data));
            return;
        }
        loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.dialog_jz));
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "dialogFragment");
            FragmentTagUtil.addFragmentTag(mActivity, "dialogFragment");
        }
        String version = DeviceUtils.getPhoneVersion();
        String imei = DeviceUtils.getImei((Context) mActivity);
        // Every run of spaces is removed; for example "Pixel 7 Pro" becomes "Pixel7Pro".
        String model = DeviceUtils.getPhoneModel().replaceAll(" +", "");
        Map<String, String> params = new HashMap<>();
        params.put("mobile", tel);
        params.put("password", passwordMd5);
        params.put("phoneVersion", version);
        params.put("phoneType", "1");
        params.put("phoneImei", imei);
        params.put("phoneModel", model);
        params.put("token", "");
        params.put("code", verify);
        //去掉区号的加号
        params.put("areaCode", TextUtils.isEmpty(areaPhone) ? "" : areaPhone.replace("+", ""));
        params.put("mobileType", !TextUtils.isEmpty(mobileType) ? mobileType : "");
        params.put("region", !TextUtils.isEmpty(region) ? region : "");
        // The push registration id is sent as deviceToken, unlike the "token" field, which is
        // always empty.
        String deviceToken = JPushInterface.getRegistrationID(this);
        params.put("deviceToken", deviceToken);
        accountRequest.login(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The response is cast straight to String, so the server data must be a String for
                // the success path to run.
                onLoginSuccess((String) data);
            }

            public void onLoginSuccess(String data) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                //save the login result
                PrefsHelper.putString(mActivity,
                        "key_user_info", data);
                LaiXiApplication.loadUser();
                // The constant comes first in each comparison, so a null loginType matches no
                // branch instead of throwing.
                if ("RAB".equals(loginType)) {
                    PrefsHelper.putString(mActivity, "KEY_USER_PHONE_RAB_NUM",
                            account);
                    // If remembering is off, an empty string overwrites any saved plain password,
                    // while the MD5 below is still saved.
                    PrefsHelper.putString(mActivity, "KEY_USER_PHONE_RAB_PSD",
                            rememberPassword ? password : "");
                    PrefsHelper.putString(mActivity,
                            "KEY_USER_PHONE_RAB_PSD_MD5", passwordMd5);
                    PrefsHelper.putBoolean(mActivity, "KEY_REMEBER_RAB",
                            rememberPassword);
                } else if ("PHONE".equals(loginType)) {
                    PrefsHelper.putString(mActivity, "KEY_USER_PHONE_TEL_NUM",
                            phone);
                    PrefsHelper.putString(mActivity, "KEY_USER_PHONE_TEL_PSD",
                            rememberPassword ? password : "");
                    PrefsHelper.putString(mActivity,
                            "KEY_USER_PHONE_TEL_PSD_MD5", passwordMd5);
                    PrefsHelper.putBoolean(mActivity, "KEY_REMEBER_TEL",
                            rememberPassword);
                    // Only the PHONE branch saves the area code, and it keeps its plus sign,
                    // unlike the request parameter.
                    PrefsHelper.putString(mActivity, "AREA_LOCATION_KEY", areaPhone);
                } else if ("EMAIL".equals(loginType)) {
                    PrefsHelper.putString(mActivity, "KEY_USER_EMAIL_NUM",
                            account);
                    PrefsHelper.putString(mActivity, "KEY_USER_EMAIL_PSD",
                            rememberPassword ? password : "");
                    PrefsHelper.putString(mActivity,
                            "KEY_USER_EMAIL_PSD_MD5", passwordMd5);
                    PrefsHelper.putBoolean(mActivity, "KEY_REMEMBER_EMAIL",
                            rememberPassword);
                }
                // These keys are written for every login type, including a null type.
                PrefsHelper.putString(mActivity, "key_user_login_type",
                        loginType);
                PrefsHelper.putString(mActivity, "key_user_MD5",
                        passwordMd5);
                ToastHelper.showToast(mActivity, getString(R.string.toast_login_sueccess));
                // ExitCode 0 is passed to MainActivity, and the LoginEventMessage is posted before
                // this activity finishes.
                loginIntent = new Intent(AgainVerifyActivity.this, MainActivity.class);
                loginIntent.putExtra("ExitCode", 0);
                startActivity(loginIntent);
                EventBus.getDefault().post(new LoginEventMessage());
                finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                // On failure the screen stays open with the code still entered, the server message
                // is toasted and the failure code is ignored, so the user can retry.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastHelper.showToast(mActivity, msg);
            }
        });
    }

    /**
     * 请求发送验证码
     */
    private void requestSmsCode() {
        // Runs from initData and from the resend button; each call opens a new loading dialog.
        loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.dialog_jz));
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "dialogFragment");
            FragmentTagUtil.addFragmentTag(mActivity, "dialogFragment");
        }
        Map<String, String> params = new HashMap<>();
        params.put("specifier", "5");
        params.put("account", tel);
        //手机类型
        params.put("mobileType", TextUtils.isEmpty(mobileType) ? "" : mobileType);
        // The area code is stripped of "+" the same way as in the login request, so both calls
        // send matching values.
        params.put("areaCode", TextUtils.isEmpty(areaPhone) ? "" : areaPhone.replace("+", ""));
        accountRequest.sendSmsCode(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onSmsSuccess((String) data);
            }

            public void onSmsSuccess(String data) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // The countdown starts only after a successful send; after a failure the button is
                // left as it was.
                mTexTime.start();
            }

            @Override
            public void onFailed(String code, String msg) {
                // Unlike the login failure path, this dismisses only when the dialog is still
                // added.
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                ToastHelper.showToast(mActivity, msg);
            }
        });
    }
}
