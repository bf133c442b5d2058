/*
 * Lets the user enter a phone number with an area code, request an SMS code for it, and then
 * either bind that number or exchange the current number for it. The mode comes from the arguments
 * read in onStart. isExchange sets specifier "12" for both the SMS and verify requests, or "3"
 * when false, and it also picks the final step once the code is verified. Tapping the area code
 * label opens a picker activity, and the chosen code comes back as an event. On success, values
 * are written to preferences and the hosting activity finishes.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.AreaPhoneBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.MobileBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.feeds.upload.SettingApi;
import com.fennoren.ziliao.http.request.AccountService;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.ui.activities.AreaCodeActivity;
import com.fennoren.ziliao.ui.widgets.VerfityButton;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class BindMobileFillVerFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_phone)
    EditText mEtUser;
    @BindView(R.id.txt_get_sms_code)
    VerfityButton mVerfityButton;
    @BindView(R.id.img_pwd_icon)
    ImageView mImgPwdIcon;
    @BindView(R.id.tv_area_phone)
    TextView mTvAreaPhone;

    /**
     * Used only for verifyCode. Sending codes goes through a new AccountService created in
     * sendSmsCode.
     */
    private ApiImpl smsApi = new ApiImpl();
    /**
     * Created in initView and used by bindNewMobile.
     */
    private AccountService accountApi;
    /**
     * Passed only to submitExchange. The SMS and verify requests derive their specifier from
     * isExchange instead.
     */
    private String specifier;
    private boolean isExchange;
    private String oldCode;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_mobile_fill_ver, container, false);
    }

    /**
     * The exchange flag is stored under the key "excharge", and onStart must read it with that
     * same spelling.
     */
    public static BindMobileFillVerFragment newInstance(String mobile, String oldCode, String specifier, boolean isExchange) {
        BindMobileFillVerFragment fragment = new BindMobileFillVerFragment();
        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        args.putString("oldCode", oldCode);
        args.putString("specifier", specifier);
        args.putBoolean("excharge", isExchange);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments are read here rather than at creation, so these fields keep their defaults until
     * the fragment starts. A missing flag reads as false.
     */
    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();
        if (bundle != null) {
            specifier = bundle.getString("specifier");
            oldCode = bundle.getString("oldCode");
            isExchange = bundle.getBoolean("excharge", false);
        }
    }

    @Override
    protected void initView() {
        bindLayoutListener();
        accountApi = new AccountService();
        tv_title.setText(R.string.title_bind_mobile);
        // The location string holds the area code and the maximum number length, separated by a
        // comma. For example, "+1,10" sets the label to "+1" and limits the number field to 10
        // characters.
        String hasAreaCode = LaiXiApplication.getLocationAreaPhone();
        String[] nums = hasAreaCode.split(",");
        mTvAreaPhone.setText(nums[0]);
        mEtUser.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(nums[1]))});
    }

    /**
     * The global layout listener fires after each layout pass, so the icon's minimum width follows
     * the area code label's width whenever the label changes.
     */
    public void bindLayoutListener() {
        mTvAreaPhone.getViewTreeObserver().addOnGlobalLayoutListener(() -> syncIconWidth());
    }

    private void syncIconWidth() {
        // The null check covers a layout callback that arrives after unbind has cleared the view
        // fields.
        if (mTvAreaPhone != null) {
           float areaWidth =  mTvAreaPhone.getWidth();
            mImgPwdIcon.setMinimumWidth((int) areaWidth);
        }
    }

    /**
     * Back returns to BindMobileVerFragment if the fragment manager still holds it under its tag:
     * it is shown again and this fragment is hidden. If that fragment is absent, back closes the
     * activity. Next runs verification, and the SMS button requests a code.
     */
    @OnClick({R.id.txt_get_sms_code, R.id.btn_back, R.id.btn_bind_mobile_next})
    public void doEvent(View v) {
        FragmentManager fm = getFragmentManager();
        switch (v.getId()) {
            case R.id.btn_back:
                Fragment fragmentVer = fm.findFragmentByTag("BindMobileVerFragment");
                if(fragmentVer == null){
                    activity.finish();
                    return;
                }
                fm.beginTransaction().show(fragmentVer).hide(this).commit();
                break;
            case R.id.btn_bind_mobile_next:
                verifyAndBind();
                break;
            case R.id.txt_get_sms_code:
                sendSmsCode();
                break;
        }
    }

    /**
     * Taps on the area code label are throttled to the first tap in each 500 ms window, so a
     * double tap opens the picker once. The subscription result is not kept, hence the
     * suppression.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        super.initData();
        RxView.clicks(mTvAreaPhone)
                .throttleFirst(500L,TimeUnit.MILLISECONDS)
                .subscribe(click -> onAreaPhoneClicked(click));
    }

    private void onAreaPhoneClicked(Object click) throws Exception {
        AreaCodeActivity.start(context);
    }

    /**
     * Checks run in order: the number is present, the number is valid for the area code, and the
     * code is present. Each failure shows a toast and stops before any request. The area code is
     * sent without its "+", so "+44" becomes "44".
     */
    private void verifyAndBind() {
        final String code = mEtCode.getText().toString().trim();
        final String userName = mEtUser.getText().toString().trim();
        final String areaCode = mTvAreaPhone.getText().toString();

        if (TextUtils.isEmpty(userName)) {
            ToastHelper.showToast(activity, getString(R.string.toast_tel_not_data));
            return;
        }

        if (!LaiXiApplication.isRegexMobile(userName, areaCode)) {
            ToastHelper.showToast(activity, getString(R.string.toast_sjhgscw_copy));
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastHelper.showToast(activity, getString(R.string.toast_sryzm));
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("specifier", isExchange ? "12" : "3");

        // The area code and the typed number are combined into the final account string and a
        // mobile type. The same account value is captured for the follow-up request.
        AreaPhoneBean areaPhoneBean = LaiXiApplication.getFinalPhoneNumber(areaCode,userName);
        final String account = areaPhoneBean.getFinalPhone();
        map.put("mobileType", areaPhoneBean.getMobileType());
        map.put("account", account);
        map.put("code", code);
        map.put("areaCode", TextUtils.isEmpty(areaCode) ? "" : areaCode.replace("+", ""));

        smsApi.verifyCode(map,this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleVerified((String)data);
            }

            public void handleVerified(String s) {
                // The second request runs only after the server accepts the code. An exchange
                // sends the combined account, while binding sends the account plus the area code.
                if (isExchange) {
                    exchangeMobile(account, code);
                } else {
                    bindNewMobile(account, code,areaCode);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                ToastHelper.showToast(activity, errorMsg);
            }
        });
    }

    /**
     * Sends the customer id, the verified code, the new number and the specifier from the
     * arguments. On success the new number is saved under key_shop_mobile_exchange and the
     * activity closes.
     */
    private void exchangeMobile(String newMobile, String code) {
        new SettingApi()
                .submitExchange(LaiXiApplication.tokenCustomerId, code, newMobile, specifier, this, new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleExchanged((String)data);
                    }

                    public void handleExchanged(String s) {
                        ToastHelper.showToast(getActivity(), getString(R.string.toast_mobile_sueccess));
                        PrefsHelper.putString2(activity,"key_shop_mobile_exchange", newMobile);
                        activity.finish();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        ToastHelper.showToast(activity, errorMsg);
                    }
                });
    }

    /**
     * When this is reached from handleVerified, isExchange is false, so the specifier sent is "3".
     */
    public void bindNewMobile(String userName, String code, String areaCode) {
        Map<String, String> params = new HashMap<>();
        params.put("specifier", isExchange ? "12" : "3");
        params.put("mobile", userName);
        params.put("code", code);
        params.put("areaCode", TextUtils.isEmpty(areaCode) ? "" : areaCode.replace("+", ""));
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        accountApi.getMobile(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleBound((MobileBean)data);
            }

            // Saves three values: the mobile returned by the server under key_user_mobile_new,
            // which BindChangeFragment displays; the number as typed; and the area code label.
            // Then the activity closes.
            public void handleBound(MobileBean mobileBean) {
                PrefsHelper.putString2(context,"key_user_mobile_new", mobileBean.getMobile());
                PrefsHelper.putString2(context,"KEY_USER_PHONE_TEL_NUM", mEtUser.getText().toString().trim());
                PrefsHelper.putString2(activity,"AREA_LOCATION_KEY", mTvAreaPhone.getText().toString());
                ToastHelper.showToast(activity, getString(R.string.toast_mobile_sueccess));
                activity.finish();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                ToastHelper.showToast(getActivity(), errorMsg);
            }
        });
    }

    /**
     * Applies the same number checks as verifyAndBind, but with no code check, then asks the
     * server to send a code. mVerfityButton.start() is called only when the request succeeds.
     */
    public void sendSmsCode() {
        final String userName = mEtUser.getText().toString().trim();
        final String areaCode = mTvAreaPhone.getText().toString();

        if (TextUtils.isEmpty(userName)) {
            ToastHelper.showToast(activity, getString(R.string.toast_tel_not_data));
            return;
        }

       if(!LaiXiApplication.isRegexMobile(userName,areaCode)){
            ToastHelper.showToast(activity, getString(R.string.toast_sjhgscw_copy));
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("specifier", isExchange ? "12" : "3");
        map.put("customerId", LaiXiApplication.tokenCustomerId);

        AreaPhoneBean areaPhoneBean = LaiXiApplication.getFinalPhoneNumber(areaCode,userName);
        String account = areaPhoneBean.getFinalPhone();
        map.put("account", account);
        map.put("mobileType", areaPhoneBean.getMobileType());
        map.put("areaCode", TextUtils.isEmpty(areaCode) ? "" : areaCode.replace("+", ""));
        AccountService accountApi = new AccountService();

        accountApi.submitAccountAction(map,this, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                mVerfityButton.start();
                ToastHelper.showToast(activity, "短信验证发送成功");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                ToastHelper.showToast(activity, errorMsg);
            }
        });
    }

    /**
     * Sets the label to the code chosen in the picker. The layout listener then resizes the icon
     * to match the label.
     */
    @Subscribe
    public void selectedAreaCodeSuccess(Event.AreaCodeSelected event){
        mTvAreaPhone.setText(event.getAreaCodeBean().getCode());
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
