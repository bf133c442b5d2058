/*
 * Lets a user sign in with an account and password on a screen whose labels come from an
 * OtherLoginLabelBean in the launch Intent, while also carrying third-party identity data
 * (nickname, token, openid, photo, unionid, type) from an earlier step. The password path builds a
 * parameter map for the injected LoginPresenter, which answers through showUserInfo on success or
 * showAccount on error. On success the user JSON, credentials and per-user switches go to
 * preferences, a LoginEventMessage is posted and MainActivity opens. The third-party path runs
 * UMShareAPI OAuth, then profile lookup, then checkThirdPartyAccount, which either logs in through
 * LoginService or hands off to SettingSexAndAgeActivity. The fields account, password and
 * passwordMd5 are set in submitLogin and read again when the presenter calls back.
 */
package com.fennoren.ziliao.ui.activities.me.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.base.annotation.InjectPresenter;
import com.fennoren.ziliao.base.annotation.PresenterBinding;
import com.fennoren.ziliao.bean.EventMessage.LoginEventMessage;
import com.fennoren.ziliao.bean.OtherLoginLabelBean;
import com.fennoren.ziliao.bean.QqLoginBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.bean.WebLoginBean;
import com.fennoren.ziliao.bean.WxLoginBean;
import com.fennoren.ziliao.http.account.AccountBindService;
import com.fennoren.ziliao.http.account.LoginService;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.activities.MainActivity;
import com.fennoren.ziliao.ui.activities.me.AgainVerifyActivity;
import com.fennoren.ziliao.ui.mvp.contract.LoginContract;
import com.fennoren.ziliao.ui.mvp.presenter.LoginPresenter;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.CustomerServiceUtils;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account 账号登录
 */
@PresenterBinding(presenter = LoginPresenter.class)

public class RabLoginCheckActivity extends BaseActivity
        implements LoginContract.LoginView {
    /**
     * ButterKnife fills these views from the layout set in initView; initData writes to them, so
     * binding has to happen before it runs.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_check_label)
    TextView tvCheckLabel;
    @BindView(R.id.tv_check_rab)
    TextView tvCheckRab;
    @BindView(R.id.edit_rab_count)
    EditText editRabCount;
    @BindView(R.id.edit_rab_pwd)
    EditText editRabPwd;
    @BindView(R.id.tv_warn_red_tip)
    TextView tvWarnRedTip;
    @BindView(R.id.tv_warn_red_tip_two)
    TextView tvWarnRedTipTwo;
    @BindView(R.id.tv_warn_red_tip_three)
    TextView tvWarnRedTipThree;

    /**
     * Created in initData and needed by the three platform login methods and by onActivityResult;
     * calling them before initData would fail on a null reference.
     */
    private UMShareAPI shareApi;
    /**
     * Read from the "type" extra with a default of 0. In submitLogin it picks regType: 1 sends
     * "2", 2 sends "1", 3 sends "3", and any other value, 0 included, sends no regType.
     */
    private int loginType;
    /**
     * These five values come from the launch Intent and are only passed on, to the login
     * parameters and to SettingSexAndAgeActivity.
     */
    private String unionId;
    private String openId;
    private String photo;
    private String accessToken;
    private String nickName;
    @InjectPresenter
    LoginPresenter presenter;
    /**
     * After a submit passes validation this holds the prefixed account (prefix plus phone), and
     * showUserInfo later saves that value.
     */
    private String account;
    /**
     * MD5 of the typed password. It is sent to the server, saved on success and forwarded to
     * AgainVerifyActivity on code "-6".
     */
    private String passwordMd5;
    private String password;


    /**
     * The extra keys written here ("loginLabelBean", "type", "openID", "unionid" and the others)
     * must match the keys initData reads, or those fields stay null or 0.
     */
    public static void start(Context context, int type,
                             OtherLoginLabelBean loginLabelBean,
                             String nickName,
                             String accessToken,
                             String openID,
                             String photo, String unionid) {
        Intent intent = new Intent(context,
                RabLoginCheckActivity.class);
        intent.putExtra("loginLabelBean", loginLabelBean);
        intent.putExtra("type", type);
        intent.putExtra("nickName", nickName);
        intent.putExtra("accessToken", accessToken);
        intent.putExtra("openID", openID);
        intent.putExtra("photo", photo);
        intent.putExtra("unionid", unionid);
        context.startActivity(intent);
    }

    /**
     * Only sets the layout; the views and fields are filled in initData.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_rab_login_check);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        super.initData();
        shareApi = UMShareAPI.get(this);
        tvTitle.setText("登录");
        mTvRight.setText("联系客服");
        mTvRight.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // If the bean is missing, the labels and hints keep their layout defaults. A null label
        // inside a present bean shows as the text "null", because "" + null gives "null".
        OtherLoginLabelBean loginLabelBean = (OtherLoginLabelBean) intent.getSerializableExtra("loginLabelBean");
        loginType = intent.getIntExtra("type", 0);
        nickName = intent.getStringExtra("nickName");
        accessToken = intent.getStringExtra("accessToken");
        openId = intent.getStringExtra("openID");
        photo = intent.getStringExtra("photo");
        unionId = intent.getStringExtra("unionid");
        if (loginLabelBean != null) {
            tvCheckLabel.setText("" + loginLabelBean.label1);
            tvCheckRab.setText("" + loginLabelBean.label2);
            editRabCount.setHint("" + loginLabelBean.label3);
            editRabPwd.setHint("" + loginLabelBean.label4);
            tvWarnRedTip.setText("" + loginLabelBean.label5);
            tvWarnRedTipTwo.setText("" + loginLabelBean.label6);
            tvWarnRedTipThree.setText("" + loginLabelBean.label7);
        }

    }

    /**
     * All four clickable views route through this switch. The third-party registration button
     * finishes after starting SettingSexAndAgeActivity, so going back skips this screen.
     */
    @OnClick({R.id.btn_back, R.id.tv_right, R.id.txt_rab_check_submit, R.id.txt_rab_check_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.txt_rab_check_submit://登录

                submitLogin();

                break;
            case R.id.tv_right://联系客服
                CustomerServiceUtils.openCustomerService(activityContext);

                break;
            case R.id.txt_rab_check_login:

                // Passes the Intent data on unchanged, so the registration screen gets the same
                // nickname, token, openid, photo, unionid and type.
                SettingSexAndAgeActivity.start(currentActivity,
                        nickName, accessToken, openId, photo, unionId, loginType);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Reads both fields, checks them, builds the request and hands it to the presenter; the result
     * arrives later in showUserInfo or showAccount.
     */
    private void submitLogin() {
        String phone = editRabCount.getText().toString();
        password = editRabPwd.getText().toString();
        // The hash is computed before the empty check, so the field is set even when validation
        // fails; it is only sent once both fields are non-empty.
        passwordMd5 = Utils.md5(password);


        // The static prefix LaiXiApplication.number goes in front of the typed phone; for example,
        // prefix P and phone 123 give P123.
        String tempTel = LaiXiApplication.number + phone;

        // The empty check runs on the bare phone, and only after it passes is account replaced by
        // the prefixed value.
        account = phone;
        if (TextUtils.isEmpty(account)) {
            ToastHelper.showToast(currentActivity, getString(R.string.toast_input_account));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastHelper.showToast(currentActivity, getString(R.string.toast_input_password));
            return;
        }
        account = tempTel;
        // Starts from the shared third-party parameter map; under the Map contract, the fixed keys
        // put next replace any same-named entries already in it.
        Map<String, String> params = Utils.getSameLoginParam(this, nickName, photo, accessToken, unionId, openId, loginType);
        params.put("account", account);
        params.put("password", passwordMd5);
        params.put("loginType", "1");
        params.put("token", "");
        params.put("code", "");
        params.put("mobileType", "");
        params.put("fromType", "1");

        params.put("areaCode", "");
        // regions is the constant "2", so region is always sent as "2".
        String regions = "2";
        params.put("region", TextUtils.isEmpty(regions) ? "" : regions);
        if (loginType == 1) {
            params.put("regType", String.valueOf(2));
        } else if (loginType == 2) {
            params.put("regType", String.valueOf(1));
        } else if (loginType == 3) {
            params.put("regType", String.valueOf(3));
        }

        // Both presenter callbacks, showUserInfo and showAccount, begin by dismissing this loading
        // dialog.
        showLoading("正在验证...");
        presenter.loginByPassword(params);

    }

    /**
     * Stops with a toast if WeChat is not installed. Otherwise the OAuth result reaches
     * oauthListener, which relies on onActivityResult forwarding to shareApi.
     */
    public void loginWeChat() {
        if (!shareApi.isInstall(RabLoginCheckActivity.this, SHARE_MEDIA.WEIXIN)) {
            ToastHelper.showToast(currentActivity, getString(R.string.toast_waz));
            return;
        }
        ToastHelper.showToast(currentActivity, getString(R.string.toast_qdwx));

        SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
        shareApi.doOauthVerify(RabLoginCheckActivity.this, share_media, oauthListener);
    }

    /**
     * Same flow as loginWeChat, for QQ.
     */
    public void loginQq() {
        if (!shareApi.isInstall(RabLoginCheckActivity.this, SHARE_MEDIA.QQ)) {
            ToastHelper.showToast(currentActivity, getString(R.string.toast_waz_qq));
            return;
        }
        ToastHelper.showToast(currentActivity, getString(R.string.toast_qdqq));
        SHARE_MEDIA share_media = SHARE_MEDIA.QQ;
        shareApi.doOauthVerify(RabLoginCheckActivity.this, share_media, oauthListener);
    }

    /**
     * Same flow as loginWeChat, for Sina Weibo.
     */
    public void loginSina() {
        if (!shareApi.isInstall(RabLoginCheckActivity.this, SHARE_MEDIA.SINA)) {
            ToastHelper.showToast(currentActivity, getString(R.string.toast_waz_sina));
            return;
        }
        ToastHelper.showToast(currentActivity, getString(R.string.toast_qdsina));
        SHARE_MEDIA share_media = SHARE_MEDIA.SINA;
        shareApi.doOauthVerify(RabLoginCheckActivity.this, share_media, oauthListener);
    }

    /**
     * Asks the server whether this openid is already bound for the given type, sent as a string
     * such as "1". A bound id logs straight in; an unbound one goes to registration.
     */
    private void checkThirdPartyAccount(final String name, final String accessToken, final String openid,
                                        final String photo,
                                        final String unionid,
                                        final int loginType) {
        AccountBindService service = new AccountBindService();
        try {
            service.bindOpenId(openid, loginType + "", currentActivity, new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleResponse((String) o);
                }

                // For example, {"code":"0"} leads to performLogin, and {"code":"2"} opens
                // SettingSexAndAgeActivity and finishes. A reply without "code" makes getString
                // throw, which is caught, so nothing visible happens and the screen stays open.
                public void handleResponse(String result) {
                    try {
                        JSONObject bind = new JSONObject(result);
                        String code = bind.getString("code");
                        if ("0".equals(code)) {

                            performLogin(accessToken, unionid, openid,
                                    loginType);
                        } else {
                            SettingSexAndAgeActivity.start(currentActivity,
                                    name, accessToken, openid, photo, unionid, loginType);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    ToastHelper.showToast(currentActivity, errorMessage);
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Runs the third-party login with device details. An empty device id becomes "android_0", and
     * runs of spaces are removed from the model, so "A B  C" becomes "ABC".
     */
    private void performLogin(String accessToken, String unionid, String openid,
                              int loginType) {
        showLoading(getString(R.string.dialog_logining));
        try {
            LoginService service = new LoginService();

            service.loginWithThirdParty(accessToken, "", unionid, "", "", TextUtils.isEmpty(DeviceUtils.getDeviceId((Context) currentActivity)) ? "android_0" : DeviceUtils.getDeviceId((Context) currentActivity), DeviceUtils.getOsVersion(), DeviceUtils.getDeviceModel().replaceAll(" +", ""), JPushInterface.getRegistrationID(this), "", openid, loginType, currentActivity, "", "", currentActivity, new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleResponse((String) o);
                }

                public void handleResponse(String result) {
                    // The raw response is stored under key_user_info before getUser_2 runs, and ub
                    // and saveUserSwitches both read LaiXiApplication only after that call.
                    dismissLoading();
                    PrefsHelper.putString2(currentActivity, "key_user_info", result);
                    LaiXiApplication.getUser_2();
                    UserBean ub = LaiXiApplication.ub;
                    //开关参数
                    saveUserSwitches();
                    //保存openid
                    PrefsHelper.putString2(currentActivity, "openid", openid);
                    PrefsHelper.putFlag(currentActivity, "key_video_online_switch", ub.videoOnlineMsgFlag);
                    PrefsHelper.putFlag(currentActivity, "key_author_switch", ub.anchorOnlineMsgFlag);
                    //绑定微信
                    PrefsHelper.putFlag(currentActivity, "KEY_BOUND_WX_FLAG", ub.isBoundWeiXin);
                    //短信提醒
                    PrefsHelper.putFlag(currentActivity, PrefsHelper.updateSmsAlertFlag, ub.smsAlertFlag);
                    //被推荐
                    PrefsHelper.putFlag(currentActivity, PrefsHelper.beRecommendedFlag, ub.beRecommendedFlag);
                    PrefsHelper.putString2(currentActivity, "key_user_mobile_new", ub.mobile);
                    // Unlike the password path, this path writes "0" to key_set_pwd and does not
                    // touch the saved credential keys.
                    PrefsHelper.putStringValue(currentActivity, "key_set_pwd", "0");
                    ToastHelper.showToast(currentActivity, getString(R.string.toast_login_sueccess));
                    Intent intent = new Intent(currentActivity, MainActivity.class);
                    intent.putExtra("ExitCode", 0);
                    // Here the login event is posted before MainActivity starts; saveLoginInfo
                    // does the same two steps in the opposite order.
                    EventBus.getDefault().post(new LoginEventMessage());
                    startActivity(intent);
                    Analytics.trackEvent(LaiXiApplication.tokenCustomerId);
                    finish();
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    dismissLoading();
                    // Code "-5" opens the contact-support dialog; every other failure only shows
                    // the server message.
                    if (errorCode.equals("-5")) {
                        showContactServiceDialog(errorMessage);
                    } else {
                        ToastHelper.showToast(currentActivity, errorMessage);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Once the OAuth step finishes it only asks for the platform profile. The actual login work is
     * done by userInfoListener.
     */
    private UMAuthListener oauthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            shareApi.getPlatformInfo(currentActivity, platform, userInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Auth errors and cancels only show a toast; no login state is changed.
            ToastHelper.showToast(getApplicationContext(), getString(R.string.toast_sq_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastHelper.showToast(getApplicationContext(), getString(R.string.toast_sq_cancel));
        }
    };

    /**
     * Turns the platform profile into the matching bean and picks the type code: WeChat uses 1 and
     * sends unionid, QQ uses 2 with an empty unionid, and Sina uses 3 with the bean's id as the
     * openid.
     */
    private UMAuthListener userInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // If data is null, nothing happens and no message appears.
            if (null != data) {
                try {
                    // The map is turned into JSON, parsed by JSONObject and printed again for
                    // Gson, so Gson reads the same keys the platform returned.
                    String loginData = Utils.map2Json(data);
                    JSONObject jo;
                    // the platform data carries the access token, so only the platform is logged
                    LogUtil.log("loginData :" + platform);
                    Gson gson = new Gson();
                    jo = new JSONObject(loginData);
                    if (platform == SHARE_MEDIA.WEIXIN) {
                        // 微信登录
                        WxLoginBean wxLoginBean = gson.fromJson(jo.toString(), WxLoginBean.class);
                        checkThirdPartyAccount(wxLoginBean.screen_name, wxLoginBean.access_token,
                                wxLoginBean.openid, wxLoginBean.profile_image_url,
                                wxLoginBean.unionid, 1);
                    } else if (platform == SHARE_MEDIA.QQ) {
                        // QQ 登录
                        QqLoginBean qqLoginBean = gson.fromJson(jo.toString(), QqLoginBean.class);
                        checkThirdPartyAccount(qqLoginBean.screen_name, qqLoginBean.access_token,
                                qqLoginBean.openid, qqLoginBean.profile_image_url,
                                "", 2);
                    } else if (platform == SHARE_MEDIA.SINA) {
                        // 微博登录
                        WebLoginBean webLoginBean = gson.fromJson(jo.toString(), WebLoginBean.class);
                        checkThirdPartyAccount(webLoginBean.screen_name, webLoginBean.access_token, webLoginBean.id, webLoginBean.profile_image_url, "", 3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Two toasts are shown: a fixed English text followed by the localized login-failure
            // string.
            ToastHelper.showToast(getApplicationContext(), "get fail");
            ToastHelper. showToast(currentActivity, getString(R.string.toast_login_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastHelper.showToast(getApplicationContext(), getString(R.string.toast_cancel_login));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI gets its OAuth results through this forward; without it, oauthListener and
        // userInfoListener are not called.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Success callback for the password login. The bean is turned back into JSON and saved
     * together with the values captured in submitLogin.
     */
    @Override
    public void showUserInfo(UserBean userBean) {
        dismissLoading();
        String json = new Gson().toJson(userBean);
        saveLoginInfo(json, account, password, passwordMd5);
    }

    /**
     * Error callback for the password login; the code decides which branch of handleLoginError
     * runs.
     */
    @Override
    public void showAccount(String code, String msg) {
        dismissLoading();
        handleLoginError(code, msg, password, passwordMd5);
    }

    /**
     * On code "-6" the message body is parsed as a UserBean and the user is sent to
     * AgainVerifyActivity. A null parse returns without any feedback, and only JsonSyntaxException
     * is caught here.
     */
    private void handleLoginError(String errorCode, String errorMessage, String pwd, String pwdMd5) {
        if ("-6".equals(errorCode)) {
            try {
                UserBean user = new Gson().fromJson(errorMessage, UserBean.class);
                if (user == null) {
                    return;
                }
                String mobile = user.mobile;
                String areaCode = user.areaCode;// 区域编码
                String mobileType = user.mobileType;
                Intent intent = new Intent(currentActivity,
                        AgainVerifyActivity.class);

                intent.putExtra("tel", mobile);

                // Region is "0" only when areaCode is exactly "86". For example, "852" gives "1",
                // and a null areaCode also gives "1" because "86".equals(null) is false.
                String regionParam = "0";

                if (!"86".equals(areaCode)) {
                    regionParam = "1";
                }
                intent.putExtra("areaPhone", areaCode);
                // The phone is re-read from the field without the prefix, while the password
                // values are the ones captured at submit time.
                intent.putExtra("phone", editRabCount.getText().toString());
                intent.putExtra("mobileType", mobileType);
                intent.putExtra("pwd", pwd);
                intent.putExtra("pwdMd5", pwdMd5);
                intent.putExtra("type", "RAB");
                intent.putExtra("region", regionParam);
                intent.putExtra("isRemember", true);
                startActivity(intent);
                finish();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else if ("-5".equals(errorCode)) {
            showContactServiceDialog(errorMessage);
        } else if ("-3".equals(errorCode)) {
            ToastHelper.showToast(currentActivity, errorMessage);
        } else {
            ToastHelper.showToast(currentActivity, errorMessage);
        }

    }

    /**
     * The positive button opens customer service; the negative callback does nothing more.
     */
    private void showContactServiceDialog(String errorMessage) {

        DialogUtils.showConfirmDialog(currentActivity, errorMessage, "联系客服", "取消", new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                CustomerServiceUtils.openCustomerService(currentActivity);
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            }
        });
    }

    /**
     * Saves the session in a fixed order. The user JSON is written first, then getUser_2 runs, and
     * only after that are ub and the per-user switches read.
     */
    private void saveLoginInfo(String jsonStr, String account, String password, String passwordMd5) {

        PrefsHelper.putString2(currentActivity, "key_user_info",
                jsonStr);
        LaiXiApplication.getUser_2();
        UserBean ub = LaiXiApplication.ub;
        saveUserSwitches();
        Analytics.trackEvent(LaiXiApplication.tokenCustomerId);
        // The account stored here is the prefixed value from submitLogin, not the bare phone the
        // user typed.
        PrefsHelper.putString2(currentActivity, "KEY_USER_PHONE_RAB_NUM", account);
        PrefsHelper.putString2(currentActivity,
                "KEY_USER_PHONE_RAB_PSD", password);
        PrefsHelper.putBoolean(currentActivity,
                "KEY_REMEBER_RAB", true);
        PrefsHelper.putString2(currentActivity,
                "KEY_USER_PHONE_RAB_PSD_MD5", passwordMd5);
        PrefsHelper.putString2(currentActivity,
                "key_user_login_type", "RAB");
        PrefsHelper.putString2(currentActivity,
                "key_user_mobile_new", ub.mobile);
        PrefsHelper.putFlag(currentActivity, "key_video_online_switch", ub.videoOnlineMsgFlag);
        PrefsHelper.putFlag(currentActivity, "key_author_switch", ub.anchorOnlineMsgFlag);
        //绑定微信
        PrefsHelper.putFlag(currentActivity, "KEY_BOUND_WX_FLAG", ub.isBoundWeiXin);
        //短信提醒
        PrefsHelper.putFlag(currentActivity, PrefsHelper.updateSmsAlertFlag, ub.smsAlertFlag);
        //被推荐
        PrefsHelper.putFlag(currentActivity, PrefsHelper.beRecommendedFlag, ub.beRecommendedFlag);
        PrefsHelper.putString2(currentActivity,
                "key_user_MD5", passwordMd5);
        // The key_user_pwd entry is removed and key_user_pwd_flag is set to true, while the MD5 is
        // kept under key_user_MD5.
        PrefsHelper.removeKey(currentActivity, "key_user_pwd");
        PrefsHelper.putBoolean(currentActivity,
                "key_user_pwd_flag", true);
        ToastHelper.showToast(currentActivity, getString(R.string.toast_login_sueccess));
        Intent intent = new Intent(currentActivity, MainActivity.class);
        intent.putExtra("ExitCode", 0);
        // Both the activity start and the finish go through currentActivity rather than this.
        currentActivity.startActivity(intent);
        EventBus.getDefault().post(new LoginEventMessage());
        currentActivity.finish();
    }

    /**
     * Copies server-side switches from LaiXiApplication.ub into preferences. Most keys carry
     * tokenCustomerId as a prefix or suffix, so each user gets a separate entry;
     * key_msghighlines_switchs is the exception.
     */
    private void saveUserSwitches() {
        UserBean ub = LaiXiApplication.ub;
        PrefsHelper.putStringValue(currentActivity, "key_msghighlines_switchs", ub.sendGoddess);
        PrefsHelper.putStringValue(currentActivity, "goddessFlag" + LaiXiApplication.tokenCustomerId, ub.goddessFlag);
        PrefsHelper.putFlag(currentActivity, LaiXiApplication.tokenCustomerId + "DISTANCE_FLAG", ub.distanceOpenFlag);
        // The flag is joined with "" to turn it into a string; a null value would be stored as
        // "null".
        PrefsHelper.putStringValue(currentActivity, "private_dynamic_flag" + LaiXiApplication.tokenCustomerId, ub.sensitiveContentFlag + "");
        PrefsHelper.putStringValue(currentActivity, "giftFlag" + LaiXiApplication.tokenCustomerId, ub.giftFlag);
        PrefsHelper.putStringValue(currentActivity, "giftOutFlag" + LaiXiApplication.tokenCustomerId, ub.giftOutDisplayFlag);
        PrefsHelper.putStringValue(currentActivity, "work_place" + LaiXiApplication.tokenCustomerId, ub.workplaceFlag);
        PrefsHelper.putStringValue(currentActivity, "key_shopmsg_switch" + LaiXiApplication.tokenCustomerId, ub.sendActionFlag);
        PrefsHelper.putStringValue(currentActivity, "key_shopservice_switch" + LaiXiApplication.tokenCustomerId, ub.sendServiceFlag);

        PrefsHelper.putStringValue(currentActivity, LaiXiApplication.tokenCustomerId + PrefsHelper.isChargeFlag, ub.isChargeFlag);

      }

    /**
     * This screen ignores third-party data pushed by the presenter; that flow runs through the
     * listeners above instead.
     */
    @Override
    public void showThirdParty(String nickName, String accessToken, String openID, String photo, String unionid, OtherLoginLabelBean loginLabelBean, int loginType) {

    }

    /**
     * Messages the presenter sends through showToast are not shown on this screen.
     */
    @Override
    public void showToast(String msg) {

    }
}
