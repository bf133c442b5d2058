/*
 * Edits either the nickname or the personal signature, chosen by the EXTRA_TYPE string in the
 * launching intent: "nick" shows the nickname row and any other value shows the signature row.
 * Text watchers keep a live character counter and cut input beyond 8 or 140 characters. The
 * starting values from the "nick" and "sign" extras are remembered so back navigation can ask
 * before discarding a change. Saving, from the title-bar button or the exit dialog's confirm,
 * sends the trimmed value to the server. On success it updates the stored user info, posts an
 * event, returns the value as the activity result and closes.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EditNickOrSignBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.service.LiveApi;
import com.fennoren.ziliao.ui.dialogs.PersonDialogFragment;
import com.fennoren.ziliao.ui.widgets.CleanableEditText;
import com.fennoren.ziliao.util.FragmentTagUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.UserInfoUpdater;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称或个性签名.
 */
public class EditNickOrSignActivity extends BaseActivity {

    /**
     * Intent key for the edit type. The code acts on "nick" and "sign", and every branch calls
     * equals on the value.
     */
    public static final String EXTRA_TYPE = "type";
    /**
     * These limits drive both the counter label and the removal of excess input.
     */
    private int nickMaxLength = 8;
    private int mottoMaxLength = 140;
    /**
     * Baseline compared with the current trimmed text on back. It stays empty when no initial
     * value was passed, so any typed text then counts as a change.
     */
    private String originalNick = "";
    private String originalSign = "";
    @BindView(R.id.txt_profile_nick_name_count)
    TextView txtProfileNickNameCount;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_profile_nickname)
    EditText editProfileNickname;
    @BindView(R.id.rlNick)
    RelativeLayout rlNick;
    @BindView(R.id.edit_profile_motto_text)
    CleanableEditText editProfileMottoText;
    @BindView(R.id.txt_motto_text_num)
    TextView txtMottoTextNum;
    @BindView(R.id.rlSign)
    RelativeLayout rlSign;
    @BindView(R.id.tv_right)
    TextView tvSave;
    /**
     * Shared by both watchers: lastText is captured in beforeTextChanged and the cursor range in
     * afterTextChanged. They are then used to remove the character before the cursor.
     */
    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;
    private String initialNick;
    private String initialSign;

    private String editType;
    private PersonDialogFragment personDialog;
    /**
     * Client used by submitChange. It is created in initViews, so saving relies on initViews
     * having run.
     */
    private LiveApi submitter;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_edit_nick_or_sign);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // The launching intent must carry EXTRA_TYPE, because the equals call here needs a
        // non-null value.
        editType = intent.getStringExtra(EXTRA_TYPE);
        if (editType.equals("nick")) {
            tvTitle.setText(R.string.nickname);
            rlNick.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(R.string.personal_sign);
            rlSign.setVisibility(View.VISIBLE);
        }
        initialNick = intent.getStringExtra("nick");
        initialSign = intent.getStringExtra("sign");
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText(R.string.text_person_save);

        submitter = new LiveApi();
    }

    @Override
    protected void initInputListeners() {
        super.initInputListeners();
        editProfileNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                lastText = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counter example: with nickMaxLength 8 and five characters typed, number is 3 and
                // the label shows (8 - 3) + "/8", which is "5/8".
                int number = nickMaxLength - editable.length();

                //当前光标开始位置
                selectionStart = editProfileNickname.getSelectionStart();
                selectionEnd = editProfileNickname.getSelectionEnd();
                txtProfileNickNameCount.setText((nickMaxLength - number) + "/" + nickMaxLength);

                // When the limit is passed, the character just before the cursor is removed.
                // Typing a ninth character at the end leaves the cursor at 9, so delete(8, 9)
                // drops it. Deleting edits the same Editable, which calls this watcher again.
                if (lastText.length() > nickMaxLength) {
                    ToastHelper.showToast(EditNickOrSignActivity.this, "您输入的字数已经超过了限制！");
                    editable.delete(selectionStart - 1, selectionEnd);
                    txtProfileNickNameCount.setText(editable);
                }
            }
        });

        editProfileMottoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                lastText = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int number = mottoMaxLength - editable.length();
                //当前光标开始位置
                selectionStart = editProfileMottoText.getSelectionStart();
                selectionEnd = editProfileMottoText.getSelectionEnd();
                txtMottoTextNum.setText((mottoMaxLength - number) + "/" + mottoMaxLength);
                // Same rule as the nickname watcher, with a limit of 140.
                if (lastText != null && lastText.length() > mottoMaxLength) {
                    ToastHelper.showToast(EditNickOrSignActivity.this, "您输入的字数已经超过了限制！");
                    editable.delete(selectionStart - 1, selectionEnd);
                    txtMottoTextNum.setText(editable);
                }
            }
        });

        // The prefill runs after both watchers are attached, so setText updates the counters at
        // once. The baseline is set only when a value was passed.
        if (!TextUtils.isEmpty(initialNick)) {
            editProfileNickname.setText(initialNick);
            // Places the cursor at the end of the trimmed text. For example, an initial "Tom "
            // puts the cursor at 3, right after "m".
            editProfileNickname.setSelection(editProfileNickname.getText().toString().trim().length());
            originalNick = initialNick;
        }

        if (!TextUtils.isEmpty(initialSign)) {
            editProfileMottoText.setText(initialSign);
            editProfileMottoText.setSelection(editProfileMottoText.getText().toString().trim().length());
            originalSign = initialSign;
        }

    }

    @Override
    @OnClick({R.id.btn_back, R.id.tv_right})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                handleBack();
                break;
            case R.id.tv_right:
                // Saving checks only the field of the current type. A blank or spaces-only value
                // shows a prompt toast and stops.
                if (editType.equals("nick")) {
                    if (TextUtils.isEmpty(editProfileNickname.getText().toString().trim())) {
                        ToastHelper.showToast(this, "请输入昵称");
                        // The click is reported to the analytics helper on this early return as
                        // well as at the end, so each path through onClick records it once.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    submitChange();
                } else if (editType.equals("sign")) {
                    if (TextUtils.isEmpty(editProfileMottoText.getText().toString().trim())) {
                        ToastHelper.showToast(this, "请输入个性签名");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    submitChange();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same unsaved-change check as the title-bar back button.
        handleBack();
    }

    /**
     * Compares the trimmed text with the starting value. If the field started as "Tom" and now
     * reads "Tom  ", the trimmed strings match and the screen closes without a dialog.
     */
    private void handleBack() {
        if (editType.equals("nick")) {
            String nick = editProfileNickname.getText().toString().trim();
            if (!originalNick.equals(nick)) {
                showExitDialog();
            } else {
                finish();
            }
        } else if (editType.equals("sign")) {
            String sign = editProfileMottoText.getText().toString().trim();
            if (!originalSign.equals(sign)) {
                showExitDialog();
            } else {
                finish();
            }
        }
    }


    private void showExitDialog() {
        // The dialog is created once and reused on later back presses. It is shown only when not
        // already added, so the same fragment is not shown twice.
        if (personDialog == null) {
            personDialog = PersonDialogFragment.newInstance("4");
        }
        if (!personDialog.isAdded() && null != personDialog) {
            personDialog.show(getFragmentManager(), "personDialogFragment");
            FragmentTagUtil.record(mContext, "personDialogFragment");
        }
        // The listener is set on every call, after show. Confirm re-checks for blank input and
        // then saves, while cancel closes the screen and drops the edit.
        personDialog.setConfirmListener(new PersonDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm() {
                String value = (editType.equals("nick") ? editProfileNickname.getText() : editProfileMottoText.getText()).toString().trim();
                if (TextUtils.isEmpty(value)) {
                    ToastHelper.showToast(EditNickOrSignActivity.this, editType.equals("nick") ? "请输入昵称" : "请输入个性签名");
                    return;
                }
                submitChange();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * Sends the current trimmed value along with the customer id. The loading indicator opened
     * here is closed in onFinish.
     */
    private void submitChange() {
        showLoading("正在修改");
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        // The request tells the fields apart by number: "1" for the nickname, "2" for the
        // signature.
        map.put("type", editType.equals("nick") ? "1" : "2");
        map.put("editValue", (editType.equals("nick") ? editProfileNickname.getText() : editProfileMottoText.getText()).toString().trim());

        submitter.editNickOrSign(map, this, new BaseResponseCallback<EditNickOrSignBean>() {
            @Override
            public void onSuccess(EditNickOrSignBean result) {
                handleSuccess(result);
            }

            public void handleSuccess(EditNickOrSignBean bean) {
                ToastHelper.showToast(EditNickOrSignActivity.this, "修改成功");
                // Updates the locally stored user field named by editType and posts
                // EditPersonalInformationEvent to subscribers on the default EventBus.
                UserInfoUpdater.updateUserField(EditNickOrSignActivity.this, editType, editType.equals("nick") ? editProfileNickname.getText().toString().trim() : editProfileMottoText.getText().toString().trim());
                EventBus.getDefault().post(new Event.EditPersonalInformationEvent());
                Intent intent = new Intent();
                intent.putExtra("value", (editType.equals("nick") ? editProfileNickname.getText() : editProfileMottoText.getText()).toString().trim());
                // The caller receives the saved text under the "value" extra with RESULT_OK. No
                // result is set on failure or when the user backs out.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailed(String code, String message) {
                // On failure the server's message is shown and the screen stays open for another
                // attempt.
                ToastHelper.showToast(EditNickOrSignActivity.this, message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the loading indicator that submitChange opened, once the callback ends.
                hideLoading();
            }
        });
    }
}
