/*
 * Collects the gender and birth year-month on the last registration step and submits the
 * registration for one of three paths: phone, email or third-party login. The choice of path is
 * set by the extras that startPhoneRegister or start put on the Intent. A submit click validates
 * the inputs and shows SexDialogFragment. Its OnConvert callback builds the request map and hands
 * it to UserInfoPresenter. The presenter answers through showUser or showLoginError. On success
 * the user JSON and its flags are stored, the location is uploaded and an invite code may be
 * bound. Every path then ends in gotoMainActivity, which opens MainActivity and finishes this
 * screen.
 */
package com.fennoren.ziliao.ui.activities.me.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.base.annotation.InjectPresenter;
import com.fennoren.ziliao.base.annotation.PresenterBinding;
import com.fennoren.ziliao.bean.EventMessage.RegisterEvent;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.LiveApi;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.http.account.LoginService;
import com.fennoren.ziliao.http.request.handler.InviteHandler;
import com.fennoren.ziliao.ui.activities.MainActivity;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.dialogs.SexDialogFragment;
import com.fennoren.ziliao.ui.mvp.contract.PasswordLoginContract;
import com.fennoren.ziliao.ui.mvp.presenter.UserInfoPresenter;
import com.fennoren.ziliao.util.ChannelUtil;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.FragmentTagUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;
import com.fm.openinstall.OpenInstall;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：注册时设置用户性别和年龄
 */
@PresenterBinding(value = UserInfoPresenter.class)
public class SettingSexAndAgeActivity extends BaseActivity implements SexDialogFragment.ConvertListener,
        PasswordLoginContract.PasswordLoginView {

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    private LoginService requestHelper;
    private LiveApi registerApi;
    //性别
    @BindView(R.id.rb_male)
    RadioButton mRbMale;
    @BindView(R.id.rb_female)
    RadioButton mRbFemale;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.txt_submit)
    TextView mTxtSubmit;
    @BindView(R.id.tv_xy)
    TextView mTvXy;

    // 用户登录的类型phone,weixin...
    private String loginType;
    // 密码
    private String password;
    // 手机号
    private String phone;
    // 区域码
    private String areaPhone;
    // 手机号类型
    private String mobileType;
    // 验证码
    private String code;
    // accessToken
    private String accessToken;
    // 第三方登录返回结果
    private String unionId;
    // 渠道ID
    private String downloadSource;
    // 推荐码（分享ID）
    private String shareId;
    // 1：微信   2：qq  其他：微博
    private int flag;
    // 昵称
    private String nickname;
    // 第三方登录返回的openID
    private String openId;
    private String photo;
    // 年龄
    private int age = 0;
    // 性别
    private String sex = "0";
    private String phoneImei;// 手机imei(设备标识)
    private String phoneVersion;// 获取Android版本
    private String phoneModel;// 获取Android型号
    private LoadingDialogFragment loadingDialog;// 加载
    private ApiImpl apiClient = new ApiImpl();
    @InjectPresenter
    private UserInfoPresenter presenter;

    /**
     * 手机注册
     */
    public static void startPhoneRegister(Context context, String mobileType, String password, String phone, String code, String type, String areaPhoneStr) {
        // Only this entry point sets the "type" extra. OnConvert relies on it to pick the phone or
        // email endpoint, and for email the address travels in the "phone" extra.
        context.startActivity(new Intent(context, SettingSexAndAgeActivity.class)
                .putExtra("password", password)
                .putExtra("phone", phone)
                .putExtra("mobileType", mobileType)
                .putExtra("code", code)
                .putExtra("areaPhone", areaPhoneStr)
                .putExtra("type", type));
    }

    /**
     * 第三方注册
     */
    public static void start(Context context, String nickname, String accessToken,
                                               String openID, String photo, String unionid, int flag) {
        // No "type" extra is set here, so loginType reads as null and OnConvert falls through to
        // registerThirdParty. flag 1 means WeChat, 2 means QQ, and any other value means Weibo.
        context.startActivity(new Intent(context, SettingSexAndAgeActivity.class)
                .putExtra("nickname", nickname)
                .putExtra("accessToken", accessToken)
                .putExtra("openID", openID)
                .putExtra("photo", photo)
                .putExtra("unionid", unionid)
                .putExtra("flag", flag));
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_setting_sex_and_age);
    }

    @Override

    protected void initData() {
        // readIntentData runs before the device fields are filled. The phone model has every run
        // of spaces removed ("A B  C" becomes "ABC"). The IMEI falls back to
        // DeviceUtils.getDeviceId when empty. These values feed all three request maps.
        super.initData();
        // 读取前面注册界面传过来的数据
        readIntentData();
        mTvTitle.setText("设置性别/年龄");
        // 数据初始化
        this.loadingDialog = LoadingDialogFragment.newInstance(this.getString(R.string.dialog_jz));
        // 数据服务类
        this.requestHelper = new LoginService();
        // 获取Android版本
        this.phoneVersion = DeviceUtils.getOsVersion();
        // 获取Android型号
        this.phoneModel = DeviceUtils.getModel().replaceAll(" +", "");
        // 手机IMEI（手机设备号）
        this.phoneImei = TextUtils.isEmpty(DeviceUtils.getImei((Context) this.mActivity)) ? DeviceUtils.getDeviceId(this.mActivity) : DeviceUtils.getImei((Context) this.mActivity);

        this.registerApi = new LiveApi();
    }

    /**
     * 获取前面页面传过来的值
     */
    private void readIntentData() {
        // Prefixing "" to a getString result means a missing nickname, openID or photo becomes the
        // text null rather than a null reference. The other extras stay null when absent. The
        // stored recommendation code is normalised so that shareId is never null.
        Intent intent = getIntent();
        // 第三方登录标识
        this.flag = intent.getIntExtra("flag", 0);
        // 用户登录的类型
        this.loginType = intent.getStringExtra("type");
        // 手机号
        this.phone = getIntent().getStringExtra("phone");
        // 手机号类型
        this.mobileType = getIntent().getExtras().getString("mobileType");
        // 区域码
        this.areaPhone = getIntent().getExtras().getString("areaPhone");
        // 昵称
        this.nickname = "" + getIntent().getExtras().getString("nickname");
        // 第三方openID
        this.openId = "" + getIntent().getExtras().getString("openID");
        // 头像
        this.photo = "" + getIntent().getExtras().getString("photo");
        // 第三方登录返回的unionid
        this.unionId = getIntent().getExtras().getString("unionid");
        // 验证码
        this.code = getIntent().getExtras().getString("code");
        // 密码
        this.password = getIntent().getExtras().getString("password");
        // accessToken
        this.accessToken = getIntent().getExtras().getString("accessToken");
        // 推荐码
        this.shareId = PrefsHelper.getStringOrNull(this.mActivity, PrefsHelper.recCode);
        // 如果存在推荐码，则取推荐码
        this.shareId = (!TextUtils.isEmpty(this.shareId) ? this.shareId : "");
        // 渠道ID
        this.downloadSource = ChannelUtil.getChannel(this);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * The Disposables returned by subscribe are not kept, hence the CheckResult suppression. Each
     * lambda just forwards to a handler whose throws Exception matches the RxJava Consumer
     * signature.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void initListener() {
        super.initListener();

        //后退按钮
        RxView.clicks(mBtnBack).subscribe((object) -> onBackClick(object));
        // 选择生日
        RxView.clicks(mTvBirthday).subscribe((object) -> onBirthdayClick(object));
        // 提交
        RxView.clicks(mTxtSubmit).subscribe((object) -> onSubmitClick(object));
        //点击 协议
        RxView.clicks(mTvXy).subscribe((object) -> onAgreementClick(object));
    }

    private void onBackClick(Object o) throws Exception {
        onBackPressed();
    }

    private void onBirthdayClick(Object s) throws Exception {
        showBirthdayPicker();
    }

    /**
     * Submit does not register directly. It only validates and opens the confirmation dialog, and
     * registration starts from OnConvert.
     */
    private void onSubmitClick(Object object) throws Exception {
        checkAndShowSexDialog();
    }

    private void onAgreementClick(Object object) throws Exception {
        Utils.goUseWebActivity(mActivity);
    }

    private void checkAndShowSexDialog() {
        // Checks run from the most specific case down. With neither gender nor birthday set, one
        // combined toast is shown instead of two separate ones. The birthday counts as set once
        // setBirthday has written text into mTvBirthday.
        if (!mRbFemale.isChecked() && !mRbMale.isChecked() && TextUtils.isEmpty(mTvBirthday.getText())) {
            ToastHelper.showToast(mActivity, this.getString(R.string.txt_setting_birthday_and_gender));
            return;
        } else if (!mRbFemale.isChecked() && !mRbMale.isChecked()) {
            ToastHelper.showToast(mActivity, this.getString(R.string.txt_setting_gender));
            return;
        } else if (TextUtils.isEmpty(mTvBirthday.getText())) {
            ToastHelper.showToast(mActivity, this.getString(R.string.txt_setting_birthday));
            return;
        }
        // By this point one radio button is known to be checked, so the else branch means female.
        // Male sends "1" and female sends "0".
        if (mRbMale.isChecked()) {
            sex = "1";
        } else {
            sex = "0";
        }
        // Any fragment already tagged "sexDialogFragment" is removed first, so repeated taps
        // cannot stack dialogs. The listener is attached right after show, and its OnConvert
        // triggers the registration.
        SexDialogFragment sdf = SexDialogFragment.newInstance("");
        FragmentTagUtil.removeByTag(mActivity, "sexDialogFragment");
        if (sdf != null && !sdf.isAdded()) {
            sdf.show(this.getSupportFragmentManager(), "sexDialogFragment");
            sdf.setConvertListener(this);
        }
    }

    /**
     * 选择出生年月
     */
    private void showBirthdayPicker() {
        //选项选择器初始化
        cn.qqtheme.framework.picker.DatePicker picker = new cn.qqtheme.framework.picker.DatePicker(this.mActivity, 1);
        //设置标题
        picker.setLabel(StringUtils2.getString(this.mActivity, R.string.pickerview_year), StringUtils2.getString(this.mActivity, R.string.pickerview_month), StringUtils2.getString(this.mActivity, R.string.pickerview_day));

        // 初始化当前日期
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added to get the 1–12 month the picker expects.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        LogUtil.d("year:" + year + ",Month:" + month);

        // The selectable range runs from 90 years back to 18 years back, both at the current
        // month. For example, in month 6 of year Y, the earliest choice is Y-90/6 and the latest
        // is Y-18/6.
        picker.setRangeStart(year - 90, month);
        picker.setRangeEnd(year - 18, month);
        // The picker opens on year 1995, month 1.
        picker.setSelectedItem(1995, 1);

        // The cast selects the year-month listener type, so only the year and month strings reach
        // setBirthday and no day is picked.
        picker.setOnDatePickListener((cn.qqtheme.framework.picker.DatePicker.OnYearMonthPickListener) (year1, month1) -> setBirthday(year1, month1));
        picker.show();
    }

    /**
     * 根据选择的出生年月设置年龄
     */
    private void setBirthday(String year, String month) {
        try {
            // The birthday is parsed as "year-month", and DateUtil.getAge turns it into the
            // integer sent as "age". On a ParseException, neither age nor the label changes, so
            // the submit check still treats the birthday as unset.
            age = DateUtil.getAge(DateUtil.parse(year + "-" + month));
            mTvBirthday.setText(year + "年" + month + "月");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 性别判断
     */
    @Override
    public void OnConvert() {
        // 如果邮箱登录走邮箱注册接口
        if ("EMAIL".equals(loginType)) {
            registerByEmail();
        } else if ("PHONE".equals(loginType)) {
            registerByPhone();
        } else {
            // Any loginType other than "EMAIL" or "PHONE", including null from the third-party
            // entry point, is treated as a third-party registration.
            registerThirdParty();
        }
    }

    /**
     * 提交第三方填写的信息
     */
    private void registerThirdParty() {
        // openId must be at least ten characters long for the sign below, or substring throws
        // StringIndexOutOfBoundsException before any request is sent.
        showLoading("注册中...");
        // 请求参数
        HashMap<String, String> params = new HashMap<>();
        // 第三方注册
        params.put("accessToken", this.accessToken);
        // 分享ID（用于分享）
        params.put("shareId", this.shareId);
        // 第三方登录返回的unionid
        params.put("unionid", this.unionId);
        // 渠道ID
        params.put("downloadSource", this.downloadSource);
        // 性别
        params.put("sex", this.sex);
        // 年龄
        params.put("age", "" + this.age);
        // 手机imei(设备标识)
        params.put("phoneImei", this.phoneImei);
        // 客户端手机类型
        params.put("phoneType", "1");
        // 手机系统版本
        params.put("phoneVersion", this.phoneVersion);
        // 获取Android型号
        params.put("phoneModel", this.phoneModel);
        // The JPush registration ID is sent so the server can push to this device.
        params.put("deviceToken", JPushInterface.getRegistrationID(this));
        params.put("specifier", "0");
        // 昵称
        params.put("nickName", this.nickname);
        params.put("anonymousId", Analytics.getAnonymousId());
        // 渠道
        String channelId = ChannelUtil.getChannel(LaiXiApplication.mAppContext);
        // The sign is Utils.md5 over three parts in order: the first ten characters of openId,
        // then the md5_login resource string plus a fixed literal, then the rest of openId. The
        // server presumably recomputes it in the same order.
        params.put("channel", channelId);
        // 签名
        String sign = Utils.md5(this.openId.substring(0, 10) +
                this.mContext.getResources().getString(R.string.md5_login) + "wan"
                + this.openId.substring(10, this.openId.length()));
        //微信登陆
        if (this.flag == 1) {
            // openId is sent under a key chosen by flag. Only one of "weixin", "qq" or "weibo" is
            // ever present in the map.
            params.put("weixin", this.openId);
        }
        //QQ登陆
        else if (this.flag == 2) {
            // 第三方登录ID
            params.put("qq", this.openId);
        }
        //微博登录
        else {
            // 第三方登录ID
            params.put("weibo", this.openId);
        }
        // 签名
        params.put("sign", sign);
        // 头像
        params.put("photo", this.photo);
        // On success the server's user object comes back through showUser. On failure it comes
        // back through showLoginError.
        presenter.thirdPartyRegister(params);
    }

    /**
     * 注册接口
     */
    private void registerByPhone() {
        showLoading("注册中...");
        // The password is hashed once before sending. The mobile number is sent with
        // LaiXiApplication.number prefixed to the entered phone.
        String lowerPassword = Utils.md5(password);
        String mobile = LaiXiApplication.number + phone;
        // The sign is a double Utils.md5 over the md5_register resource string, a fixed literal
        // and the verification code, in that order.
        String sign = Utils.md5(Utils.md5(getResources().getString(R.string.md5_register) + "YHCJ" + code));
        // 请求参数
        HashMap<String, String> param = new HashMap<>();
        // 分享ID（用于分享）
        param.put("shareId", shareId);
        // 渠道ID
        param.put("downloadSource", downloadSource);
        // 手机号
        param.put("mobile", mobile);
        // 密码
        param.put("password", lowerPassword);
        // 性别
        param.put("sex", sex);
        // 年龄
        param.put("age", "" + age);
        // 手机imei(设备标识)
        param.put("phoneImei", phoneImei);
        // 客户端手机类型
        param.put("phoneType", "1");
        // 手机系统版本
        param.put("phoneVersion", phoneVersion);
        // 获取Android型号
        param.put("phoneModel", phoneModel);
        // 获取推送标识符，用于接收推送
        param.put("deviceToken", JPushInterface.getRegistrationID(this));
        // 验证码
        param.put("code", code);
        param.put("anonymousId", Analytics.getAnonymousId());
        // 渠道
        String channelId = ChannelUtil.getChannel(LaiXiApplication.mAppContext);
        param.put("channel", channelId);
        // The areaCode added further down has its "+" stripped, so "+44" is sent as "44". An empty
        // or null areaPhone is sent as "".
        param.put("specifier", "0");
        // 签名
        param.put("sign", sign);
        // 手机号类型
        param.put("mobileType", mobileType);
        //区域码
        param.put("areaCode", TextUtils.isEmpty(areaPhone) ? "" : areaPhone.replace("+", ""));

        //注册接口
        presenter.phoneRegister(param);
    }

    /**
     * 邮箱注册
     */
    private void registerByEmail() {
        showLoading("注册中...");
        // Like the phone path, the password is sent only as its md5 hash.
        String strId = Utils.md5(this.password);
        HashMap<String, String> params = new HashMap<>();
        // 推荐码
        params.put("shareId", this.shareId);
        // 渠道ID
        params.put("downloadSource", this.downloadSource);
        // 渠道
        String channelId = ChannelUtil.getChannel(LaiXiApplication.mAppContext);
        // Unlike the phone path, phoneType comes from Utils.getPhoneType rather than a fixed "1",
        // and phoneVersion is read again from DeviceUtils.
        params.put("channel", channelId);
        // 性别
        params.put("sex", this.sex);
        // 年龄
        params.put("age", "" + this.age);
        // 手机imei(设备标识)
        params.put("phoneImei", this.phoneImei);
        // 获取推送标识符，用于接收推送
        params.put("deviceToken", JPushInterface.getRegistrationID(this));
        // 手机系统版本
        params.put("phoneVersion", DeviceUtils.getOsVersion());
        // 邮箱
        params.put("email", phone);
        // 密码
        params.put("password", strId);
        // 邮箱注册标志
        params.put("flag", "0");
        // 客户端手机类型
        params.put("phoneType", Utils.getPhoneType());
        // 获取Android型号
        params.put("phoneModel", phoneModel);
        // 匿名ID
        params.put("anonymousId", Analytics.getAnonymousId());
        //注册接口
        presenter.emailRegister(params);
    }


    /**
     * 注册成功后的接口调用
     **/
    private void onRegisterSuccess(String result) {
        // The OpenInstall registration is reported before any local state is written.
        OpenInstall.reportRegister();

        // loadingDialog is the instance built in initData. It is dismissed only when currently
        // added, which avoids calling dismiss on a fragment that was never shown.
        if (null != loadingDialog && loadingDialog.isAdded()) {
            loadingDialog.dismiss();
        }

        // The user JSON is stored before LaiXiApplication.loadUser runs, and LaiXiApplication.ub
        // is read only after that call. The per-user switches below are then copied from that bean
        // into preferences.
        PrefsHelper.putString(mActivity, "key_user_info", result);
        LaiXiApplication.loadUser();
        UserBean user = LaiXiApplication.ub;
        PrefsHelper.putString(mActivity, PrefsHelper.updateSmsAlertFlag, user.smsAlertFlag);
        PrefsHelper.putString(mActivity, PrefsHelper.beRecommendedFlag, user.beRecommendedFlag);
        PrefsHelper.putString(mActivity, "key_video_online_switch", user.videoOnlineMsgFlag);
        PrefsHelper.putString(mActivity, "key_author_switch", user.anchorOnlineMsgFlag);
        PrefsHelper.putFlag(mActivity, "KEY_BOUND_WX_FLAG", user.isBoundWeiXin);
        PrefsHelper.removeKey(mActivity, "key_user_mobile_new");
        PrefsHelper.putString(mActivity, "openid", openId);
        PrefsHelper.saveString(mActivity, "key_set_pwd", "0");
        PrefsHelper.putString(mActivity, "key_register", "0");

        // The location upload is fired and not awaited. Its result arrives later through
        // onLocationReported or showRegisterError, while handleInvite moves on toward
        // MainActivity.
        ToastHelper.showToast(mActivity, this.getString(R.string.toast_reg_sueccess));
        // 上传经纬度
        reportLocation(AppConfig.longitude, AppConfig.latitude, AppConfig.positionName);
        //如果用户已经设置被邀请码就提示直接登录...
        handleInvite();
    }

    /**
     * 定位后上传服务器参数
     */
    private void reportLocation(double myLongitude, double myLatitude, String district) {
        // 请求参数
        HashMap<String, String> params = new HashMap<>();
        // 用户ID
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        // 经度
        params.put("longitude", "" + myLongitude);
        // 纬度
        params.put("latitude", "" + myLatitude);
        //地址
        params.put("positionName", district);
        //上传位置接口
        presenter.uploadLocation(params);
    }

    /**
     * 注册成功跳转到主页
     */
    private void gotoMainActivity() {
        // 用户登录方式
        PrefsHelper.putString(mActivity, "key_user_login_type", loginType);
        // The login type is saved first so later launches know how this account signs in.
        // MainActivity is started with ExitCode 0.
        ToastHelper.showToast(this, this.getString(R.string.toast_reg_sueccess2));
        Intent intent = new Intent(this.mActivity, MainActivity.class);
        intent.putExtra("ExitCode", 0);
        this.mActivity.startActivity(intent);
        // The gift flags are stored under keys that end with the customer ID, e.g. "giftFlag"
        // followed by the ID, so each account keeps its own value.
        PrefsHelper.saveString(mActivity, "giftFlag" + LaiXiApplication.tokenCustomerId, LaiXiApplication.ub.giftFlag);
        PrefsHelper.saveString(mActivity, "giftOutFlag" + LaiXiApplication.tokenCustomerId, LaiXiApplication.ub.giftOutDisplayFlag);
        // RegisterEvent is posted before finish so that subscribers on earlier login screens can
        // react to the completed registration.
        EventBus.getDefault().post(new RegisterEvent());

        finish();
    }


    /**
     * 直接登陆还是输入邀请码
     */
    private void handleInvite() {
        // Every branch below ends in gotoMainActivity: an already-invited user, a code that is not
        // eight characters long, a bind success, a bind failure or an exception.
        Analytics.setUserId(LaiXiApplication.tokenCustomerId);
        //先从剪切板获取邀请码
        String inviteCode = Utils.getClipDate(mActivity);
        //是否被邀请过
        if ("1".equals(LaiXiApplication.ub.inviteStatus)) {
            // The stored recommendation code is cleared when the server says the user was already
            // invited, so it is not applied again.
            PrefsHelper.removeKey(mActivity, PrefsHelper.recCode);

            //直接登陆
            gotoMainActivity();
            return;
        }
        //渠道中的邀请码优先
        String channelInviteCode = ChannelUtil.getInviteCode(this, "");
        // A non-empty channel invite code replaces whatever was read from the clipboard.
        if (!TextUtils.isEmpty(channelInviteCode)) {
            inviteCode = channelInviteCode;
        }
        //检查邀请码是否符合格式
        if (inviteCode.length() != 8) {
            // Only an eight-character code is sent for binding. For example, "AB12CD34" is bound,
            // while a seven-character or empty clipboard value skips straight to the main screen.
            gotoMainActivity();
            return;
        }

        InviteHandler mInviteHandler = new InviteHandler();
        try {
            //绑定邀请码
            mInviteHandler.bindInviteCode(LaiXiApplication.tokenCustomerId, inviteCode, this,
                    new ApiCallback() {
                        @Override
                        public void onSuccess(Object code) {
                            // The success payload is cast to String and passed on, but navigation
                            // does not depend on its content.
                            onInviteSkipped((String) code);
                        }

                        @Override
                        public void onFailed(String code, String errorMsg) {
                            gotoMainActivity();
                        }

                        public void onInviteSkipped(String toastMessage) {
                            gotoMainActivity();
                        }
                    });
        } catch (Exception e) {
            // Any exception thrown while starting the bind still sends the user to the main
            // screen, so registration never stalls here.
            gotoMainActivity();
        }
    }


    @Override
    public void showUser(UserBean user) {
        // This is the registration success callback. It records the agreement flag and
        // re-serialises the returned UserBean with Gson, so onRegisterSuccess stores the same JSON
        // shape the server produced.
        hideLoading();
        PrefsHelper.putWelcomeBoolean(mContext, "agreement_success", Boolean.valueOf(true));
        String result = new Gson().toJson(user);
        onRegisterSuccess(result);
    }

    @Override
    public void showLoginError(String code, String msg) {
        // On a failed registration the loading view is hidden and the server message is shown. The
        // user stays on this screen and can submit again.
        hideLoading();
        ToastHelper.showToast(mContext, msg);
    }

    /**
     * 位置上传成功
     */
    @Override
    public void onLocationReported() {
        // The "isReportLocation" preference records whether the location upload succeeded, with
        // "1" meaning it did.
        PrefsHelper.saveString(mActivity, "isReportLocation", "1");
    }

    /**
     * 位置上传失败，-2 时标记为未上报位置
     *
     * @param code
     * @param msg
     */
    @Override
    public void showRegisterError(String code, String msg) {
        // Only code "-2" marks the location as not reported. Any other error code leaves the
        // stored flag unchanged.
        if ("-2".equals(code)) {
            PrefsHelper.saveString(mActivity, "isReportLocation", "0");
        }
    }
}
