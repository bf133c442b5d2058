/*
 * Confirms a new email address by checking a verification code and then binding the address to the
 * current customer. The address arrives as the email intent extra and is shown in a message, and
 * the user types the code. Next sends the code to verifyCode, and when that succeeds it calls
 * bindEmail with the same specifier and code. When the bind succeeds, the cached user record gets
 * the address and its verified mark, and the screen closes.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class EditEmailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTxtTitleBarTitle;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.btn_back)
    ImageButton mBack;
    @BindView(R.id.edit_email_text)
    EditText emailEdit;
    @BindView(R.id.txt_email)
    TextView emailTex;

    private ApiImpl emailApi;

    /**
     * Address taken from the intent; it is used in the message, as the account to verify and as
     * the mail to bind.
     */
    private String email;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_edit_email);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTxtTitleBarTitle.setText(R.string.title_email_edit);
        mBtnNext.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        email = intent.getStringExtra("email");
    }

    @Override
    protected void initViews() {
        super.initViews();
        //email用户绑定
        emailApi = new ApiImpl();
        // Builds HTML from two resource strings with the address placed between them.
        emailTex.setText(Html.fromHtml(getString(R.string.text_send_code5) + email + getString(R.string.text_code6)));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.btn_next://下一步绑定邮箱
                // Despite the name, this local holds the typed code, and it hides the email field
                // inside this case.
                String email = emailEdit.getText().toString().trim();
                // Empty input stops here; tracking is recorded before the early return so each
                // click is tracked once.
                if ("".equals(email)) {
                    ToastHelper.showToast(getString(R.string.toast_yzm_not_data), mContext);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                verifyEmailCode(email);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Receives the specifier and code that verifyCode has already accepted, and sends them with
     * the address from the intent.
     */
    private void bindEmail(String specifier, final String code) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("mail", email);
        params.put("specifier", specifier);
        params.put("code", code);
        emailApi.bindEmail(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }
            public void handleSuccess(String result) {
                // The toast is chosen from the mark before it is overwritten: an address already
                // marked "1" gets one message, a first binding gets the other.
                if ("1".equals(LaiXiApplication.ub.emailVerifyMark)) {
                    ToastHelper.showToast(mContext, getString(R.string.toast_email_sueccess));
                }else{
                    ToastHelper.showToast(mContext, getString(R.string.toast_yx_bind_sueccess));
                }
                // Updates the shared cached user record directly.
                LaiXiApplication.ub.emailVerifyMark="1";
                LaiXiApplication.ub.email = email;
                finish();
            }
            @Override
            public void onFailed(String code, String content) {
                ToastHelper.showToast(mContext, content);
            }
        });
    }


    /**
     * The parameter named email carries the typed code; the address comes from the field.
     */
    private void verifyEmailCode(String email) {
        Map<String, String> params = new HashMap<>();
        // The specifier is "4" when the user's email is already verified and "3" otherwise, so a
        // user with mark "1" sends "4".
        String specifier = "1".equals(LaiXiApplication.ub.emailVerifyMark) ? "4" : "3";
        params.put("specifier", specifier);
        params.put("account", this.email);
        params.put("code", email);

        // These final copies let the callback pass the same values on to bindEmail.
        final String specifierCopy = specifier;
        final String code = email;
        emailApi.verifyCode(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }
            public void handleSuccess(String result) {
                bindEmail(specifierCopy, code);
            }
            @Override
            public void onFailed(String code, String content) {
                ToastHelper.showToast(mContext, content);
            }
        });

    }
}
