/*
 * Lets the user type a new password twice and submits it by one of two server paths. Text-change
 * listeners on both fields keep the next button enabled only while both are non-empty. The click
 * checks that the entries match and meet the length and character rules, then hashes the value
 * with Utils.md5. With a non-empty tag extra the hash goes to setNewPassword for the logged-in
 * user. Otherwise resetPassword sends it with the phone, verification code and specifier from the
 * intent, then opens LoginActivity.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.http.account.LoginService;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.dialogs.CommonOneBtnAlertDialogFragment;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.widgets.CleanableEditText;
import com.fennoren.ziliao.ui.widgets.SearchWather;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.FragmentTagUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ForgetNewPwdActivity extends BaseActivity {
    /**
     * This field's text is read as the new password, and mEditAgainPhone holds the repeated entry.
     */
    @BindView(R.id.edit_phone)
    CleanableEditText mEditPhone;
    @BindView(R.id.edit_again_phone)
    CleanableEditText mEditAgainPhone;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.btn_back)
    ImageButton mBack;
    @BindView(R.id.tv_title)
    TextView mTxtTitleBarTitle;
    /**
     * Loading dialog for the setNewPassword path; submitLoadingDialog serves the resetPassword
     * path.
     */
    private LoadingDialogFragment initLoadingDialog;
    /**
     * Stays empty unless the intent extras carry a phone, and is sent as the account in
     * resetPassword.
     */
    private String phone = "";
    private ApiImpl accountRequest = new ApiImpl();
    private String verifyCode;
    private String specifier;
    private LoadingDialogFragment submitLoadingDialog;
    /**
     * A non-empty tag makes submit call setNewPassword instead of resetPassword and fixes the
     * title to title_set_pwd2.
     */
    private String tag;
    private String flag;
    /**
     * Read from the isShop extra; it becomes type "1" or "0" in the reset request.
     */
    private boolean isShop;
    private String password;
    private String code;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_foeget_new_pwd);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Both buttons are handled by this activity's onClick.
        mBtnNext.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        submitLoadingDialog = LoadingDialogFragment.newInstance(mActivity.getString(R.string.notice_msg_loading));

        mEditPhone.addTextChangedListener(new SearchWather(mEditPhone));
        mEditAgainPhone.addTextChangedListener(new SearchWather(mEditAgainPhone));
        bindInputListeners();
    }

    @Override
    protected void initData() {
        super.initData();
        initLoadingDialog = LoadingDialogFragment.newInstance(getString(R.string.dialog_wait2));
        if (null != getIntent().getExtras()) {
            phone = getIntent().getExtras().getString("phone");
        }

        // verifyCode becomes the code parameter of resetPassword. The code field reads the same
        // key, but only when a flag extra exists.
        verifyCode = getIntent().getExtras().getString("code");
        specifier = getIntent().getExtras().getString("specifier");
        tag = getIntent().getExtras().getString("tag");

        if (getIntent().getExtras().containsKey("flag")) {
            flag = getIntent().getExtras().getString("flag");
            code = getIntent().getExtras().getString("code");
        }

        // A tag decides the title on its own. Without one, a flag gives title_set_pwd2 and no flag
        // gives title_new_pwd.
        if (!TextUtils.isEmpty(tag)) {
            mTxtTitleBarTitle.setText(getString(R.string.title_set_pwd2));
        } else {
            mTxtTitleBarTitle.setText(getString(TextUtils.isEmpty(flag) ? R.string.title_new_pwd : R.string.title_set_pwd2));
        }

        isShop = getIntent().getBooleanExtra("isShop",false);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                //设置新密码
                submit(v);
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
        // The analytics click is recorded after the action, for every clicked view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onAgainPhoneChanged(TextViewAfterTextChangeEvent event) throws Exception {
        mBtnNext.setEnabled(isInputFilled());
    }

    private void bindInputListeners() {
        // Each field's after-text-change stream recomputes the button's enabled state, so editing
        // either field can turn it on or off.
        RxTextView.afterTextChangeEvents(mEditAgainPhone).subscribe((Consumer<TextViewAfterTextChangeEvent>) this::onAgainPhoneChanged);
        RxTextView.afterTextChangeEvents(mEditPhone).subscribe((Consumer<TextViewAfterTextChangeEvent>) this::onPhoneChanged);
    }

    private void onPhoneChanged(TextViewAfterTextChangeEvent event) throws Exception {
        mBtnNext.setEnabled(isInputFilled());
    }

    /**
     * True only when both fields have text after trimming, so a field holding only spaces counts
     * as empty.
     */
    public boolean isInputFilled() {
        String phone = mEditAgainPhone.getText().toString().trim();
        String pwd = mEditPhone.getText().toString().trim();
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd);
    }

    private void submit(View v) {
        // Hides the keyboard before any toast or dialog appears.
        Utils.hideSystemKeyBoard(mActivity, v);
        String pwd_news = mEditPhone.getText().toString().trim();
        // Both entries are compared after trimming, so "abc123 " and "abc123" match.
        if (!pwd_news.equals(mEditAgainPhone.getText().toString().trim())) {
            ToastHelper.showToast(mActivity, getString(R.string.toast_pwd_not));
            return;
        }

        // Accepts 6 to 16 characters inclusive that also pass Utils.isTextOrAlphabet. For example,
        // "abc12" has length 5, so the pwd_hint3 dialog shows and no request is sent.
        if (pwd_news.length() > 16 || pwd_news.length() < 6 || !Utils.isTextOrAlphabet(pwd_news)) {
            CommonOneBtnAlertDialogFragment dialogFragment = CommonOneBtnAlertDialogFragment.newInstance(getResources().getString(R.string.pwd_hint3));
            // removeByTag is called with the same tag the new dialog is shown under.
            FragmentTagUtil.removeByTag(mActivity, "commonOneBtnAlertDialogFragment");
            dialogFragment.show(getFragmentManager(), "commonOneBtnAlertDialogFragment");
            return;
        }

        // Only the hashed value is sent, on either path.
        String establish = Utils.md5(pwd_news);
        if (!TextUtils.isEmpty(tag)) {
            setNewPassword(establish);
        } else {
            resetPassword(establish);
        }
    }

    private void resetPassword(String tmp) {
        // Shown only if not already added, and made non-cancelable so the user cannot dismiss it
        // while the request runs.
        if (submitLoadingDialog != null && !submitLoadingDialog.isAdded()) {
            submitLoadingDialog.show(mActivity.getFragmentManager(), "");
            submitLoadingDialog.setCancelable(false);
        }
        Map<String, String> params = new HashMap<>();
        params.put("account", phone);
        params.put("password", tmp);
        params.put("code", verifyCode);
        params.put("specifier", specifier);
        params.put("type", isShop ? "1" : "0");
        accountRequest.retrievePwd(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResetSuccess((String) result);
            }

            public void handleResetSuccess(String result) {
                if (submitLoadingDialog != null && submitLoadingDialog.isAdded()) {
                    submitLoadingDialog.dismiss();
                }
                // On success the user is sent to LoginActivity and this screen closes.
                ToastHelper.showToast(mActivity, getString(R.string.toast_pwd_login));
                startActivityByClass(mActivity, LoginActivity.class);
                finish();
            }

            @Override
            public void onFailed(String code, String message) {
                // The isAdded check means a dialog that was never shown is not dismissed.
                if (submitLoadingDialog != null && submitLoadingDialog.isAdded()) {
                    submitLoadingDialog.dismiss();
                }
                ToastHelper.showToast(ForgetNewPwdActivity.this, message);
            }

        });

    }


    /**
     * Sends the hash, with the customer id from LaiXiApplication.ub, through
     * LoginService.loginWithPassword. The hash is also kept in the password field.
     */
    public void setNewPassword(String tmp) {
        this.password = tmp;
        if (initLoadingDialog != null && !initLoadingDialog.isAdded()) {
            initLoadingDialog.show(getFragmentManager(), "loadingDialogFragment");
        }
        LoginService loginService = new LoginService();
        // Reads ub directly, so this path needs a logged-in user bean.
        String customerId = LaiXiApplication.ub.customerId;
        try {
            loginService.loginWithPassword(customerId, password, mActivity, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleSetSuccess((String) result);
                }

                public void handleSetSuccess(String result) {
                    if (initLoadingDialog != null) {
                        initLoadingDialog.dismiss();
                    }
                    ToastHelper.showToast(mActivity, getString(R.string.toast_pwd_success));
                    // Clears isSetedPwd on the shared user bean and posts the string event
                    // "FIRST_SETTING_POSSWORD_SUCCESS" on the default EventBus before the screen
                    // finishes.
                    LaiXiApplication.ub.isSetedPwd = "";
                    EventBus.getDefault().post("FIRST_SETTING_POSSWORD_SUCCESS");
                    finish();

                }

                @Override
                public void onFailed(String code, String message) {
                    if (initLoadingDialog != null) {
                        initLoadingDialog.dismiss();
                    }
                    ToastHelper.showToast(mActivity, message);
                }
            });
        } catch (Exception e) {
            // If the call throws synchronously, the loading dialog is dismissed and no toast is
            // shown.
            e.printStackTrace();
            if (initLoadingDialog != null) {
                initLoadingDialog.dismiss();
            }
        }
    }

}
