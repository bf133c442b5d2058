/*
 * Lets the user type an appeal text of up to maxLength characters and submit it, with the
 * customerId from the launching intent, through ContentRepository.reportItem. A TextWatcher keeps
 * a "remaining characters" label in step with the trimmed text and cuts input that runs past the
 * limit. On success a non-dismissible tip dialog is shown; its positive button posts
 * AppealSuccessEvent on the default EventBus before closing the screen, and its negative button
 * just closes. On failure the server message is shown as a toast and the screen stays open.
 */
package com.fennoren.ziliao.ui.activities.nimchat;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.EventMessage.AppealSuccessEvent;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;

import org.greenrobot.eventbus.EventBus;

public class NimChatAppealActivity extends BaseActivity {
  @BindView(R.id.btn_back)
  ImageButton imgBack;
  @BindView(R.id.tv_title)
  TextView txtTitle;
  @BindView(R.id.edit_appeal_text)
  EditText editAppeal;
  @BindView(R.id.txt_appeal_text_num)
  TextView txtAppealNum;
  /**
   * customerId and imgUrl stay null when the intent has no extras bundle; imgUrl is only written
   * to the log here.
   */
  private String customerId;
  private String imgUrl;
  /**
   * Defaults to 0 when the intent has no "type" extra; only the value 7 changes the request sent.
   */
  private int appealType;
  /**
   * Caps the appeal text and drives the counter; the watcher and initViews both subtract the
   * trimmed text length from it.
   */
  private int maxLength = 500;

  @Override
  public void setContentLayout() {
    setContentView(R.layout.activity_nim_chat_appeal);
  }

  @Override
  protected void readIntentExtras() {
    super.readIntentExtras();
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      customerId = bundle.getString("customerId");
      imgUrl = bundle.getString("imgUrl");
    }
    // Read outside the bundle check because getIntExtra returns the default 0 when the extra is
    // absent.
    appealType = getIntent().getIntExtra("type", 0);
    LogUtil.log("customerId--" + customerId + "--url---" + imgUrl);
  }

  @Override
  protected void initViews() {
    super.initViews();
    txtTitle.setText("申诉");
    imgBack.setVisibility(View.VISIBLE);
    editAppeal.setMaxEms(maxLength);
    // Shows the starting counter; with an empty field this is 500 - 0 = 500.
    int canInptNum = maxLength - editAppeal.getText().toString().trim().length();
    txtAppealNum.setText(String.format(getString(R.string.txt_can_input), canInptNum + ""));
  }

  @Override
  protected void bindListeners() {
    super.bindListeners();
    editAppeal.addTextChangedListener(textWatcher);
  }

  /**
   * Both the back button and the submit text share this handler and are told apart by view id.
   */
  @OnClick({R.id.btn_back, R.id.txt_appeal_submit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.txt_appeal_submit:
        submitAppeal();
        break;
    }
  }

  private void submitAppeal() {
    // Trimmed, so text made only of spaces counts as empty: it shows the toast and sends no
    // request.
    String appealContent = editAppeal.getText().toString().trim();
    if (TextUtils.isEmpty(appealContent)) {
      ToastHelper.showToast(mActivity, "请输入500字以内的申诉内容");
      return;
    }
    // The loading dialog is dismissed in both onSuccess and onFailed, so it never outlives the
    // request's callback.
    showLoadingDialog("正在提交中...");
    ContentRepository rep = new ContentRepository();
    // the type is only sent along for type 7
    rep.reportItem(customerId + "", appealContent, appealType == 7 ? (appealType + "") : "", this, new ApiCallback<BaseUrlBean<Object>>() {
      @Override
      public void onSuccess(BaseUrlBean<Object> baseUrlBean) {
        dismissLoadingDialog();
        DialogUtils.showTipDialog((Context) mActivity, getString(R.string.fragment_warn_forwallet_tips1), (CharSequence) getString(R.string.txt_appeal_success_tips), getString(R.string.txt_know), false, new DialogCallback() {
          @Override
          public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
            // Posted only on the positive button, so subscribers hear of the appeal only when the
            // user confirms the dialog; either button finishes the activity.
            EventBus.getDefault().post(new AppealSuccessEvent());
            finish();
          }

          @Override
          public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
            finish();
          }
        });
      }

      @Override
      public void onFailed(String code, String msg) {
        dismissLoadingDialog();
        ToastHelper.showToast(mActivity, msg);
      }
    });
  }

  /**
   * Runs on every edit to editAppeal; it is attached in bindListeners.
   */
  private TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
      // Truncation example: if a paste brings the trimmed length to 510, the field is reset to the
      // first 500 characters of the sequence. That setText call runs this watcher again, and the
      // recursion stops because the length no longer exceeds 500.
      if (editAppeal.getText().toString().trim().length() > maxLength) {
        String editable = sequence.toString();
        editAppeal.setText(editable.substring(0, maxLength));
      }
      String appealText = editAppeal.getText().toString().trim();
      // Counter example: 120 trimmed characters give 500 - 120 = 380 remaining.
      int canInptNum = maxLength - appealText.length();
      txtAppealNum.setText(String.format(getString(R.string.txt_can_input), canInptNum + ""));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };
}
