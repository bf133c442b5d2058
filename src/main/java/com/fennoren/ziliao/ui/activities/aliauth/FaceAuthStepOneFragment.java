/*
 * Collects name, ID number, phone and SMS code for real-name verification, in mainland or overseas
 * mode chosen by the "isMainLandAuth" argument. The mode sets input lengths and hints, and it
 * decides whether the area-code button and the service hint are shown. The SMS button sends a
 * verification code after phone checks, and the next-step button validates every field in order
 * before calling submitAuth. After a successful submit, mainland mode continues into startFaceAuth
 * with the returned data, while overseas mode moves the host activity to STEP_FACE_TWO. The area
 * code arrives as an event after a choice in AreaCodeActivity.
 */
package com.fennoren.ziliao.ui.activities.aliauth;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.AreaPhoneBean;
import com.fennoren.ziliao.bean.AuthRealNameBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.service.LiveApi;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.ui.activities.AreaCodeActivity;
import com.fennoren.ziliao.ui.activities.web.WebActivity;
import com.fennoren.ziliao.ui.widgets.VerfityButton;
import com.fennoren.ziliao.ui.widgets.spannable.SpannableClickable;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.crypto.TripleDesCipher;
import com.f.a;
import com.f.b;
import com.jakewharton.rxbinding2.view.RxView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * 填写实名信息
 */

public class FaceAuthStepOneFragment extends BaseFragment {
    @BindView(R.id.et_real_name)
    EditText mEtRealName;
    @BindView(R.id.et_id_card)
    EditText mEtIdCard;
    @BindView(R.id.tv_area_phone)
    Button mTvAreaPhone;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_real_name_auth_hint)
    TextView mTvRealNameAuthHint;
    @BindView(R.id.txt_get_sms_code)
    VerfityButton mVerfityButton;
    @BindView(R.id.tvCard)
    TextView tvCard;
    private RealNameAuthActivity authActivity;
    private LiveApi authApi;
    /**
     * Created in initView and used only by startFaceAuth.
     */
    private a authSdk;
    /**
     * Read from the arguments in initView and defaults to true when the key is absent; the
     * validation and request branches below depend on it.
     */
    private boolean isMainLandAuth;
    /**
     * Last code received by selectedAreaCode; onResume writes it back to the area button.
     * sendSmsCode and submitAuth read the button text, not this field.
     */
    private String areaCode;

    public static FaceAuthStepOneFragment newInstance(boolean isMainLandAuth) {
        Bundle args = new Bundle();
        args.putBoolean("isMainLandAuth", isMainLandAuth);
        FaceAuthStepOneFragment fragment = new FaceAuthStepOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_realname_auth_step_one, null);
    }

    @Override
    protected void initView() {
        super.initView();
        authApi = new LiveApi();
        authSdk = a.a();
        // Keeps the soft keyboard shown and resizes the window so the fields stay visible above
        // it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        authActivity = (RealNameAuthActivity) getActivity();
        isMainLandAuth = getArguments().getBoolean("isMainLandAuth", true);
        mTvAreaPhone.setVisibility(isMainLandAuth ? View.GONE : View.VISIBLE);
        mTvRealNameAuthHint.setVisibility(isMainLandAuth ? View.VISIBLE : View.GONE);
        // Length caps: mainland allows 5 name, 18 ID and 11 phone characters; overseas allows 70,
        // 30 and 20.
        if (isMainLandAuth) {
            //大陆
            mEtRealName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            mEtIdCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            mEtPhone.setHint(Utils.getString(R.string.please_input_your_phone_number_mainland));
            mEtRealName.setHint(Utils.getString(R.string.please_input_your_realname));
            tvCard.setText(Utils.getString(R.string.txt_id_card));
            mEtIdCard.setHint(Utils.getString(R.string.please_input_your_id_card));
        } else {
            //海外
            mEtRealName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(70)});
            mEtIdCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            mEtPhone.setHint(Utils.getString(R.string.please_input_your_phone_number));
            mEtRealName.setHint(Utils.getString(R.string.please_input_your_realname_outside));
            tvCard.setText(Utils.getString(R.string.txt_id_card_outside));
            mEtIdCard.setHint(Utils.getString(R.string.please_input_your_id_card_outside));
            // Only overseas mode shows the area button, so only overseas mode needs the phone
            // field's padding to follow that button's width.
            addLayoutListener();
        }
    }

    public void addLayoutListener() {
        mTvAreaPhone.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }


    /**
     * Runs on every layout pass; an area button 120 px wide gives the phone field a left padding
     * of 130, which shifts the phone text by the button's width plus 10. The null check is there
     * because unbind clears the view fields.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mTvAreaPhone == null || mEtPhone == null) return;
            int width = mTvAreaPhone.getWidth();
            int leftPadding = width + 10;
            mEtPhone.setPadding(leftPadding, mEtPhone.getPaddingTop(), mEtPhone.getPaddingRight(), mEtPhone.getPaddingBottom());
        }
    };

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        mTvRealNameAuthHint.setText(new SpanUtils().append("本功能采用了阿里巴巴旗下的")
                .append("芝麻信用")
                .setClickSpan(new SpannableClickable(getResources().getColor(R.color.color_3462ff)) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        WebActivity.startWeb(context, "https://zm.zmxy.com.cn/p/f/jdjlttou/index.html");
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                }).append("认证服务，数据传输过程已做加固处理，未经您的允许，我们不会将您的任何信息透露给第三方，请放心使用！")
                .create());
        // Needed so the middle span reacts to taps; the transparent highlight hides the tap
        // background.
        mTvRealNameAuthHint.setMovementMethod(LinkMovementMethod.getInstance());
        mTvRealNameAuthHint.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    protected boolean useEventBus() {
        // selectedAreaCode is an event-bus subscriber, so this must stay true for it to receive
        // area-code choices.
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        super.initData();
        // throttleFirst keeps only the first click in each 500 ms window, so a double tap sends
        // one request.
        RxView.clicks(mVerfityButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    checkPhoneBeforeSms(o);
                });
        mTvAreaPhone.setOnClickListener(this::onAreaCodeClicked);
    }

    /**
     * Rejects only an empty field. A phone made only of spaces passes here, is then trimmed to
     * empty in sendSmsCode, and is rejected there with a different message.
     */
    private void checkPhoneBeforeSms(Object o) throws Exception {
        final String phoneNumber = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastHelper.showToast(context, R.string.please_input_your_phone_number);
            return;
        }
        sendSmsCode();
    }

    @SensorsDataInstrumented
    private void onAreaCodeClicked(View v) {
        {
            AreaCodeActivity.start(context);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: name (non-empty
     * after trim, no illegal characters, Chinese only in mainland mode), then ID (non-empty, no
     * illegal characters, passes RegexUtils.isIDCard18 in mainland mode), then phone non-empty,
     * then SMS code non-empty. The phone format itself is not checked here.
     */
    @OnClick(R.id.btn_next_step)
    public void onViewClicked() {
        String realName = mEtRealName.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastHelper.showToast(context, R.string.please_input_realname);
            return;
        }
        if (AppUtils.containsIllegalChar(realName)) {
            ToastHelper.showToast(context, R.string.txt_contains_emoji);
            return;
        }
        if (isMainLandAuth && !RegexUtils.isZh(realName)) {
            ToastHelper.showToast(context, R.string.real_name_error);
            return;
        }
        String idCard = mEtIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(idCard)) {
            ToastHelper.showToast(context, R.string.please_input_your_id_card);
            return;
        }
        if (AppUtils.containsIllegalChar(idCard)) {
            ToastHelper.showToast(context, R.string.txt_contains_emoji);
            return;
        }
        if (isMainLandAuth && !RegexUtils.isIDCard18(idCard)) {
            ToastHelper.showToast(context, R.string.please_input_id_card_error);
            return;
        }
        // Unlike the other fields, the phone is not trimmed here; submitAuth trims it before
        // sending.
        String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showToast(context, R.string.please_input_your_phone_number);
            return;
        }
        if (isMainLandAuth) {

        } else {

        }
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showToast(context, R.string.toast_sryzm);
            return;
        }
        submitAuth();
    }

    /**
     * Registers a result callback first, then decrypts the business number and merchant id from
     * the response with TripleDesCipher and starts the flow on the host activity. If decryption
     * throws, the stack trace is printed and the flow does not start, so the user stays on this
     * form.
     */
    private void startFaceAuth(AuthRealNameBean bean) {
        authSdk.a(new b() {
            @Override
            public void a(boolean canceled, boolean passed, int resultCode) {
                authSdk.a((b) null);
                // A cancel only shows a toast and keeps the form. Otherwise the customerId is
                // posted through postFi whatever the outcome, and the activity finishes only when
                // passed is true; a failed attempt that was not canceled leaves the user on this
                // screen.
                if (canceled) {
                    ToastHelper.showToast(context, R.string.txt_cancel_auth);
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("customerId", LaiXiApplication.tokenCustomerId);
                    authApi.postFi(params, this, new BaseResponseCallback<Object>() {
                        @Override
                        public void onSuccess(Object o) {

                        }

                        @Override
                        public void onFailed(String code, String errMsg) {

                        }
                    });
                    if (passed) {
                        authActivity.finish();
                    }
                }
            }
        });
        try {
            String bizno = TripleDesCipher.decryptTripleDes(bean.getBizNo());
            String merchantId = TripleDesCipher.decryptTripleDes(bean.getMerchantId());
            authSdk.a(authActivity, bizno, merchantId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Mainland mode checks the number against the area code with isRegexMobile, while overseas
     * mode sends any non-empty number. getFinalPhoneNumber supplies both the account string and
     * its mobileType.
     */
    public void sendSmsCode() {
        final String phone = mEtPhone.getText().toString().trim();
        final String areaCode = mTvAreaPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showToast(context, getString(R.string.txt_please_input_phone));
            return;
        }

        if (isMainLandAuth && !LaiXiApplication.isRegexMobile(phone, areaCode)) {
            ToastHelper.showToast(context, getString(R.string.toast_sjhgscw_copy));
            return;
        }

        AreaPhoneBean phoneNumber = LaiXiApplication.getFinalPhoneNumber(areaCode, phone);
        final String finalPhoneNumber = phoneNumber.getFinalPhone();
        Map<String, String> params = new HashMap<>();
        params.put("specifier", "14");
        params.put("account", finalPhoneNumber);
        params.put("mobileType", phoneNumber.getMobileType());
        // The "+" is stripped, so "+852" is sent as "852"; an empty button text is sent as "".
        params.put("areaCode", TextUtils.isEmpty(areaCode) ? "" : areaCode.replace("+", ""));
        ApiImpl request = new ApiImpl();
        request.sendVerifyCode(params, this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                // The null check covers a response that arrives after unbind has cleared the view.
                if (mVerfityButton != null) mVerfityButton.start();
                ToastHelper.showToast(context, getString(R.string.toast_yzm));
            }

            @Override
            public void onFailed(String code, String errMsg) {
                ToastHelper.showToast(context, errMsg);
            }
        });
    }

    /**
     * Reads the fields again without validating them, so onViewClicked's checks must come first.
     * type is "1" for mainland and "2" for overseas. The loading dialog shown here is closed in
     * onFinish.
     */
    public void submitAuth() {
        final String phone = mEtPhone.getText().toString().trim();
        final String areaCode = mTvAreaPhone.getText().toString().trim();
        AreaPhoneBean phoneNumber = LaiXiApplication.getFinalPhoneNumber(areaCode, phone);
        final String finalPhoneNumber = phoneNumber.getFinalPhone();
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("name", mEtRealName.getText().toString().trim());
        params.put("idNumber", mEtIdCard.getText().toString().trim());
        params.put("mobile", finalPhoneNumber);
        params.put("verifyCode", mEtCode.getText().toString().trim());
        params.put("type", isMainLandAuth ? "1" : "2");
        params.put("mobileType", phoneNumber.getMobileType());
        showLoading("数据上传中...");
        authApi.getAuthRealName(params, this, new BaseResponseCallback<AuthRealNameBean>() {
            @Override
            public void onSuccess(AuthRealNameBean realNameBean) {

                // Mainland mode continues into startFaceAuth with the returned bean; overseas mode
                // goes straight to step two and does not use the bean.
                if (isMainLandAuth) {
                    startFaceAuth(realNameBean);
                } else {
                    authActivity.showStep(RealNameAuthActivity.STEP_FACE_TWO);
                }
            }

            @Override
            public void onFailed(String code, String errMsg) {
                ToastHelper.showToast(context, errMsg);
            }

            @Override
            public void onFinish() {
                dismissProgress();
            }
        });
    }

    @Subscribe
    public void selectedAreaCode(Event.AreaCodeSelected event) {
        areaCode = event.getAreaCodeBean().getCode();
        mTvAreaPhone.setText(areaCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTvAreaPhone != null) {
            // An empty or unset code leaves the button text unchanged.
            if (TextUtils.isEmpty(areaCode)) return;
            mTvAreaPhone.setText(areaCode);
        }
    }
}
