/*
 * Runs a password login screen with three modes: RAB account, phone number with area code, and
 * email. On setup it loads each mode's saved account and, if remembered, its password from
 * preferences, then fills the inputs for the mode given in the arguments. While the user types,
 * the text is copied into per-mode fields. On submit it checks the input, builds a request map and
 * passes it to the injected presenter. The presenter answers through showUserInfo, which saves the
 * user and credentials and opens the main screen, or through showAccount, which handles the
 * failure by error code.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SpanUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.keyboard.KeyboardVisibilityObserver;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.base.annotation.InjectPresenter;
import com.fennoren.ziliao.base.annotation.PresenterBinding;
import com.fennoren.ziliao.bean.AreaPhoneBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.EventMessage.LoginEventMessage;
import com.fennoren.ziliao.bean.OtherLoginLabelBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.http.api.service.LiveApi;
import com.fennoren.ziliao.ui.activities.AreaCodeActivity;
import com.fennoren.ziliao.ui.activities.MainActivity;
import com.fennoren.ziliao.ui.activities.me.AgainVerifyActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.activities.me.login.VertifyActivity;
import com.fennoren.ziliao.ui.activities.me.login.AccountErrorDialog;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.mvp.contract.LoginContract;
import com.fennoren.ziliao.ui.mvp.presenter.LoginPresenter;
import com.fennoren.ziliao.ui.widgets.spannable.SpannableClickable;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.CustomerServiceUtils;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ClickThrottle;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The presenter answers through the LoginView methods implemented below; showToast and
 * showThirdParty do nothing here.
 */
@PresenterBinding(LoginPresenter.class)
public class LoginFragment extends BaseFragment implements LoginContract.LoginView {

    @BindView(R.id.tv_area_phone)
    TextView mTvAreaPhone;//地区号码选择--区号
    @BindView(R.id.edit_login_phone)
    EditText mEditLoginPhone;//电话号码编辑框
    @BindView(R.id.iv_phone)
    ImageView mIvPhone;//在左边的图标显示(如RAB图标,邮箱图标)
    @BindView(R.id.iv_pwd)
    ImageView mIvPwd;//显示/隐藏密码
    @BindView(R.id.edit_login_pwd)
    EditText mEditLoginPwd;//密码编辑框
    @BindView(R.id.txt_phone_login_submit)
    TextView mTxtPhoneLoginSubmit;//登录按钮
    @BindView(R.id.tvForgetPwd)
    TextView tvForgetPwd;//忘记密码
    @BindView(R.id.check_box_remember_pwd)
    CheckBox mCbRemember;//记住密码
    @BindView(R.id.cb_agreement)
    CheckBox mCbAgreement;//用户协议
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.ll_move_view)
    View mLLMoveView;

    /**
     * Holds "RAB", "PHONE" or "EMAIL" from the arguments. Any other value, or null when there are
     * no arguments, fails every equals check, so no mode-specific branch runs.
     */
    private String loginType;
    /**
     * Only attemptLogin sets this: RAB to "1", PHONE to "2", EMAIL to "3". Otherwise the last
     * value stays, or "1" at first.
     */
    public String loginTypeCode = "1";//登录方式  1:RAB账号登录,2:手机号登录,3:邮箱登录
    /**
     * Six per-mode fields keep the last text seen for each mode. initView loads them, the text
     * watchers update them, and updateInputsForLoginType writes the current mode's pair back into
     * the inputs.
     */
    private String rabAccount;//RAB账号
    private String rabPassword;//RAB密码
    private String telAccount;//手机号
    private String telPassword;//手机密码
    private String emailAccount;//邮箱
    private String emailPassword;//邮箱密码
    private String account;//填入的账号
    private String password;//密码
    /**
     * Set in attemptLogin and read later by showUserInfo and showAccount, so the callbacks use the
     * digest of the password that was actually sent.
     */
    private String passwordMd5;//密码的MD5
    /**
     * False means hidden. onTogglePasswordVisibility flips it after each switch of input type.
     */
    private boolean passwordVisible;
    private String mobileType;//手机号类型
    /**
     * Sent as "region". attemptLogin sets "2" for RAB and "0" or "1" for PHONE. handleLoginError
     * sets it again from the area code before passing it on.
     */
    private String region;//0为国内,1为国际
    /**
     * This field is assigned only in attemptLogin's PHONE branch. initView uses a local variable
     * of the same name, so for RAB and EMAIL the field stays null until a PHONE attempt sets it.
     */
    private String areaPhone;//+86


    /* 前一个页面传递的一个键值对 type-->登录方式 */
    public static LoginFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        LoginFragment fragment = new LoginFragment();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    /**
     * Set only when the host activity is a LoginActivity. The register, forgot-password and
     * agreement handlers that use it are wired only in that case.
     */
    private LoginActivity loginActivity;
    @InjectPresenter
    LoginPresenter presenter4;
    private ApiImpl loginRequest;
    private LiveApi apiService;
    private LoadingDialogFragment loadingDialog;
    private SharedPreferences emotionPreferences;
    /**
     * Comes either from the located area string or from the saved area code. It is the length
     * limit for the PHONE input.
     */
    private int phoneMaxLength;

    @Override
    protected void initView() {
        super.initView();
        Bundle arguments = getArguments();
        if (arguments != null) {
            loginType = arguments.getString("type");
        }
        // The flag is written as true in saveLoginAndNavigate, so after one successful login the
        // agreement box starts checked.
        mCbAgreement.setChecked(PrefsHelper.getWelcomeBoolean(context, "agreement_success", Boolean.valueOf(false)));
        setupKeyboardHeightListener();
        registerLayoutListener();
        loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.dialog_logining));
        loginRequest = new ApiImpl();
        apiService = new LiveApi();

        // One remember flag per mode, each saved from the remember checkbox on a successful login.
        boolean rememberRab = PrefsHelper.getBooleanWithDefault(activity, "KEY_REMEBER_RAB", false);
        boolean rememberTel = PrefsHelper.getBooleanWithDefault(activity, "KEY_REMEBER_TEL", false);
        boolean rememberEmail = PrefsHelper.getBooleanWithDefault(activity, "KEY_REMEMBER_EMAIL", false);

        rabAccount = PrefsHelper.getStringWithDefault(activity, "KEY_USER_PHONE_RAB_NUM", "");
        rabPassword = PrefsHelper.getStringWithDefault(activity, "KEY_USER_PHONE_RAB_PSD", "");

        telAccount = PrefsHelper.getStringWithDefault(activity, "KEY_USER_PHONE_TEL_NUM", "");
        telPassword = PrefsHelper.getStringWithDefault(activity, "KEY_USER_PHONE_TEL_PSD", "");

        emailAccount = PrefsHelper.getStringWithDefault(activity, "KEY_USER_EMAIL_NUM", "");
        emailPassword = PrefsHelper.getStringWithDefault(activity, "KEY_USER_EMAIL_PSD", "");

        // Holds the area label saved after a successful PHONE login, or null if there has been
        // none.
        String areaPhone = PrefsHelper.getStringOrNull(activity, "AREA_LOCATION_KEY");

        // A password is shown only if its mode's remember flag is set. The saved account is still
        // filled in.
        if (!rememberRab) {
            rabPassword = "";
        }
        if (!rememberTel) {
            telPassword = "";
        }
        if (!rememberEmail) {
            emailPassword = "";
        }
        //若第一次手机登录，则默认为本地区号，否则默认为上一次选择的区号
        if (TextUtils.isEmpty(areaPhone)) {
            // The located string is split into two comma-separated parts, area code then maximum
            // length. For example, "+86,11" gives area "+86" and limit 11.
            String locationAreaPhone = LaiXiApplication.getLocationAreaPhone();
            String[] split = locationAreaPhone.split(",");
            areaPhone = split[0];
            phoneMaxLength = Integer.valueOf(split[1]);

        } else {
            phoneMaxLength = LaiXiApplication.getAreaPhoneMaxLength(areaPhone);
        }

        // Adds the plus sign when it is missing, so a stored "86" displays as "+86".
        if (areaPhone.contains("+")) {
            mTvAreaPhone.setText(areaPhone);
        } else {
            mTvAreaPhone.setText("+" + areaPhone);
        }

        // Must come after all the per-mode fields above are loaded, because it copies them into
        // the inputs.
        updateInputsForLoginType();
    }

    /**
     * Saves each positive keyboard height under "sofe_input_height" in the "EmotionKeyBoard"
     * preferences. A height of zero or less is ignored, so the last good value is kept.
     */
    private void setupKeyboardHeightListener() {
        emotionPreferences = getActivity().getSharedPreferences("EmotionKeyBoard", Activity.MODE_PRIVATE);
        KeyboardVisibilityObserver.observe(getActivity(), new KeyboardVisibilityObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                if (height > 0) {
                    emotionPreferences
                            .edit()
                            .putInt("sofe_input_height", height)
                            .apply();
                }
            }

            @Override
            public void onKeyboardHidden(int height) {

            }
        });


    }


    /**
     * Both registration and login are blocked while this returns false.
     */
    public boolean isAgreementChecked() {
        return mCbAgreement.isChecked();
    }

    public void setAgreementChecked(boolean b) {
        this.mCbAgreement.setChecked(b);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        super.initData();
        // Register, forgot-password and agreement changes all call into LoginActivity, so they are
        // wired only for that host.
        if (activity instanceof LoginActivity) {
            loginActivity = (LoginActivity) activity;
            ClickThrottle.throttledClicks(tvRegister).subscribe(click -> onRegisterClick(click));
            ClickThrottle.throttledClicks(tvForgetPwd).subscribe(click -> onForgetPasswordClick(click));
            mCbAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreementCheckedChanged(buttonView, isChecked));
        }

        // Taps on the area code are limited to one per 500 ms, so fast taps cannot open the picker
        // twice.
        RxView.clicks(mTvAreaPhone).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(click -> onAreaCodeClick(click));

        ClickThrottle.throttledClicks(mTxtPhoneLoginSubmit).subscribe(click -> onLoginSubmitClick(click));

        // Both text subscriptions copy the trimmed input into the current mode's fields. See
        // onPhoneTextChanged.
        RxTextView.afterTextChangeEvents(mEditLoginPhone).subscribe(event -> onPhoneTextChanged(event));

        RxTextView.afterTextChangeEvents(mEditLoginPwd).subscribe(event -> onPasswordTextChanged(event));

        // Builds one line of grey text with two blue clickable spans. The first opens the user
        // agreement page and the second opens the privacy page.
        tvAgreement.setText
                (new SpanUtils()
                        .append("登录即表示您同意").setForegroundColor(Utils.getColor(R.color.color_929292))
                        .append(Utils.getString(R.string.text_login_protocol))
                        .setClickSpan(new SpannableClickable(Utils.getColor(R.color.color_00acee)) {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(@NonNull View widget) {
                                Utils.goUseWebActivity(activity);
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }
                        })
                        .append("和").setForegroundColor(Utils.getColor(R.color.color_929292))
                        .append(Utils.getString(R.string.text_login_zc))
                        .setClickSpan(new SpannableClickable(Utils.getColor(R.color.color_00acee)) {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(@NonNull View widget) {
                                Utils.goPrivacyWebActivity(activity);
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }
                        })
                        .create());
        // The clickable spans only receive taps when a LinkMovementMethod is set. The transparent
        // highlight on the next line hides the pressed background.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(Utils.getColor(android.R.color.transparent));

        // The interval is zero here, unlike the other buttons, so each tap on the eye icon toggles
        // at once.
        ClickThrottle.throttledClicksWithInterval(0, mIvPwd).subscribe(click -> onTogglePasswordVisibility(click));
    }

    /**
     * Opens the register dialog only if the agreement box is checked. Otherwise it shows the same
     * toast as attemptLogin.
     */
    private void onRegisterClick(Object click) throws Exception {
        if (isAgreementChecked()) {
            loginActivity.showLoginOperationDialog("register");
        } else {
            ToastHelper.showToast(context, "请阅读并同意下方的<悦享用户使用协议>和<隐私政策>方可登录/注册悦享APP。");
        }
    }

    private void onForgetPasswordClick(Object click) throws Exception {
        loginActivity.showLoginOperationDialog("password_back");
    }

    @SensorsDataInstrumented
    private void onAgreementCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        loginActivity.setAgreementChecked(isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    private void onAreaCodeClick(Object click) throws Exception {
        //选择区号界面
        AreaCodeActivity.start(context);
    }

    private void onLoginSubmitClick(Object click) throws Exception {
        attemptLogin();
    }

    /**
     * Stores the trimmed text in the field for the current mode; an unknown mode stores nothing.
     * attemptLogin reads the input directly and untrimmed, so these fields only feed
     * updateInputsForLoginType.
     */
    private void onPhoneTextChanged(TextViewAfterTextChangeEvent event) throws Exception {

        String phoneNum = mEditLoginPhone.getText().toString().trim();
        if ("RAB".equals(loginType)) {
            rabAccount = phoneNum;
        } else if ("PHONE".equals(loginType)) {
            telAccount = phoneNum;
        } else if ("EMAIL".equals(loginType)) {
            emailAccount = phoneNum;
        }
    }

    private void onPasswordTextChanged(TextViewAfterTextChangeEvent event) throws Exception {
        String password = mEditLoginPwd.getText().toString().trim();
        if ("RAB".equals(loginType)) {
            rabPassword = password;
        } else if ("PHONE".equals(loginType)) {
            telPassword = password;
        } else if ("EMAIL".equals(loginType)) {
            emailPassword = password;
        }
    }

    /**
     * When passwordVisible is false this sets the visible-password type and shows the text. When
     * it is true it sets class text with the password variation and hides it. Changing the input
     * type resets the cursor, so the last line moves it to the end of the trimmed text.
     */
    private void onTogglePasswordVisibility(Object click) throws Exception {//监听密码的显示

        mEditLoginPwd.setInputType(passwordVisible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        passwordVisible = !passwordVisible;
        mIvPwd.setImageResource(passwordVisible ? R.drawable.icon_psw_eye_show : R.drawable.icon_psw_eye_hide);
        mEditLoginPwd.setSelection(mEditLoginPwd.getText().toString().trim().length());

    }


    /**
     * Adds a layout listener that runs after each global layout pass; it must run after the views
     * are bound.
     */
    public void registerLayoutListener() {
        mLLMoveView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * On every layout pass, copies the current width of mLLMoveView into the eye icon's minimum
     * width. The null check covers passes that happen while the view is not bound.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mLLMoveView != null) {
                int width = mLLMoveView.getWidth();
                mIvPwd.setMinimumWidth(width);
            }
        }
    };


    /**
     * Sets the icon, area label, hint, input type and length limit for the current mode, then
     * fills the saved account and password with the cursor at the end. The limit is set before
     * setText, so a saved account longer than the limit is cut, for example an 11-character RAB
     * account becomes 10. An unknown mode leaves the inputs unchanged.
     */
    public void updateInputsForLoginType() {
        if ("RAB".equals(loginType)) {
            mIvPhone.setVisibility(View.VISIBLE);
            mTvAreaPhone.setVisibility(View.GONE);
            mEditLoginPwd.setText(rabPassword);

            mEditLoginPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            mEditLoginPhone.setHint(R.string.txt_please_input_tuliaohao);
            mEditLoginPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEditLoginPhone.setText(rabAccount);
            mEditLoginPhone.setSelection(mEditLoginPhone.getText().toString().length());
            mEditLoginPwd.setSelection(mEditLoginPwd.getText().toString().length());
        } else if ("PHONE".equals(loginType)) {
            mIvPhone.setVisibility(View.GONE);
            mTvAreaPhone.setVisibility(View.VISIBLE);
            mEditLoginPwd.setText(telPassword);

            mEditLoginPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(phoneMaxLength)});
            mEditLoginPhone.setHint(R.string.txt_please_input_phone);
            mEditLoginPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEditLoginPhone.setText(telAccount);
            mEditLoginPhone.setSelection(mEditLoginPhone.getText().toString().length());
            mEditLoginPwd.setSelection(mEditLoginPwd.getText().toString().length());
        } else if ("EMAIL".equals(loginType)) {
            mIvPhone.setVisibility(View.VISIBLE);
            mIvPhone.setImageResource(R.drawable.icon_email);
            mTvAreaPhone.setVisibility(View.GONE);
            mEditLoginPwd.setText(emailPassword);

            mEditLoginPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            mEditLoginPhone.setHint(R.string.txt_please_input_email_address);
            mEditLoginPhone.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mEditLoginPhone.setText(emailAccount);
            mEditLoginPhone.setSelection(mEditLoginPhone.getText().toString().length());
            mEditLoginPwd.setSelection(mEditLoginPwd.getText().toString().length());
        }

    }

    //密码登录
    private void attemptLogin() {
        // The agreement check comes first, so nothing else is read or sent while the box is
        // unchecked.
        if (!isAgreementChecked()) {
            ToastHelper.showToast(context, "请阅读并同意下方的<悦享用户使用协议>和<隐私政策>方可登录/注册悦享APP。");
            return;
        }
        // The account and password are read untrimmed, and the MD5 is computed before any
        // validation. The password field is updated even if a check below fails.
        String phoneNum = this.mEditLoginPhone.getText().toString();
        password = mEditLoginPwd.getText().toString();
        passwordMd5 = Utils.md5(password);
        // A RAB account is sent with LaiXiApplication.number put in front of the typed digits.
        String rab = LaiXiApplication.number + phoneNum;
        account = phoneNum;
        // An empty account is reported before an empty password, so only one toast shows.
        if (TextUtils.isEmpty(phoneNum)) {
            ToastHelper.showToast(activity, getString(R.string.toast_input_account));
        } else if (TextUtils.isEmpty(password)) {
            ToastHelper.showToast(activity, getString(R.string.toast_input_password));
        } else {
            // RAB needs no format check. It sends code "1", region "2" and the prefixed account.
            if ("RAB".equals(loginType)) {
                loginTypeCode = "1";
                region = "2";
                account = rab;
            } else if ("PHONE".equals(loginType)) {
                loginTypeCode = "2";
                // The area code is read from the label, which the area-code event or
                // fillPhoneAndArea may have changed. A number that fails the regex for that area
                // stops the login.
                areaPhone = mTvAreaPhone.getText().toString();
                boolean isMobileNumberRight = LaiXiApplication.isRegexMobile(phoneNum, areaPhone);
                if (!isMobileNumberRight) {
                    ToastHelper.showToast(activity, getString(R.string.toast_sjhgscw_copy));
                    return;
                }
                // The number sent is the one built by getFinalPhoneNumber, not the raw input. A
                // mobile type of "1" gives region "0"; any other value gives "1".
                AreaPhoneBean finalPhoneNumber = LaiXiApplication.getFinalPhoneNumber(areaPhone, phoneNum);
                account = finalPhoneNumber.getFinalPhone();
                mobileType = finalPhoneNumber.getMobileType();
                if ("1".equals(finalPhoneNumber.getMobileType())) {
                    region = "0";
                } else {
                    region = "1";
                }
            } else if ("EMAIL".equals(loginType)) {
                // checkEmailAddressWrong returns true for a bad address, and the login then stops
                // without a toast from this method. A valid email is sent as typed with code "3".
                boolean isBool = Utils.checkEmailAddressWrong(context, phoneNum);
                if (isBool) {
                    return;
                }
                loginTypeCode = "3";
            }

            // Fields not set in the chosen branch keep values from earlier attempts. On a first
            // attempt they are null, and the checks below send empty strings.
            Map<String, String> params = new HashMap<>();
            params.put("account", account);
            params.put("password", passwordMd5);
            params.put("loginType", loginTypeCode);
            params.put("phoneVersion", DeviceUtils.getSystemVersion());
            params.put("phoneType", "1");//手机类型
            // If the IMEI is empty, "android_0" is sent instead.
            params.put("phoneImei", TextUtils.isEmpty(DeviceUtils.getImei(activity)) ? "android_0" : DeviceUtils.getImei(activity));
            // Removes every run of spaces, so "A B  C" is sent as "ABC".
            params.put("phoneModel", DeviceUtils.getPhoneModel().replaceAll(" +", ""));
            params.put("token", "");
            params.put("code", "");
            params.put("mobileType", TextUtils.isEmpty(mobileType) ? "" : mobileType);
            // The plus sign is removed, so "+86" is sent as "86".
            params.put("areaCode", TextUtils.isEmpty(areaPhone) ? "" : areaPhone.replace("+", ""));
            params.put("region", TextUtils.isEmpty(region) ? "" : region);
            params.put("deviceToken", JPushInterface.getRegistrationID(activity));
            LogUtil.log("deviceToken-------------------------" + JPushInterface.getRegistrationID(activity));
            // The dialog is shown only if it is not already added, so repeated submits do not add
            // it twice. Both callbacks dismiss it.
            if (loadingDialog != null && !loadingDialog.isAdded()) {
                loadingDialog.show(activity.getFragmentManager(), "");
            }
            // The result comes back through showUserInfo on success or showAccount on failure.
            presenter4.loginByPassword(params);
        }
    }

    /**
     * The user JSON is saved before refreshUser, so LaiXiApplication.ub holds the new user before
     * saveUserSwitches and the ub reads below use it.
     */
    private void saveLoginAndNavigate(String json, String phoneNum, String password, String md5) {
        PrefsHelper.putWelcomeBoolean(context, "agreement_success", Boolean.valueOf(true));
        PrefsHelper.putString2(activity, "key_user_info", json);
        LaiXiApplication.refreshUser();
        //保存到本地的数据
        UserBean ub = LaiXiApplication.ub;

        saveUserSwitches();
        Analytics.trackEvent(LaiXiApplication.tokenCustomerId);
        // The plain password is saved only when remember is checked; otherwise an empty string is
        // saved. The MD5 is saved either way.
        String rememberedPassword = mCbRemember.isChecked() ? password : "";
        //按登录方式保存账号和密码
        if ("RAB".equals(loginType)) {
            PrefsHelper.putString2(activity, "KEY_USER_PHONE_RAB_NUM", phoneNum);
            PrefsHelper.putString2(activity, "KEY_USER_PHONE_RAB_PSD", rememberedPassword);
            PrefsHelper.putBoolean(activity, "KEY_REMEBER_RAB", mCbRemember.isChecked());
            PrefsHelper.putString2(activity, "KEY_USER_PHONE_RAB_PSD_MD5", md5);
        } else if ("PHONE".equals(loginType)) {
            PrefsHelper.putString2(activity, "KEY_USER_PHONE_TEL_NUM", phoneNum);
            PrefsHelper.putString2(activity, "KEY_USER_PHONE_TEL_PSD", rememberedPassword);
            PrefsHelper.putBoolean(activity, "KEY_REMEBER_TEL", mCbRemember.isChecked());
            PrefsHelper.putString2(activity, "KEY_USER_PHONE_TEL_PSD_MD5", md5);
            PrefsHelper.putString2(activity, "AREA_LOCATION_KEY", mTvAreaPhone.getText().toString());
        } else if ("EMAIL".equals(loginType)) {
            PrefsHelper.putString2(activity, "KEY_USER_EMAIL_NUM", phoneNum);
            PrefsHelper.putString2(activity, "KEY_USER_EMAIL_PSD", rememberedPassword);
            PrefsHelper.putBoolean(activity, "KEY_REMEMBER_EMAIL", mCbRemember.isChecked());
            PrefsHelper.putString2(activity, "KEY_USER_EMAIL_PSD_MD5", md5);
        }

        //记录登录方式
        PrefsHelper.putString2(activity, "key_user_login_type", loginType);


        PrefsHelper.putString2(activity, "key_user_mobile_new", ub.mobile);

        PrefsHelper.putString2(activity, "key_video_online_switch", ub.videoOnlineMsgFlag);
        //把数据存入本地
        PrefsHelper.putString2(activity, "key_author_switch", ub.anchorOnlineMsgFlag);
        PrefsHelper.putFlag(activity, "KEY_BOUND_WX_FLAG", ub.isBoundWeiXin);
        PrefsHelper.putString2(activity, PrefsHelper.updateSmsAlertFlag, ub.smsAlertFlag);
        PrefsHelper.putString2(activity, PrefsHelper.beRecommendedFlag, ub.beRecommendedFlag);

        PrefsHelper.putString2(activity, "key_user_MD5", md5);
        // The old key_user_pwd entry is removed, and key_user_pwd_flag is set to true.
        PrefsHelper.removeKey(activity, "key_user_pwd");
        PrefsHelper.putBoolean(activity, "key_user_pwd_flag", true);
        ToastHelper.showToast(activity, getString(R.string.toast_login_sueccess));
        // The main screen is started and the broadcasts and login event are sent before this
        // activity finishes, so listeners hear about the login first.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("ExitCode", 0);
        activity.startActivity(intent);
        sendLoginBroadcasts();
        EventBus.getDefault().post(new LoginEventMessage());
        activity.finish();
    }

    /**
     * Dispatches on the server error code; any code not listed here only shows the message.
     */
    private void handleLoginError(String errorCode, String errorMsg, String pwd, String pwdMd5) {
        // For "-6" the message is a JSON user. Its mobile, area code and mobile type go to
        // AgainVerifyActivity together with the entered credentials, the mode and the remember
        // state. If parsing fails, the stack trace is printed and the user stays on this screen.
        if ("-6".equals(errorCode)) {//跳转再次验证界面
            try {
                Gson gson = new Gson();
                UserBean userInfo = gson.fromJson(errorMsg, UserBean.class);
                String mobile = userInfo.mobile;
                String areaCode = userInfo.areaCode;
                String mobileType = userInfo.mobileType;

                Intent intent = new Intent(activity, AgainVerifyActivity.class);

                intent.putExtra("tel", mobile);
                // Area "86" gives region "0"; any other code, including null, gives "1".
                if ("86".equals(areaCode)) {
                    region = "0";
                } else {
                    region = "1";
                }
                intent.putExtra("areaPhone", areaCode);
                intent.putExtra("phone", mEditLoginPhone.getText().toString());
                intent.putExtra("mobileType", mobileType);
                intent.putExtra("pwd", pwd);
                intent.putExtra("pwdMd5", pwdMd5);
                intent.putExtra("type", loginType);
                intent.putExtra("region", region);
                intent.putExtra("isRemember", mCbRemember.isChecked());
                startActivity(intent);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("-5".equals(errorCode)) {//提示联系客服
            showContactServiceDialog(errorMsg);
        } else if ("-3".equals(errorCode)) {
            if ("RAB".equals(loginType)) {
                ToastHelper.showToast(activity, errorMsg);
            } else {
                new AccountErrorDialog(activity, loginType, false, view -> openVertifyActivity(view)).getDialog().show();
            }
        } else {
            ToastHelper.showToast(activity, errorMsg);
        }
    }

    @SensorsDataInstrumented
    private void openVertifyActivity(View view) {
        Activity activity = LoginFragment.this.activity;
        String loginType1 = loginType;
        String register_title_phone =  "PHONE".equals(loginType1) ? Utils.getString(R.string.register_title_phone)
                : Utils.getString(R.string.register_title_email);
        VertifyActivity.start(activity, loginType1, "0", register_title_phone, mEditLoginPhone.getText().toString(), 1000, areaPhone);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showContactServiceDialog(String content) {
        // The positive button opens customer service. The negative callback is empty.
        DialogUtils.showDialog(activity, content, "联系客服", "取消", new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                CustomerServiceUtils.openCustomerService(LoginFragment.this.activity);
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
    }

    /**
     * Saves the new user's switch values. Every key except the first includes tokenCustomerId, so
     * each account keeps its own settings. It must run after refreshUser so that ub and
     * tokenCustomerId belong to the user who just logged in.
     */
    private void saveUserSwitches() {
        UserBean ub = LaiXiApplication.ub;
        PrefsHelper.putStringValue(activity, "key_msghighlines_switchs", ub.sendGoddess);
        PrefsHelper.putStringValue(activity, "goddessFlag" + LaiXiApplication.tokenCustomerId, ub.goddessFlag);
        PrefsHelper.putFlag(activity, LaiXiApplication.tokenCustomerId + "DISTANCE_FLAG", ub.distanceOpenFlag);
        // Adding an empty string turns the value into its string form before it is saved.
        PrefsHelper.putStringValue(activity, "private_dynamic_flag" + LaiXiApplication.tokenCustomerId, ub.sensitiveContentFlag + "");
        PrefsHelper.putStringValue(activity, "giftFlag" + LaiXiApplication.tokenCustomerId, ub.giftFlag);
        PrefsHelper.putStringValue(activity, "giftOutFlag" + LaiXiApplication.tokenCustomerId, ub.giftOutDisplayFlag);
        PrefsHelper.putStringValue(activity, "work_place" + LaiXiApplication.tokenCustomerId, ub.workplaceFlag);
        PrefsHelper.putStringValue(activity, "key_shopmsg_switch" + LaiXiApplication.tokenCustomerId, ub.sendActionFlag);
        PrefsHelper.putStringValue(activity, "key_shopservice_switch" + LaiXiApplication.tokenCustomerId, ub.sendServiceFlag);
        PrefsHelper.putStringValue(activity, LaiXiApplication.tokenCustomerId + PrefsHelper.isChargeFlag, ub.isChargeFlag);
    }

    /**
     * Sends two broadcasts with different actions, each carrying "IsMoreThanFive" set to "3".
     */
    private void sendLoginBroadcasts() {
        Intent intentSelect = new Intent();
        intentSelect.setAction("com.rablive.select.SENDBROADCAST");
        intentSelect.putExtra("IsMoreThanFive", "3");
        activity.sendBroadcast(intentSelect);
        Intent intentTip = new Intent();
        intentTip.setAction("com.rablive.tips.SENDBROADCAST");
        intentTip.putExtra("IsMoreThanFive", "3");
        activity.sendBroadcast(intentTip);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Replaces the account and clears the password only when the new phone differs from the
     * trimmed input, so the same number keeps the typed password. An empty area keeps the current
     * label.
     */
    public void fillPhoneAndArea(String phone, String area) {
        if (!mEditLoginPhone.getText().toString().trim().equals(phone)) {
            mEditLoginPhone.setText(phone);
            mEditLoginPhone.setSelection(mEditLoginPhone.getText().toString().trim().length());
            mEditLoginPwd.setText("");
        }
        if (!TextUtils.isEmpty(area)) {
            mTvAreaPhone.setText(area);
        }
    }

    @Subscribe
    public void selectedAreaCodeSuccess(Event.AreaCodeSelected event) {
        mTvAreaPhone.setText(event.getAreaCodeBean().getCode());
    }

    @Override
    public void showUserInfo(UserBean userBean) {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismiss();
        }
        Gson gson = new Gson();
        String json = gson.toJson(userBean);
        saveLoginAndNavigate(json, mEditLoginPhone.getText().toString().trim(), password, passwordMd5);
    }

    @Override
    public void showAccount(String code, String message) {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismiss();
        }
        handleLoginError(code, message, password, passwordMd5);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showThirdParty(String account, String nickName, String openID, String type, String checkCode, OtherLoginLabelBean item, int options) {

    }
}
