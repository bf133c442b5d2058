/*
 * Form screen that collects an account and a holder name, pre-filled from the launching Intent's
 * "account" and "name" extras. Next checks both trimmed fields and returns them to the caller with
 * result code 1001 under the same extra keys. Back closes without setting a result, which the
 * caller receives as RESULT_CANCELED.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.http.request.util.AccountChecker;
import com.fennoren.ziliao.ui.widgets.CleanableEditText;
import com.fennoren.ziliao.util.ToastHelper;

public class AddAlipayAccountActivity extends BaseActivity {
    @BindView(R.id.edit_cash_name)
    CleanableEditText mTxtCashName;
    @BindView(R.id.edit_cash_zfb)
    CleanableEditText mTxtCashAliPay;
    @BindView(R.id.tv_title)
    TextView mTxtTitle;
    @BindView(R.id.btn_back)
    ImageButton mImgBtnBack;

    private String alipayAccount;
    private String userName;

    /**
     * Passed to setResult as the result code, not a request code, so the caller's onActivityResult
     * must compare against 1001.
     */
    private int resultCode=1001;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_alipay_account);
    }

    @Override
    protected void initData() {
        super.initData();
        mTxtTitle.setText(R.string.txt_add_alipay);
        // The launching Intent must carry extras; either key may be absent, which gives null, and
        // the emptiness checks below treat that as empty.
        alipayAccount = getIntent().getExtras().getString("account");
        userName = getIntent().getExtras().getString("name");
        // A non-empty account pre-fills its field; an empty or missing one switches the title to
        // txt_update_alipay.
        if(!TextUtils.isEmpty(alipayAccount)){
            mTxtCashAliPay.setText(alipayAccount);
        }else {
            mTxtTitle.setText(R.string.txt_update_alipay);
        }
        if(!TextUtils.isEmpty(userName)){
            mTxtCashName.setText(userName);
        }
        mImgBtnBack.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_next,R.id.btn_back})
    public void setClickListener(View view){
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                alipayAccount = mTxtCashAliPay.getText().toString().trim();
                userName = mTxtCashName.getText().toString().trim();
                // The name is checked before the account, so when both are blank only the name
                // toast appears.
                if(TextUtils.isEmpty(userName)){
                    ToastHelper.showToast(this,getString(R.string.txt_name_not_null));
                    return;
                }
                if(TextUtils.isEmpty(alipayAccount)){
                    ToastHelper.showToast(this,getString(R.string.txt_alipay_not_null));
                    return;
                }
                 // The account is accepted if AccountChecker.isValidFormat passes or it is exactly
                 // 11 characters long; for example, any 11-character string passes whatever the
                 // format check says.
                 boolean isNumber= AccountChecker.isValidFormat((CharSequence) alipayAccount)||alipayAccount.length()==11;
                if(!isNumber){
                    ToastHelper.showToast(mContext,getString(R.string.toast_zfbgscw));
                    return;
                }
                Intent intent=new Intent();
                intent.putExtra("account",alipayAccount);
                intent.putExtra("name",userName);
                // The result uses the same extra keys the caller passed in, so it can be sent back
                // unchanged to pre-fill a later edit.
                setResult(resultCode,intent);
                finish();
                break;
        }
    }

}
