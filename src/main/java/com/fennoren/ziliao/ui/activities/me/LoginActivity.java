/*
 * Runs the login and registration screen. Two LoginFragment pages, phone and account, sit in a
 * ViewPager tied to a sliding tab bar, and the WeChat, QQ and Weibo entries go through UMShareAPI.
 * Third-party login takes two steps: authListener authorizes, then infoAuthListener fetches the
 * profile, maps it to a platform bean and hands it to doThirdPartyLogin, which calls
 * LoginPresenter. The presenter answers through the LoginView callbacks: showThirdParty picks a
 * further sign-up screen or presenter.register, and showUserInfo persists the user, posts a login
 * event, broadcasts and opens MainActivity. A registration result and a password-setup event both
 * end in switchToTab, which selects and prefills the matching page.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.base.annotation.PresenterBinding;
import com.fennoren.ziliao.base.annotation.InjectPresenter;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.EventMessage.LoginEventMessage;
import com.fennoren.ziliao.bean.OtherLoginLabelBean;
import com.fennoren.ziliao.bean.QqLoginBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.bean.WebLoginBean;
import com.fennoren.ziliao.bean.WxLoginBean;
import com.fennoren.ziliao.ui.activities.MainActivity;
import com.fennoren.ziliao.ui.activities.me.login.RabLoginCheckActivity;
import com.fennoren.ziliao.ui.activities.me.login.SettingSexAndAgeActivity;
import com.fennoren.ziliao.ui.activities.me.login.VertifyActivity;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.dialogs.LoginAccountOperationDialogFragment;
import com.fennoren.ziliao.ui.fragments.mine.LoginFragment;
import com.fennoren.ziliao.ui.mvp.contract.LoginContract;
import com.fennoren.ziliao.ui.mvp.presenter.LoginPresenter;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.CustomerServiceUtils;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ClickThrottle;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.KeyboardUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * PresenterBinding names LoginPresenter as the presenter for this LoginView, and every network
 * step below goes through the injected presenter field.
 */
@PresenterBinding(value = LoginPresenter.class)
public class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    /**
     * Request code passed only by the register branch of handleAccountOperation. onActivityResult
     * reads the type and value extras only when a result arrives with this code and RESULT_OK.
     */
    public static final int REQUEST_CODE = 1000;

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rlWeChatLogin)
    RelativeLayout mFlWxLogin;
    @BindView(R.id.rl_qq_login)
    RelativeLayout mRlQqLogin;
    @BindView(R.id.txt_login_or)
    TextView mTxtLoginOr;
    /**
     * Title bar container. initData zeroes its elevation so it casts no shadow above the tab bar.
     */
    @BindView(R.id.title_bar_container)
    View mContainer;
    @BindView(R.id.tab_home_pager)
    SlidingTabLayout tabHomePager;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvLogin)
    TextView tvLogin;

    @InjectPresenter
    LoginPresenter presenter;
    /**
     * Umeng entry point for install checks and OAuth. It also receives onActivityResult so the
     * platform callbacks can complete.
     */
    private UMShareAPI shareApi;
    private LoadingDialogFragment loadingDialog;
    /**
     * Both pages are created in initData. WeChat and QQ login require the agreement box checked on
     * both, and setAgreementChecked keeps the two in step.
     */
    private LoginFragment phoneLoginFragment;
    private LoginFragment rabLoginFragment;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_login_style);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("登录/注册");
        // The same instance serves every login button and the result forwarding in
        // onActivityResult.
        shareApi = UMShareAPI.get(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // setElevation exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mContainer.setElevation(0);
        }
        mBtnBack.setImageDrawable(Utils.getDrawable(R.drawable.icon_close_black));
        // Titles are positional. Index 0 labels the PHONE page and index 1 the RAB page, matching
        // the fragment order below and the indexes switchToTab selects.
        String[] titles = new String[]{"手机号", "来惜号"};
        List<Fragment> list = new ArrayList<>();
        // Assigning inside add keeps references to both pages for the agreement checks, prefilling
        // and setAgreementChecked.
        list.add(phoneLoginFragment = LoginFragment.newInstance("PHONE"));
        list.add(rabLoginFragment = LoginFragment.newInstance("RAB"));
        viewPager.setAdapter(new CommFragmentPageAdapter(getSupportFragmentManager(), list, titles));
        // An offscreen limit equal to the page count (2) keeps both fragments alive, so their
        // agreement state and typed fields survive tab switches.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setCurrentItem(0);
        tabHomePager.setViewPager(viewPager);
    }

    /**
     * CheckResult is suppressed because none of these subscriptions is stored or disposed here.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void bindClicks() {
        super.bindClicks();
        RxView.clicks(mBtnBack).subscribe(this::onBackClick);
        RxView.clicks(mFlWxLogin).subscribe(this::onWeChatClick);
        RxView.clicks(mRlQqLogin).subscribe(this::onQqClick);
        // The login text uses ClickThrottle's stream, while the other buttons use raw RxView
        // clicks.
        ClickThrottle.throttledClicks(tvLogin).subscribe(this::onLoginClick);
    }

    private void onBackClick(Object click) throws Exception {
        onBackPressed();
    }

    private void onWeChatClick(Object click) throws Exception {
        loginWithWeChat();
    }

    private void onQqClick(Object click) throws Exception {
        loginWithQq();
    }

    private void onLoginClick(Object click) throws Exception {
        showLoginOperationDialog("login");
    }

    /**
     * Opens the account dialog in the given mode. Whatever operation the user picks comes back
     * through the listener to handleAccountOperation. The dialog is shown under an empty tag.
     */
    public void showLoginOperationDialog(String ope) {
        LoginAccountOperationDialogFragment dialogFragment = LoginAccountOperationDialogFragment.newInstance(ope);
        dialogFragment.setOnOperationListener((operation, code) -> {
            handleAccountOperation(operation, code);
        });
        if (!dialogFragment.isAdded()) {
            dialogFragment.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Maps the dialog's choice to an action: login starts Weibo OAuth, and register and
     * password_back open VertifyActivity. code 0 selects phone and any other value selects email.
     * Only register passes REQUEST_CODE; password_back passes -1 instead. Unknown operations do
     * nothing.
     */
    private void handleAccountOperation(String operation, int code) {
        switch (operation) {
            case "login":
                loginWithWeibo();
                break;
            case "register":
                String type = code == 0 ? "PHONE" : "EMAIL";
                VertifyActivity.start(mActivity, type, "0", Utils.getString(code == 0 ? R.string.register_title_phone : R.string.register_title_email), "", REQUEST_CODE);
                break;
            case "password_back":
                VertifyActivity.start(mActivity, code == 0 ? "PHONE" : "EMAIL", "2", Utils.getString(R.string.forget_password_title), "", -1);
                break;
        }
    }


    public void onLoginCancel() {

    }

    /**
     * Starts WeChat OAuth after two gates. The agreement must be checked on both login pages, and
     * either page unchecked shows the agreement toast. The WeChat app must also be installed. On
     * success, authListener continues the flow.
     */
    public void loginWithWeChat() {
        if (!phoneLoginFragment.isAgreementChecked() || !rabLoginFragment.isAgreementChecked()) {
            ToastHelper.showToast(mContext, "请阅读并同意下方的<来惜用户使用协议>和<隐私政策>方可登录/注册来惜APP。");
            return;
        }
        boolean isInstall = shareApi.isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN);
        if (!isInstall) {
            ToastHelper.showToast(mActivity, getString(R.string.toast_waz));
            return;
        }
        ToastHelper.showToast(mActivity, getString(R.string.toast_qdwx));
        SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
        shareApi.doOauthVerify(LoginActivity.this, share_media, authListener);
    }

    public void onPolicyClick() {

    }

    /**
     * Same gating as loginWithWeChat, applied to QQ. authListener handles both platforms.
     */
    public void loginWithQq() {
        if (!phoneLoginFragment.isAgreementChecked() || !rabLoginFragment.isAgreementChecked()) {
            ToastHelper.showToast(mContext, "请阅读并同意下方的<来惜用户使用协议>和<隐私政策>方可登录/注册来惜APP。");
            return;
        }
        boolean isInstall = shareApi.isInstall(LoginActivity.this, SHARE_MEDIA.QQ);
        if (!isInstall) {
            ToastHelper.showToast(mActivity, getString(R.string.toast_waz_qq));
            return;
        }
        ToastHelper.showToast(mActivity, getString(R.string.toast_qdqq));
        SHARE_MEDIA qq = SHARE_MEDIA.QQ;
        shareApi.doOauthVerify(LoginActivity.this, qq, authListener);
    }

    /**
     * Weibo login has no agreement check, unlike WeChat and QQ. It only requires the Weibo app to
     * be installed before starting OAuth.
     */
    public void loginWithWeibo() {
        boolean isInstall = shareApi.isInstall(LoginActivity.this, SHARE_MEDIA.SINA);
        if (!isInstall) {
            ToastHelper.showToast(mActivity, getString(R.string.toast_waz_sina));
            return;
        }
        ToastHelper.showToast(mActivity, getString(R.string.toast_qdsina));
        SHARE_MEDIA qq = SHARE_MEDIA.SINA;
        shareApi.doOauthVerify(LoginActivity.this, qq, authListener);
    }


    public void onPhoneLogin() {

    }

    /**
     * First OAuth stage. Completion only authorizes, so it immediately requests the profile for
     * the same platform via infoAuthListener. The map passed here is not read.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            shareApi.getPlatformInfo(mActivity, share_media, infoAuthListener);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastHelper.showToast(getApplicationContext(), getString(R.string.toast_sq_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastHelper.showToast(getApplicationContext(), getString(R.string.toast_sq_cancel));
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Second stage. It turns the profile map into JSON, parses it into the platform's bean and
     * calls doThirdPartyLogin with a type code: 1 for WeChat, 2 for QQ, 3 for Weibo. QQ and Weibo
     * send an empty union id, and Weibo's id field takes the place of openid. A null map, another
     * platform or a parse failure leads to no request and no toast; a failure is only logged.
     */
    private UMAuthListener infoAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            if (map != null) {
                try {
                    String loginData = Utils.map2Json(map);
                    Gson gson = new Gson();
                    // Malformed JSON throws here and lands in the catch below, before any request
                    // is sent.
                    JSONObject jsonObject = new JSONObject(loginData);
                    if (platform == SHARE_MEDIA.WEIXIN) {//登入第三方平台
                        WxLoginBean wxLoginBean = gson.fromJson(jsonObject.toString(), WxLoginBean.class);
                        doThirdPartyLogin(wxLoginBean.screen_name, wxLoginBean.access_token, wxLoginBean.openid, wxLoginBean.profile_image_url, wxLoginBean.unionid, 1);//1表示微信登录
                    } else if (platform == SHARE_MEDIA.QQ) {
                        QqLoginBean qqLoginBean = gson.fromJson(jsonObject.toString(), QqLoginBean.class);
                        doThirdPartyLogin(qqLoginBean.screen_name, qqLoginBean.access_token, qqLoginBean.openid, qqLoginBean.profile_image_url, "", 2);
                    } else if (platform == SHARE_MEDIA.SINA) {
                        WebLoginBean webLoginBean = gson.fromJson(jsonObject.toString(), WebLoginBean.class);
                        doThirdPartyLogin(webLoginBean.screen_name, webLoginBean.access_token, webLoginBean.id, webLoginBean.profile_image_url, "", 3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastHelper.showToast(getApplicationContext(), "get fail");
            ToastHelper.showToast(mActivity, getString(R.string.toast_login_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

            ToastHelper.showToast(getApplicationContext(), getString(R.string.toast_cancel_login));
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };


    /*第三方登入*/
    private void doThirdPartyLogin(String nickname, String access_token, String openid, String headUrl, String unionId, int type) {
        // Shows the loading dialog first, which showThirdParty, showToast or showAccount later
        // dismisses. It then builds the shared parameters and calls the presenter with both the
        // map and the raw values.
        showLoadingDialog("正在请求，请稍后...");
        Map<String, String> params = buildLoginParams(nickname, headUrl, access_token, unionId, openid, type);
        // These puts come after building, so they replace any same-named entries returned by
        // getSameLoginParam. type and flag both carry the numeric platform code, e.g. "2" for QQ.
        params.put("type", String.valueOf(type));
        params.put("flag", String.valueOf(type));
        params.put("openid", openid);
        presenter.loginByThirdParty(params, nickname, access_token, openid, headUrl, unionId, type);
    }

    private Map<String, String> buildLoginParams(String nickname, String headUrl, String access_token, String unionId, String openid, int type) {
        // Argument order here differs from doThirdPartyLogin's: headUrl comes before access_token
        // and unionId before openid. The register call in showThirdParty uses this map without the
        // type, flag and openid additions.
        return Utils.getSameLoginParam(LoginActivity.this, nickname, headUrl, access_token, unionId, openid, type);
    }

    @Override
    public void initImmersionBar() {
        // Keyboard-aware immersion with dark status bar text on white. Each keyboard change is
        // forwarded to onLoadingResult.
        mImmersionBar.keyboardEnable(true).fitsSystemWindows(true).statusBarDarkFont(true).setOnKeyboardListener((isShow, requestCode) -> {
            onLoadingResult(isShow, requestCode);
        }).statusBarColor(R.color.white).init();

    }

    private void onLoadingResult(boolean isShow, int requestCode) {
        // isShow is ignored; only the listener's int value is stored through KeyboardUtil on every
        // keyboard change.
        KeyboardUtil.saveKeyboardHeight(mActivity, requestCode);
    }

    @Override
    public void showThirdParty(String nickname, String access_token, String openid, String headUrl, String unionId, OtherLoginLabelBean bean, int type) {
        // Handles a checked third-party identity. isHas 0 with isShow 0 opens
        // RabLoginCheckActivity and keeps this screen. isHas 0 with any other isShow opens
        // SettingSexAndAgeActivity and finishes this one. isHas 1 registers through the presenter
        // behind a new loading dialog. Any other isHas value leaves the screen idle with the
        // dialog dismissed.
        dismissLoadingDialog();
        if (bean.isHas == 0) {
            if (bean.isShow == 0) {
                RabLoginCheckActivity.start(mActivity, type, bean, nickname, access_token, openid, headUrl, unionId);
            } else {
                SettingSexAndAgeActivity.start(mActivity, nickname, access_token, openid, headUrl, unionId, type);
                finish();
            }
        } else if (bean.isHas == 1) {
            showLoadingDialog(getString(R.string.dialog_logining));
            presenter.register(buildLoginParams(nickname, headUrl, access_token, unionId, openid, type));
        }
    }

    @Override
    public void showToast(String msg) {
        // The loading dialog is dismissed before the toast, so a failed request leaves the screen
        // usable again.
        dismissLoadingDialog();
        ToastHelper.showToast(mActivity, msg);
    }


    @Override
    public void showUserInfo(UserBean user) {
        // Success path. It marks the agreement accepted, stores the user as JSON and reloads it
        // into LaiXiApplication.ub. The reload must come before saveUserSettings and the ubb
        // reads, because they use the application copy, not the argument. Only openid is taken
        // from the argument. It then toasts, posts LoginEventMessage, opens MainActivity with
        // ExitCode 0, broadcasts, logs the customer id and finishes.
        PrefsHelper.putWelcomeBoolean(mContext, "agreement_success", true);
        dismissLoadingDialog();
        PrefsHelper.putString2(mActivity, "key_user_info", new Gson().toJson(user));
        LaiXiApplication.reloadUser();
        UserBean ubb = LaiXiApplication.ub;
        saveUserSettings();
        PrefsHelper.putString2(mActivity, "openid", user.openId);
        PrefsHelper.putString2(mActivity, "key_video_online_switch", ubb.videoOnlineMsgFlag);
        PrefsHelper.putString2(mActivity, "key_author_switch", ubb.anchorOnlineMsgFlag);
        PrefsHelper.putFlag(mActivity, "KEY_BOUND_WX_FLAG", ubb.isBoundWeiXin);
        PrefsHelper.putString2(mActivity, PrefsHelper.updateSmsAlertFlag, ubb.smsAlertFlag);
        PrefsHelper.putString2(mActivity, PrefsHelper.beRecommendedFlag, ubb.beRecommendedFlag);
        PrefsHelper.putString2(mActivity, "key_user_mobile_new", ubb.mobile);
        // key_set_pwd is reset to "0" on every successful login.
        PrefsHelper.putStringValue(mActivity, "key_set_pwd", "0");
        ToastHelper.showToast(mActivity, getString(R.string.toast_login_sueccess));
        Intent intent = new Intent(mActivity, MainActivity.class);
        intent.putExtra("ExitCode", 0);
        EventBus.getDefault().post(new LoginEventMessage());
        startActivity(intent);
        sendRefreshBroadcasts();
        Analytics.trackEvent(LaiXiApplication.tokenCustomerId);
        finish();
    }


    @Override
    public void showAccount(String code, String msg) {
        dismissLoadingDialog();
        if ("-5".equals(code)) {
            showServiceDialog(msg);
        } else {
            ToastHelper.showToast(mActivity, msg);
        }
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    /**
     * Confirm dialog whose positive button opens customer service. The negative button does
     * nothing beyond closing.
     */
    private void showServiceDialog(String msg) {
        DialogUtils.showConfirmDialog(mActivity, msg, "联系客服", "取消", new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                CustomerServiceUtils.openCustomerService(mActivity);
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
    }

    /**
     * Copies per-user switches from LaiXiApplication.ub into preferences. All keys except
     * key_msghighlines_switchs carry tokenCustomerId as a prefix or suffix, so values stay
     * separate for each customer id, so reloadUser must already have set that id.
     */
    private void saveUserSettings() {
        UserBean u = LaiXiApplication.ub;
        PrefsHelper.putStringValue(mActivity, "key_msghighlines_switchs", u.sendGoddess);
        PrefsHelper.putStringValue(mActivity, "goddessFlag" + LaiXiApplication.tokenCustomerId, u.goddessFlag);
        PrefsHelper.putFlag(mActivity, LaiXiApplication.tokenCustomerId + "DISTANCE_FLAG", u.distanceOpenFlag);
        PrefsHelper.putStringValue(mActivity, "private_dynamic_flag" + LaiXiApplication.tokenCustomerId, u.sensitiveContentFlag + "");
        PrefsHelper.putStringValue(mActivity, "giftFlag" + LaiXiApplication.tokenCustomerId, u.giftFlag);
        PrefsHelper.putStringValue(mActivity, "giftOutFlag" + LaiXiApplication.tokenCustomerId, u.giftOutDisplayFlag);
        PrefsHelper.putStringValue(mActivity, "work_place" + LaiXiApplication.tokenCustomerId, u.workplaceFlag);
        PrefsHelper.putStringValue(mActivity, "key_shopmsg_switch" + LaiXiApplication.tokenCustomerId, u.sendActionFlag);
        PrefsHelper.putStringValue(mActivity, "key_shopservice_switch" + LaiXiApplication.tokenCustomerId, u.sendServiceFlag);
        PrefsHelper.putStringValue(mActivity, LaiXiApplication.tokenCustomerId + PrefsHelper.isChargeFlag, u.isChargeFlag);
    }

    private void sendRefreshBroadcasts() {
        // Sends two implicit broadcasts, one per action, each carrying IsMoreThanFive set to "3",
        // so receivers registered for either action are notified.
        Intent intent = new Intent();
        intent.setAction("com.rablive.select.SENDBROADCAST");
        intent.putExtra("IsMoreThanFive", "3");
        sendBroadcast(intent);

        Intent intentTips = new Intent();
        intentTips.setAction("com.rablive.tips.SENDBROADCAST");
        intentTips.putExtra("IsMoreThanFive", "3");
        sendBroadcast(intentTips);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles both the registration result and Umeng's OAuth return. A RESULT_OK under
        // REQUEST_CODE with non-null type and value switches tabs. The early return on a null type
        // or value also skips the shareApi forwarding for that result. All other results reach
        // shareApi.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String type = bundle.getString("type");
                String value = bundle.getString("value");
                String areaPhone = bundle.getString("areaPhone");
                if (type == null || value == null) {
                    return;
                }
                switchToTab(type, value, areaPhone);
            }
        }
        shareApi.onActivityResult(requestCode, resultCode, data);
    }


    //点击输入框以外区域（标签栏除外）时收起键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is tested, so a gesture can hide the keyboard only at its start. A null
        // focus makes isTouchOutsideEditText return false, so v is never dereferenced when nothing
        // has focus. The event always continues to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (!isTouchInsideTabs(event)) {
                if (isTouchOutsideEditText(v, event)) {
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Returns true only when v is an EditText and the touch is not strictly inside its window
        // bounds. Any other focused view, or none, returns false and keeps the keyboard. Example:
        // a field at (40,300) sized 200x60 spans x 40..240 and y 300..360. A touch at (100,330) is
        // inside, while one exactly at x=40 counts as outside because the comparisons are strict.
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }

        return false;
    }

    private boolean isTouchInsideTabs(MotionEvent event) {
        // Same strict bounds test as for the text field, applied to the tab bar, so tapping a tab
        // never hides the keyboard.
        int[] l = {0, 0};
        tabHomePager.getLocationInWindow(l);
        int left = l[0],
                top = l[1],
                bottom = top + tabHomePager.getHeight(),
                right = left + tabHomePager.getWidth();
        return event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom;
    }

    @Subscribe
    public void onAgainLogin(Event.SettingPwsSuccess event) {
        // EventBus subscriber for a finished password setup. It delivers only while the activity
        // is registered with EventBus, and reuses switchToTab to open and prefill the right page.
        if (event == null) return;
        switchToTab(event.type, event.value, event.areaPhone);
    }

    private void switchToTab(String type, String value, String areaPhone) {
        // PHONE selects page 0 and prefills number and area code. EMAIL selects page 1 without
        // prefilling. Any other type, or a null type or value, does nothing. The pager and tab bar
        // are set together so they stay aligned.
        if (type == null || value == null) {
            return;
        }
        if (type.equals("PHONE")) {
            viewPager.setCurrentItem(0);
            tabHomePager.setCurrentTab(0);
            phoneLoginFragment.fillPhoneAndArea(value, areaPhone);
        } else if (type.equals("EMAIL")) {
            viewPager.setCurrentItem(1);
            tabHomePager.setCurrentTab(1);
        }
    }

    public void setAgreementChecked(boolean isChecked) {
        // One checkbox state is pushed to both pages, which keeps the WeChat and QQ gate (it needs
        // both checked) consistent with what the user ticked on either page.
        rabLoginFragment.setAgreementChecked(isChecked);
        phoneLoginFragment.setAgreementChecked(isChecked);
    }
}
