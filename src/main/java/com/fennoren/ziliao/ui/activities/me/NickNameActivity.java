/*
 * Lets the user edit a nickname and return it to the calling screen. loadNickName prefills the
 * edit box from the "nickname" extra and puts the cursor at the end, and initData sets up the
 * title bar with back and save actions. Saving trims the text and refuses an empty result with a
 * toast; otherwise it finishes with RESULT_OK and the text under the "nickName" extra. Back
 * finishes with no result set.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * desc: 昵称
 */
public class NickNameActivity extends BaseActivity {
    @BindView(R.id.titlebar_imgBtn_back)
    ImageButton mBack;
    @BindView(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    @BindView(R.id.txt_titlebar_save)
    TextView mTxtSave;
    @BindView(R.id.edit_nickname_text)
    EditText mEditNick;
    /**
     * Holds the incoming nickname; it is set only when the intent has extras.
     */
    private String nickName;

    @Override
    public void initLayout() {
        this.setContentView(R.layout.activity_nick_name);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        mTxtTitleBarTitle.setText(R.string.title_nickname);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        mTxtSave.setVisibility(View.VISIBLE);
        mTxtSave.setText(R.string.text_save_submit);
        mTxtSave.setOnClickListener(this);
    }

    @Override
    protected void loadNickName() {
        super.loadNickName();
        // When extras exist, an empty or missing "nickname" extra becomes ""; with no extras at
        // all, nickName keeps its previous value.
        if (getIntent().getExtras() != null) {
            nickName = getIntent().getExtras().getString("nickname");
            if (TextUtils.isEmpty(nickName))
                nickName = "";
        }

        mEditNick.setText("" + nickName);
        // Places the cursor after the last character, so typing appends to the prefilled name.
        mEditNick.setSelection(mEditNick.getText().toString().length());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.txt_titlebar_save:
                // Because of the trim, a name of only spaces counts as empty.
                String nick = mEditNick.getText().toString().trim();
                if (TextUtils.isEmpty(nick)) {
                    ToastHelper.showToast(this, StringUtils2.getString(context, R.string.toast_nickname));
                    // Tracked here as well, because the early return skips the tracking call at
                    // the end.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                Intent intent = new Intent();
                // The result key is "nickName", while the incoming extra is read as "nickname";
                // callers must read this exact key. The -1 passed to setResult below is
                // Activity.RESULT_OK.
                intent.putExtra("nickName", nick);
                setResult(-1, intent);
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
