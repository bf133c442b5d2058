/*
 * Binds a phone number to the current account through a two-step SMS flow. The get-code button
 * runs checkMobileBound, which validates the input and asks the server whether the number is free;
 * on success, sendSmsCode builds the final number and requests a verification code. The next
 * button runs bindMobile, which verifies the code with checkSmsCode and then calls bindAccount.
 * bindAccount submits the number through AccountBindService, stores the returned mobile in
 * preferences and dismisses the dialog. The area code is read from a TextView that starts with the
 * application's location default and is replaced by an EventBus event from AreaCodeActivity. The
 * next button is enabled only while both fields are non-empty.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.bean.AreaPhoneBean;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.MobileBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.http.account.AccountBindService;
import com.fennoren.ziliao.http.request.util.AccountChecker;
import com.fennoren.ziliao.ui.activities.AreaCodeActivity;
import com.fennoren.ziliao.ui.widgets.VerfityButton;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class NewBindMobileDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener {

    @BindView(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @BindView(R.id.txt_fill_verify)
    TextView mTxtFillVerify;
    @BindView(R.id.tv_next)
    TextView mBtnNext;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_user)
    EditText mEtUser;
    @BindView(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @BindView(R.id.txt_titlebar_save)
    TextView mAbandonWd;
    @BindView(R.id.tv_area_phone)
    TextView mTvAreaPhone;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.txt_get_sms_code)
    VerfityButton mTxtGetSmsCode;
    /**
     * Captured in onCreate and used by the asynchronous callbacks for toasts and for the
     * FragmentManager.
     */
    private Activity activity2;
    /**
     * phoneNumber is overwritten on each bindMobile call. mobileNumber is overwritten on each
     * sendSmsCode call and later shown in the code-sent message.
     */
    private String phoneNumber, mobileNumber;
    private String rawPhone;
    private ApiImpl bindRequester = new ApiImpl();


    public static NewBindMobileDialogFragment newInstance() {
        Bundle args = new Bundle();
        NewBindMobileDialogFragment newBindMobileDialogFragment = new NewBindMobileDialogFragment();

        newBindMobileDialogFragment.setArguments(args);
        return newBindMobileDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity2 = getActivity();
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_bind_mobile_dialog, container, false);
    }

    @Override
    protected void initView() {
        super.initView();

        // Makes any links in the verification hint text clickable.
        mTxtFillVerify.setMovementMethod(LinkMovementMethod.getInstance());
        mBtnNext.setOnClickListener(this);
        mTxtGetSmsCode.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        mAbandonWd.setTextColor(getResources().getColor(R.color.text_login_btn_no));
        mAbandonWd.setText(R.string.tex_cancel);
        mAbandonWd.setOnClickListener(this);
        // The location value must have the form "code,maxLength". For example, "+86,11" shows
        // "+86" and limits the phone field to 11 characters. A missing or non-numeric second part
        // throws here.
        String[] areaPhone = LaiXiApplication.getLocationAreaPhone().split(",");
        mTvAreaPhone.setText(areaPhone[0]);
        mEtUser.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(areaPhone[1]))});
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        super.initData();
        mIvClose.setOnClickListener(this::onCloseClicked);
        // throttleFirst passes only the first click in each 500 ms window, so a double tap does
        // not open the area-code screen twice.
        RxView.clicks(mTvAreaPhone)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::openAreaCodeSelector);
        // Both fields re-evaluate isInputValid after every edit, which keeps the next button's
        // enabled state current.
        RxTextView.afterTextChangeEvents(mEtUser)
                .subscribe(this::onPhoneChanged);
        RxTextView.afterTextChangeEvents(mEtCode)
                .subscribe(this::onCodeChanged);
    }

    @SensorsDataInstrumented
    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openAreaCodeSelector(Object event) throws Exception {
        // The chosen code comes back through selectedAreaCodeSuccess, not as a result of this
        // call.
        AreaCodeActivity.start(context);
    }

    private void onPhoneChanged(TextViewAfterTextChangeEvent charSequenceTextViewTextChangeEvent) throws Exception {
        mBtnNext.setEnabled(isInputValid());
    }

    private void onCodeChanged(TextViewAfterTextChangeEvent charSequenceTextViewTextChangeEvent) throws Exception {
        mBtnNext.setEnabled(isInputValid());
    }

    /**
     * Checks only that both trimmed fields are non-empty, so whitespace-only input counts as
     * empty. The phone format is checked later, in bindMobile.
     */
    public boolean isInputValid() {
        String phone = mEtUser.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code);
    }

    @Override
    public boolean is85PercentWidth() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the next and get-code buttons start work here; clicks on any other view routed to
        // this method are only tracked.
        switch (v.getId()) {
            //绑定手机号
            case R.id.tv_next:
                bindMobile();
                break;
            case R.id.txt_get_sms_code:
                checkMobileBound();

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 绑定手机号
     */
    private void bindMobile() {
        // Validation order is empty check first, then the format check for the selected area code.
        // Each failure shows its own toast and sends no request.
        phoneNumber = mEtUser.getText().toString().trim();
        String strAreaPhone = mTvAreaPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastHelper.showToast(activity2, getString(R.string.toast_tel_not_data));
            return;
        }
        if (!LaiXiApplication.isRegexMobile(phoneNumber, strAreaPhone)) {
            ToastHelper.showToast(activity2, getString(R.string.toast_sjhgscw_copy));
            return;
        }
        // Prepends LaiXiApplication.number only when AccountChecker reports no prefix, so an
        // already-prefixed number is not prefixed twice.
        if (!AccountChecker.isPrefixed(phoneNumber)) {
            rawPhone = mEtUser.getText().toString().trim();
            phoneNumber = LaiXiApplication.number + phoneNumber;
        }
        // Held in a final variable so that the success callback binds exactly the number built for
        // this request.
        final AreaPhoneBean phoneBean = LaiXiApplication.getFinalPhoneNumber(strAreaPhone, phoneNumber);
        phoneNumber = phoneBean.getFinalPhone();
        String smsCode = mEtCode.getText().toString().trim();
        final String areaPhone = strAreaPhone;
        Map<String, String> params = new HashMap<>();
        // The specifier depends on whether AppConfigUtil reports a token customer id; sendSmsCode
        // applies the same rule.
        if (AppConfigUtil.hasTokenCustomerId()) {
            params.put("specifier", "11");
        } else {
            params.put("specifier", "8");
        }
        params.put("account", phoneNumber);
        params.put("code", smsCode);
        // The plus sign is stripped, so "+852" becomes "852", and an empty area code is sent as
        // "".
        params.put("areaCode", TextUtils.isEmpty(areaPhone) ? "" : areaPhone.replace("+", ""));
        // The loading indicator stays up across both requests. It is dismissed only on failure
        // here, or in bindAccount's callbacks.
        showCancelableLoading("正在绑定手机号");

        bindRequester.checkSmsCode(params, this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Uses the number built for this request, so pressing next again before the
                // response arrives does not change which number is bound.
                bindAccount(phoneBean.getFinalPhone(), phoneBean.getMobileType(), areaPhone);
            }

            @Override
            public void onFailed(String code, String message) {
                dismissLoading();
                ToastHelper.showToast(activity2, message);
            }
        });
    }

    /**
     * 检查手机号是否已被绑定，未绑定时发送验证码
     */
    private void checkMobileBound() {
        String mobilePhone = mEtUser.getText().toString().trim();
        String strAreaPhone = mTvAreaPhone.getText().toString();
        if (StringUtils2.isEmpty(mobilePhone)) {
            ToastHelper.showToast(activity2, getString(R.string.txt_please_input_phone));
            return;
        }

        if (!LaiXiApplication.isRegexMobile(mobilePhone, strAreaPhone)) {
            ToastHelper.showToast(activity2, getString(R.string.toast_sjhgscw_copy));
            return;
        }

        Map<String, String> params;
        // For area codes other than +86, the code digits are put in front of the number, so "+852"
        // with "51234567" gives "85251234567". A +86 number is used unchanged. In both cases
        // LaiXiApplication.number is then prepended.
        String testPhoneNmu = !strAreaPhone.equals("+86") ? strAreaPhone.replace("+", "") + mobilePhone : mobilePhone;
        showLoading("正在请求中...");
        params = new HashMap<>();
        params.put("mobile", LaiXiApplication.number + testPhoneNmu);
        params.put("areaCode", TextUtils.isEmpty(strAreaPhone) ? "" : strAreaPhone.replace("+", ""));

        bindRequester.checkMobile(params, this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // sendSmsCode re-reads and re-validates both fields rather than reusing the values
                // checked here. The loading indicator shown here is dismissed by its callbacks.
                sendSmsCode();
            }

            @Override
            public void onFailed(String code, String message) {
                dismissLoading();
                // Code "-8" shows a non-cancelable one-button alert whose confirm action clears
                // both fields. Any other failure shows the server's message as a toast.
                if ("-8".equals(code)) {
                    CommonOneBtnAlertDialogFragment dialogFragment = CommonOneBtnAlertDialogFragment.newInstance(getString(R.string.txt_hasbind_tips), getString(R.string.txt_know));
                    dialogFragment.setCancelable(false);
                    dialogFragment.show(activity2.getFragmentManager(), "");
                    dialogFragment.setOnConfirmListener(() -> resetInputs());
                } else {
                    ToastHelper.showToast(activity2, message);
                }
            }

            private void resetInputs() {
                mEtUser.setText("");
                mEtCode.setText("");
            }
        });
    }

    /**
     * openId and userRegisterWay come from LaiXiApplication.ub and default to "" when ub is null
     * or the value is empty.
     */
    private void bindAccount(final String cellPhone, final String phoneNumberType, final String areaPhone) {
        String openId = "";
        String userRegisterWay = "";
        if (LaiXiApplication.ub != null) {
            if (!TextUtils.isEmpty(LaiXiApplication.ub.openId)) {
                openId = LaiXiApplication.ub.openId;
            }

            if (!TextUtils.isEmpty(LaiXiApplication.ub.userRegisterWay)) {
                userRegisterWay = LaiXiApplication.ub.userRegisterWay;
            }
        }
        final String surOpenId = openId;
        final String surUserRegisterWay = userRegisterWay;
        // Catches exceptions thrown while building or sending the request so the loading indicator
        // is still dismissed.
        try {
            new AccountBindService().bindMobile(areaPhone, phoneNumberType, cellPhone, surOpenId, surUserRegisterWay, activity2, new ApiCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        dismissLoading();
                        // dismissAllowingStateLoss does not throw if the response arrives after
                        // the host's state has been saved.
                        dismissAllowingStateLoss();
                        ToastHelper.showToast(activity2, "绑定成功！");
                        // Parsing happens after the dialog is dismissed and the success toast is
                        // shown. A malformed response or null data is caught, so the bind still
                        // appears successful but the mobile is not stored.
                        BaseUrlBean<MobileBean> baseUrlBean = new Gson().fromJson(response,
                                new TypeToken<BaseUrlBean<MobileBean>>() {
                                }.getType());
                        PrefsHelper.putString2(activity2, "key_user_mobile_new", baseUrlBean.data.getMobile());
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissLoading();
                    }
                }

                @Override
                public void onFailed(String code, String message) {
                    dismissLoading();
                    // Handles the "-8" failure the same way as checkMobileBound does.
                    if ("-8".equals(code)) {
                        CommonOneBtnAlertDialogFragment dialogFragment = CommonOneBtnAlertDialogFragment.newInstance(getString(R.string.txt_hasbind_tips), getString(R.string.txt_know));
                        dialogFragment.setCancelable(false);
                        dialogFragment.show(activity2.getFragmentManager(), "");
                        dialogFragment.setOnConfirmListener(() -> resetInputs());
                    } else {
                        ToastHelper.showToast(activity2, message);
                    }
                }

                private void resetInputs() {
                    mEtUser.setText("");
                    mEtCode.setText("");
                }
            });
        } catch (Exception e) {
            dismissLoading();
            e.printStackTrace();
        }
    }

    /**
     * 发送绑定手机验证码
     */
    private void sendSmsCode() {
        mobileNumber = mEtUser.getText().toString().trim();
        String strAreaPhone = mTvAreaPhone.getText().toString();
        if (TextUtils.isEmpty(mobileNumber)) {
            ToastHelper.showToast(activity2, "手机号不能为空");
            return;
        }

        if (!LaiXiApplication.isRegexMobile(mobileNumber, strAreaPhone)) {
            ToastHelper.showToast(activity2, getString(R.string.toast_sjhgscw_copy));
            return;
        }

        // The order here is the reverse of bindMobile: the final number is built from the raw
        // input first, and the prefix is added afterwards only if it is still missing.
        AreaPhoneBean phoneBean = LaiXiApplication.getFinalPhoneNumber(strAreaPhone, mobileNumber);
        mobileNumber = phoneBean.getFinalPhone();
        if (!AccountChecker.isPrefixed(mobileNumber)) {
            mobileNumber = LaiXiApplication.number + mobileNumber;
        }
        final String strPhoneType = phoneBean.getMobileType();
        Map<String, String> params = new HashMap<>();
        if (AppConfigUtil.hasTokenCustomerId()) {
            params.put("specifier", "11");
        } else {
            params.put("specifier", "8");
        }
        params.put("account", mobileNumber);
        params.put("mobileType", strPhoneType);
        params.put("areaCode", TextUtils.isEmpty(strAreaPhone) ? "" : strAreaPhone.replace("+", ""));

        bindRequester.sendSmsCode(params, this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String response) {
                dismissLoading();
                // The callback can arrive after unbind has set the views to null; the check skips
                // the UI updates in that case.
                if (mTxtGetSmsCode != null) {
                    mTxtGetSmsCode.start();
                    // Shows mobileNumber, which is the final prefixed number rather than the text
                    // the user typed.
                    mTxtFillVerify.setText("为了更好地保障您的账户资金安全，请绑定您的手机号。\n验证码已发送达到" + mobileNumber + "，请注意查收。若长时间未收到验证码，请查看您的手机是否开启了短信拦截功能。");
                    ToastHelper.showToast("验证码发送成功", activity2);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                dismissLoading();
                ToastHelper.showToast(activity2, message);
            }
        });
    }

    @Subscribe
    public void selectedAreaCodeSuccess(Event.AreaCodeSelected event) {
        mTvAreaPhone.setText(event.getAreaCodeBean().getCode());
    }
}
