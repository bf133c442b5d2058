/*
 * Collects a new password twice and routes it by the actionType extra once it passes local checks.
 * start() packs the caller's arguments into intent extras, and initData reads them back into
 * fields and derives account. The next button is enabled only while both fields hold non-blank
 * text. A click runs a letter-digit-mix and 6–16 length check, then a match check. After that,
 * actionType "0" passes the plain password to SettingSexAndAgeActivity, "2" sends an MD5 of it to
 * retrievePwd, and any other value sends the MD5 through LoginService. Results are shown as
 * toasts, and a success posts an EventBus event and finishes the activity.
 */
package com.fennoren.ziliao.ui.activities.me.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.account.LoginService;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.ToastHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置密码
 */
public class SettingPwdActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.et_once_pwd)
    EditText mEtOncePwd;
    @BindView(R.id.et_retry_pwd)
    EditText mEtRetryPwd;
    @BindView(R.id.txt_next)
    TextView mTxtNext;
    /**
     * These fields are filled from intent extras in initData and are null when an extra is absent.
     */
    private String mobileType;
    private String code;
    private String actionType;
    private String phone;
    private String account;
    /**
     * This is read only from an "isShop" extra, which start() never puts, so it stays false when
     * the activity is opened through start().
     */
    private boolean isShop;
    private String type;
    private String areaPhone;
    private LoadingDialogFragment loadingDialog;

    /**
     * Only the first areaPhone vararg is used, and a missing or empty one is stored as "". For
     * example, start(ctx, p, c, a, t, m) and start(ctx, p, c, a, t, m, "") both put "".
     */
    public static void start(Context context, String phone, String code, String actionType, String type, String mobileType, String... areaPhone) {
        context.startActivity(new Intent(context, SettingPwdActivity.class)
                .putExtra("actionType", actionType)
                .putExtra("code", code)
                .putExtra("phone", phone)
                .putExtra("type", type)
                .putExtra("mobileType", mobileType)
                .putExtra("areaPhone", areaPhone.length > 0 && !TextUtils.isEmpty(areaPhone[0]) ? areaPhone[0] : ""));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_setting_pwd_new);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        actionType = intent.getStringExtra("actionType");
        phone = intent.getStringExtra("phone");
        mobileType = intent.getStringExtra("mobileType");
        code = intent.getStringExtra("code");
        isShop = getIntent().getBooleanExtra("isShop", false);
        type = intent.getStringExtra("type");
        areaPhone = intent.getStringExtra("areaPhone");
        mTvTitle.setText("设置密码");
        // The dialog is created once here and shared by both network paths, which check isAdded
        // before showing it so that it is never shown twice.
        loadingDialog = LoadingDialogFragment.newInstance(mActivity.getString(R.string.notice_msg_loading));
        // For "PHONE", account comes from getFinalPhoneNumber applied to the area code and the
        // number. For every other type it is the raw phone.
        if ("PHONE".equals(type)) {
            account = LaiXiApplication.getFinalPhoneNumber(areaPhone, phone).getFinalPhone();
        } else {
            account = phone;
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initListeners() {
        super.initListeners();
        RxView.clicks(mBtnBack).subscribe(this::goBack);

        // Both fields feed the same check, so editing either one re-evaluates the button from the
        // contents of both.
        RxTextView.afterTextChangeEvents(mEtOncePwd).subscribe(this::onOncePwdChanged);
        RxTextView.afterTextChangeEvents(mEtRetryPwd).subscribe(this::onRetryPwdChanged);

        RxView.clicks(mTxtNext).subscribe(this::onNextClick);
    }

    private void goBack(Object o) throws Exception {
        onBackPressed();
    }

    private void onOncePwdChanged(TextViewAfterTextChangeEvent event) throws Exception {
        mTxtNext.setEnabled(isInputComplete());
    }

    private void onRetryPwdChanged(TextViewAfterTextChangeEvent event) throws Exception {
        mTxtNext.setEnabled(isInputComplete());
    }

    private void onNextClick(Object o) throws Exception {
        String oncePwd = mEtOncePwd.getText().toString();
        String retryPwd = mEtRetryPwd.getText().toString();

        // The format rule is checked first, so the mismatch toast appears only when the first
        // entry is valid. For example, "abc12" fails here because its length is 5, before it is
        // compared with the second field.
        if (!AppUtils.isLetterDigitMix(oncePwd)
                || oncePwd.length() < 6
                || oncePwd.length() > 16) {
            ToastUtils.showShort(R.string.reg_text_pwd_rule);
            return;
        }

        if (!oncePwd.equals(retryPwd)) {
            ToastUtils.showShort("两次密码输入不一致");
            return;
        }
        // Only "0" receives the plain password and moves on to another screen. "2" and every other
        // value both submit from here and finish on success.
        if ("0".equals(actionType)) {
            SettingSexAndAgeActivity.startPhoneRegister(mActivity,
                    mobileType,
                    oncePwd,
                    account,
                    code,
                    type,
                    areaPhone);
        } else if ("2".equals(actionType)) {
            submitAccountPwd();
        } else {
            setFirstPwd();
        }
    }

    /**
     * Trimming means whitespace-only input counts as empty. This only controls whether the button
     * is enabled; onNextClick repeats the real validation.
     */
    public boolean isInputComplete() {
        String oncePwd = mEtOncePwd.getText().toString().trim();
        String retryPwd = mEtRetryPwd.getText().toString().trim();
        return !TextUtils.isEmpty(oncePwd) && !TextUtils.isEmpty(retryPwd);
    }


    /**
     * 以账号和验证码设置密码
     */
    private void submitAccountPwd() {
        // Only the MD5 of the trimmed text is placed in the request, so the plain password never
        // enters params.
        String newPwd = Utils.md5(mEtOncePwd.getText().toString().trim());
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(mActivity.getFragmentManager(), "");
            loadingDialog.setCancelable(false);
        }
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", newPwd);
        params.put("code", code);
        // A leading "+" is stripped, so "+86" is sent as "86", and a null or empty areaPhone is
        // sent as "".
        params.put("areaCode", TextUtils.isEmpty(areaPhone) ? "" : areaPhone.replace("+", ""));
        // This method is reached only when actionType is "2", so this value is always "2".
        params.put("specifier", actionType);
        params.put("type", isShop ? "1" : "0"); //0是买家，1是商家
        new ApiImpl().retrievePwd(params, this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                ToastHelper.showToast(mActivity, getString(R.string.toast_pwd_login));
                // The event carries the raw phone and areaPhone rather than the derived account,
                // so subscribers can rebuild the number themselves.
                EventBus.getDefault().post(new Event.SettingPwsSuccess(type, phone, areaPhone));
                finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                ToastHelper.showToast(mActivity, msg);
            }
        });
    }

    /**
     * 首次设置密码
     */
    public void setFirstPwd() {
        String pass_edittext = Utils.md5(mEtOncePwd.getText().toString().trim());
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "mDialogFragment");
        }
        LoginService service = new LoginService();
        // The request is keyed by the customerId held in LaiXiApplication.ub rather than by
        // account or code.
        String customerId = LaiXiApplication.ub.customerId;
        try {
            service.loginWithPassword(customerId, pass_edittext, mActivity, new ApiCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastHelper.showToast(mActivity, getString(R.string.toast_pwd_success));
                    LaiXiApplication.ub.isSetedPwd = "";
                    // A plain String is posted here rather than an Event object, so only
                    // subscribers that take a String receive it.
                    EventBus.getDefault().post("FIRST_SETTING_POSSWORD_SUCCESS");
                    finish();
                }

                @Override
                public void onFailed(String code, String msg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastHelper.showToast(mActivity, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }
}
