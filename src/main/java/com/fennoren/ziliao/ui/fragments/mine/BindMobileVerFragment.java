/*
 * Runs one step of binding a mobile number, in one of two modes chosen by the "type" argument. In
 * code mode it shows the stored mobile and sends the typed code to ApiImpl.verifyCode. In any
 * other mode it takes a new number with an area-code prefix and sends it to
 * AccountService.submitAccountVerify. Both success paths push BindMobileFillVerFragment onto the
 * back stack. The retryCount field starts from the arguments, grows on specific failure codes and
 * blocks the next button once it passes maxRetryCount. The area code starts from the application's
 * location value and is replaced through an EventBus event after AreaCodeActivity is opened.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.AreaPhoneBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.request.AccountService;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.ui.activities.AreaCodeActivity;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class BindMobileVerFragment extends BaseFragment {

    /**
     * initView compares only against TYPE_CODE, so TYPE_MOBILE or any other value produces the
     * phone-entry layout.
     */
    public static final int TYPE_CODE = 1;
    public static final int TYPE_MOBILE = 2;
    //允许的最多错误次数
    private final int maxRetryCount = 5;
    /**
     * Read from preferences in initView and used only as display text in the tips or hint; the
     * mobile request sends the typed number instead.
     */
    private String mobile;
    /**
     * Set just before the code request is sent and passed on to BindMobileFillVerFragment; it
     * stays null in phone-entry mode.
     */
    private String verifyCode;
    private boolean isExchange;
    private LoadingDialogFragment loadingDialog;

    /**
     * Seeded from the "verifyMobileNum" argument. For example, arriving with 5 and then getting
     * one counted failure makes it 6, which exceeds maxRetryCount, so the next tap only shows the
     * too-many-errors toast.
     */
    private int retryCount;
    private int type;
    @BindView(R.id.tv_title)
    TextView mTxtTitlebarTitle;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.ll_phone)
    View mLLPhone;
    @BindView(R.id.ll_code)
    View mLLCode;
    @BindView(R.id.tv_area_phone)
    TextView mTvAreaPhone;

    /**
     * The bundle keys must match those read in initView exactly, including the "excharge"
     * spelling.
     */
    public static BindMobileVerFragment newInstance(boolean isExchange, int type, int verfityMobileCount) {
        BindMobileVerFragment d = new BindMobileVerFragment();
        Bundle b = new Bundle();
        b.putBoolean("excharge", isExchange);
        b.putInt("type", type);
        b.putInt("verifyMobileNum", verfityMobileCount);
        d.setArguments(b);
        return d;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_mobile_ver, null);
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        isExchange = args.getBoolean("excharge", false);
        // When the arguments are absent, type defaults to 1 (TYPE_CODE) and retryCount to 0.
        type = args.getInt("type", 1);
        retryCount = args.getInt("verifyMobileNum");

        // The exchange flag selects the preference key here and also the specifier ("12" or "3")
        // sent later.
        if (isExchange) {
            mobile = PrefsHelper.getStringWithDefault(activity, "key_shop_mobile_exchange", "");
        } else {
            mobile = PrefsHelper.getString2(activity, "key_user_mobile_new", "");
        }
        mTxtTitlebarTitle.setText(R.string.txt_verfity_phone);
        if (type == TYPE_CODE) {

            mTvTips.setText(String.format(getString(R.string.txt_ver_phone), mobile));
            mLLPhone.setVisibility(View.GONE);
            mLLCode.setVisibility(View.VISIBLE);
            mEtCode.setHint("请输入验证码");
        } else {


            mLLPhone.setVisibility(View.VISIBLE);
            mLLCode.setVisibility(View.GONE);
            mTvTips.setText(getString(R.string.txt_please_input_fill_phone_number));
            mEtMobile.setHint("您的手机号：" + mobile);
            // The location value is split on a comma: the first part is shown as the prefix and
            // the second is parsed as the maximum input length. For example, "+86,11" shows +86
            // and limits input to 11 characters. A non-numeric second part throws
            // NumberFormatException, and a value with no comma throws
            // ArrayIndexOutOfBoundsException.
            String[] ss = LaiXiApplication.getLocationAreaPhone().split(",");
            mTvAreaPhone.setText(ss[0]);
            mEtMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.valueOf(ss[1]))});
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // Clicks on the area code are throttled with throttleFirst for 500 ms, so a double tap
        // opens only one picker. The chosen code returns through selectedAreaCodeSuccess, not
        // through an activity result.
        super.initData();

        //点击区号打开区号选择页
        RxView.clicks(mTvAreaPhone).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> openAreaCodePage(o));
    }

    /**
     * Declares Exception so that it can be called inside the RxJava Consumer lambda, whose accept
     * method allows checked exceptions.
     */
    private void openAreaCodePage(Object o) throws Exception {
        AreaCodeActivity.start(context);
    }

    @Override
    @OnClick({R.id.btn_back, R.id.btn_bind_mobile_next})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                FragmentManager fragmentManager = getFragmentManager();
                // If there is no manager, or this is the only back-stack entry, the activity
                // closes. Otherwise the fragment tagged "BindChangeFragment" is shown and this one
                // is hidden, and the activity finishes if that tag is not found.
                if (fragmentManager == null || fragmentManager.getBackStackEntryCount() == 1) {
                    activity.finish();
                    break;
                }
                Fragment bindChangeFragment = fragmentManager.findFragmentByTag("BindChangeFragment");
                if (bindChangeFragment == null) {
                    activity.finish();
                } else {
                    fragmentManager.beginTransaction().show(bindChangeFragment).hide(this).commit();
                }
                break;
            case R.id.btn_bind_mobile_next:
                // The retry gate applies to both modes and is checked before any input validation
                // or request.
                if (retryCount > maxRetryCount) {
                    ToastHelper.showToast(context, "您输入的错误次数过多，请明天再试。");
                    break;
                }
                if (type == TYPE_CODE) {
                    String code = mEtCode.getText().toString().trim();
                    // An empty code is rejected locally; phone-entry validation happens inside
                    // submitMobile.
                    if (TextUtils.isEmpty(code)) {
                        ToastHelper.showToast(context, getString(R.string.txt_please_input_code));
                        break;
                    }
                    submitVerifyCode(code);
                } else {
                    submitMobile();
                }

                break;
        }
        // Each case ends with break, which leaves only the switch, so the click is tracked for
        // every button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示填写验证码界面
     */
    private void showFillVerFragment() {
        // Passes the same specifier as submitVerifyCode so both steps agree. The new fragment is
        // added over this one in content_container without hiding it, and addToBackStack lets back
        // return here.
        BindMobileFillVerFragment bindMobileVerFragment = BindMobileFillVerFragment.newInstance(mEtCode.getText().toString().trim(), verifyCode, isExchange ? "12" : "3", isExchange);
        getFragmentManager().beginTransaction()
                .add(R.id.content_container, bindMobileVerFragment, "BindMobileFillVerFragment")
                .addToBackStack(null)
                .commit();
    }

    /**
     * 验证验证码
     */
    private void submitVerifyCode(String code) {
        // Stored before the request so that showFillVerFragment can forward it after success.
        this.verifyCode = code;
        Map<String, String> params = new HashMap<>();
        // The specifier is "12" for the exchange flow and "3" otherwise.
        params.put("specifier", isExchange ? "12" : "3");
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("code", code);

        // A new dialog is created on every submit. It is shown through the activity's framework
        // FragmentManager, not the support manager used for the page fragments.
        loadingDialog = LoadingDialogFragment.newInstance("正在加载...");
        if (!loadingDialog.isAdded() && loadingDialog != null) {
            android.app.FragmentManager manager = getActivity().getFragmentManager();
            loadingDialog.show(manager, "dialogFragment");
        }


        new ApiImpl().verifyCode(params, this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                onVerified(data);
            }

            @Override
            public void onFailed(String code, String message) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Only code "-1" counts toward the retry limit and shows the fixed wrong-code
                // toast; other codes show the server message without counting.
                if ("-1".equals(code)) {
                    retryCount++;
                    ToastHelper.showToast(context, getResources().getString(R.string.toast_sjhgscw_verfity_code));
                } else {
                    ToastHelper.showToast(context, message);
                }
            }

            // A helper on the anonymous callback, called only from onSuccess; its data argument is
            // not used.
            public void onVerified(String data) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                showFillVerFragment();
            }
        });
    }

    /**
     * 提交填写的手机号，成功后进入填写验证码界面
     */
    public void submitMobile() {
        String ss = mEtMobile.getText().toString().trim();
        String mobilePre = mTvAreaPhone.getText().toString();
        // The number must be non-empty and must pass isRegexMobile for the current prefix. Either
        // failure shows a toast and returns before any request.
        if (TextUtils.isEmpty(ss)) {
            ToastHelper.showToast(getActivity(), getString(R.string.toast_tel_not_data));
            return;
        }
        if (!LaiXiApplication.isRegexMobile(ss, mobilePre)) {
            ToastHelper.showToast(getActivity(), getString(R.string.toast_sjhgscw_copy));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        // getFinalPhoneNumber supplies the account string and mobileType. areaCode is sent without
        // "+", so "+86" becomes "86", and an empty prefix is sent as "".
        AreaPhoneBean areaPhoneBean = LaiXiApplication.getFinalPhoneNumber(mobilePre, ss);
        params.put("account", areaPhoneBean.getFinalPhone());
        params.put("mobileType", areaPhoneBean.getMobileType());
        params.put("areaCode", TextUtils.isEmpty(mobilePre) ? "" : mobilePre.replace("+", ""));
        new AccountService().submitAccountVerify(params, this, new ApiCallback<Object>() {

            @Override
            public void onSuccess(Object data) {
                showFillVerFragment();
            }

            @Override
            public void onFailed(String code, String message) {
                // Only code "-3" counts as a failed attempt here, but every failure shows its
                // message. No loading dialog is used on this path.
                if ("-3".equals(code)) {
                    retryCount++;
                }
                ToastHelper.showToast(context, message);
            }
        });


    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hides the soft keyboard whenever this fragment is hidden, for example when the back
        // button shows BindChangeFragment.
        if (hidden) {
            KeyboardUtils.hideSoftInput(activity);
        }
    }

    @Subscribe
    public void selectedAreaCodeSuccess(Event.AreaCodeSelected areaCodeSelected) {
        // Replaces only the prefix text; the length filter set in initView is not recalculated.
        mTvAreaPhone.setText(areaCodeSelected.getAreaCodeBean().getCode());
    }
}
