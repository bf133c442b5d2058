/*
 * Collects an email address and asks the server to send a code to it. On success it opens
 * EditEmailActivity with the address in the "email" extra and closes itself, so back from the next
 * step skips this one. The user object in LaiXiApplication.ub decides both whether the current
 * address is shown and which specifier the request carries. A failure only shows the server's
 * message and leaves the user here to retry.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.util.ToastHelper;

/**
 * 安全邮箱, first step: the address (the verified one, if any, is shown) gets a code, and the code
 * is entered in EditEmailActivity, which binds the address.
 */
public class SetSafeEmailActivity extends BaseActivity {
    TextView mTvTitle;
    TextView mTxtCurrentEmail;
    EditText mEditEmail;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_set_safe_email);
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTxtCurrentEmail = findViewById(R.id.txt_current_email);
        mEditEmail = findViewById(R.id.edit_email);
        findViewById(R.id.btn_back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.btn_next).setOnClickListener(this::onViewClicked);
        mTvTitle.setText("安全邮箱");
        // The address counts as verified only when the user object exists, emailVerifyMark is
        // exactly "1" and email is non-empty; in every other case the line stays hidden.
        boolean verified = LaiXiApplication.ub != null && "1".equals(LaiXiApplication.ub.emailVerifyMark)
                && !TextUtils.isEmpty(LaiXiApplication.ub.email);
        mTxtCurrentEmail.setVisibility(verified ? View.VISIBLE : View.GONE);
        if (verified) {
            mTxtCurrentEmail.setText("当前安全邮箱：" + LaiXiApplication.ub.email);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                // The address is trimmed but not checked here, so an empty or malformed one
                // reaches the server and any rejection comes back through onFailed.
                sendCode(mEditEmail.getText().toString().trim());
                break;
        }
    }

    /**
     * Specifier "4" changes a verified address, "3" binds a first one, as EditEmailActivity sends
     * it again with the code.
     */
    private void sendCode(final String email) {
        // This looks only at emailVerifyMark, not at the email. With ub null the request carries
        // "3". With mark "1" and an empty email it carries "4", while initView hides the current
        // address.
        String specifier = LaiXiApplication.ub != null && "1".equals(LaiXiApplication.ub.emailVerifyMark) ? "4" : "3";
        new ApiImpl().sendEmailCode(LaiXiApplication.tokenCustomerId, email, specifier, this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                startActivity(new Intent(mContext, EditEmailActivity.class).putExtra("email", email));
                finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                ToastHelper.showToast(mContext, msg);
            }
        });
    }
}
