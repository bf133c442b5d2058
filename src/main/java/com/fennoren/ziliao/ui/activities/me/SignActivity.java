/*
 * Lets the user edit a signature text and hands it back to the calling screen. initData picks a
 * length limit and fills the field from the "sign" extra. The limit is 30 or 300 from the user's
 * sex field, or a positive "max_len" extra. The TextWatcher then cuts any input whose trimmed
 * length passes that limit and refreshes the remaining count on every change. Save returns the
 * trimmed text as the "signContext" result extra with RESULT_OK, while back closes without setting
 * a result. The keyboard is hidden whenever the screen pauses.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 用户签名编辑页
 */
public class SignActivity extends BaseActivity {

    @BindView(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @BindView(R.id.txt_titlebar_save)
    TextView mTxtSave;

    @BindView(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @BindView(R.id.edit_sign_text)
    EditText mEditSign;
    @BindView(R.id.txt_sign_text_num)
    TextView mSignNum;


    /**
     * Last computed remaining count, maxLength minus trimmed text length; it stays -1 until the
     * first text change.
     */
    private int remainingCount = -1;
    /**
     * Limit used by both the counter and the cutting in the TextWatcher; it is set in initData
     * before initListeners attaches the watcher.
     */
    private int maxLength;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_sign);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

    }

    @Override
    protected void initData() {
        super.initData();
        // The default limit comes from the shared user object: 30 when its sex field is "0",
        // otherwise 300.
        if ("0".equals(LaiXiApplication.ub.sex)) {
            maxLength = 30;
        } else {
            maxLength = 300;
        }
        mTxtTitleBarTitle.setText(R.string.title_sign);

        String signText = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            signText = extras.getString("sign");
            // Only a positive "max_len" extra overrides the default; 0 or a missing key keeps it.
            // The local name shadows the field, so the field is written through this.
            int maxLength = extras.getInt("max_len", 0);
            if (maxLength > 0) {
                this.maxLength = maxLength;
            }
            String titleStr = extras.getString("title");
            if (!TextUtils.isEmpty(titleStr)) {
                mTxtTitleBarTitle.setText(titleStr);
                mEditSign.setHint(titleStr);
            }
        }

        if ("".equals(Utils.getNotNull(signText))) {
            signText = "";
        }
        mEditSign.setText(signText);

        mEditSign.setMaxEms(maxLength);

        // Initial counter is the limit minus the trimmed length of the preset text, e.g. a
        // 12-character sign with limit 300 shows 288 through the txt_can_input format.
        mSignNum.setText(String.format(getString(R.string.txt_can_input), "" + (maxLength - mEditSign.getText().toString().trim().length())));
        // EditText光标移至文字末尾
        mEditSign.setSelection(mEditSign.getText().toString().length());
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        mTxtSave.setVisibility(View.VISIBLE);
        mTxtSave.setOnClickListener(this);
        mTxtSave.setText(R.string.text_save_submit);

        mEditSign.addTextChangedListener(textWatcher);

    }

    private String tmp;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The trimmed length is compared, so leading and trailing spaces don't count. If the
            // trimmed text is over the limit the raw text is too, so substring(0, maxLength) stays
            // in range; e.g. limit 30 and 31 characters typed keeps the first 30. The setText call
            // re-enters this method, but then the text fits and only the counter runs.
            if (mEditSign.getText().toString().trim().length() > maxLength) {

                tmp = s.toString();
                mEditSign.setText(tmp.substring(0, maxLength));
                // After cutting, the cursor goes to the end of the kept text.
                mEditSign.setSelection(mEditSign.getText().length());
            }
            String trim = mEditSign.getText().toString().trim();
            // Taken after any cut, so the kept text is at most maxLength long and the count is not
            // negative here; e.g. limit 30 with " hi " gives 28.
            remainingCount = maxLength - trim.length();
            mSignNum.setText(String.format(getString(R.string.txt_can_input), remainingCount + ""));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.txt_titlebar_save:

                // The returned text is trimmed, matching the count shown on screen, and the caller
                // reads it under the "signContext" key.
                String afterSign = mEditSign.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("signContext", afterSign);
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }
        // Runs after the switch for every click, also after finish(), because finish() does not
        // leave this method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus() can return null when nothing has focus; then there is nothing to hide.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

}
