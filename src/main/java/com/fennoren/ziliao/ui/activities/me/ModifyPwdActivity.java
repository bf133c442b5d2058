/*
 * Lets the user change the account password. The three input fields are checked locally, and only
 * if they all pass are the old and new passwords hashed with Utils.md5 and sent through the
 * account API. A loading dialog blocks the screen while the request runs. On success the new hash
 * is stored in preferences and the screen closes; on failure the server's message is shown as a
 * toast. The init methods override BaseActivity hooks, and accountApi exists only after initData
 * has run, so that must happen before any submit.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.dialogs.CommonOneBtnAlertDialogFragment;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.widgets.SearchWather;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.FragmentTagUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/** 修改密码 */
public class ModifyPwdActivity extends BaseActivity {

  /**
   * Null until initData creates it; requestChangePwd depends on it.
   */
  private ApiImpl accountApi;
  private LoadingDialogFragment loadingDialog;

  @BindView(R.id.btn_back)
  ImageButton backImgBtn;

  @BindView(R.id.tv_title)
  TextView titleTex;

  @BindView(R.id.edit_modify_old_pwd)
  EditText oldPwdEdit;

  @BindView(R.id.edit_modify_new_pwd)
  EditText newPwdEdit;

  @BindView(R.id.edit_modify_new_pwd2)
  EditText newPwd2Edit;

  @BindView(R.id.btn_modify_ok)
  Button okBtn;

  private String cachedText = "";

  @Override
  public void initContentView() {
    setContentView(R.layout.activity_modify_pwd);
  }

  @Override
  protected void initLoadingDialog() {
    super.initLoadingDialog();
    // Created once here so that requestChangePwd shows and dismisses the same instance on every
    // attempt.
    loadingDialog = LoadingDialogFragment.newInstance(mActivity.getString(R.string.notice_msg_loading));
  }

  @Override
  protected void initData() {
    super.initData();
    titleTex.setText(R.string.title_modify_pwd);
    accountApi = new ApiImpl();
  }

  @Override
  protected void initListeners() {
    super.initListeners();
    // The activity handles both clicks itself in onClick, because its view binding wires no
    // listeners.
    backImgBtn.setOnClickListener(this);
    okBtn.setOnClickListener(this);
    backImgBtn.setVisibility(View.VISIBLE);
    //密码输入监听
    oldPwdEdit.addTextChangedListener(new SearchWather(oldPwdEdit));
    newPwdEdit.addTextChangedListener(new SearchWather(newPwdEdit));
    newPwd2Edit.addTextChangedListener(new SearchWather(newPwd2Edit));
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    super.onClick(view);
    switch (view.getId()) {
      case R.id.btn_modify_ok:
        submitChange(view);
        break;
      case R.id.btn_back:
        finish();
        break;
      default:
        break;
    }
    // Runs after the switch, so every click is reported for analytics, including ids that fall to
    // default.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  private void submitChange(View view) {
    Utils.hideSystemKeyBoard(mActivity, view);
    String oldPwd = oldPwdEdit.getText().toString().trim();
    String newPwd = newPwdEdit.getText().toString().trim();
    String newPwd2 = newPwd2Edit.getText().toString().trim();
    // The checks run in this order and stop at the first failure: empty old password, then an
    // empty new field, then a mismatch, then the length and character rule. Because the inputs are
    // trimmed, text made only of spaces counts as empty.
    if (TextUtils.isEmpty(oldPwd)) {
      ToastHelper.showToast(mActivity, getString(R.string.toast_ymm));
      return;
    } else {
      if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwd2)) {
        ToastHelper.showToast(mActivity, getString(R.string.toast_ymm3));
        return;
      } else {
        if (!newPwd.equals(newPwd2)) {
          // A mismatch shows a one-button dialog instead of a toast, recorded through
          // FragmentTagUtil under the same tag that the rule dialog below uses.
          CommonOneBtnAlertDialogFragment twoBtn = CommonOneBtnAlertDialogFragment.newInstance(getResources().getString(R.string.pwd_hint2));
          FragmentTagUtil.recordTag(mActivity, "commonOneBtnAlertDialogFragment");
          twoBtn.show(getFragmentManager(), "commonOneBtnAlertDialogFragment");
          return;
        }
      }
    }
    // Accepts 6 to 16 characters inclusive that also pass Utils.isTextOrAlphabet. For example, a
    // 5-character or a 17-character password fails here and shows the pwd_hint3 dialog.
    if (newPwd.length() <= 16 && newPwd.length() >= 6 && Utils.isTextOrAlphabet(newPwd)) {
    } else {
      CommonOneBtnAlertDialogFragment twoBtn = CommonOneBtnAlertDialogFragment.newInstance(getResources().getString(R.string.pwd_hint3));
      FragmentTagUtil.recordTag(mActivity, "commonOneBtnAlertDialogFragment");
      twoBtn.show(getFragmentManager(), "commonOneBtnAlertDialogFragment");
      return;
    }
    // The argument order is new hash first, then old hash, matching requestChangePwd's parameters.
    requestChangePwd(Utils.md5(newPwd), Utils.md5(oldPwd));
  }

  private void requestChangePwd(final String newPwdMd5, final String oldPwdMd5) {
    // The isAdded check keeps a second tap during a request from adding the same fragment again.
    // Making it non-cancelable keeps it up until a callback dismisses it.
    if (loadingDialog != null && !loadingDialog.isAdded()) {
      loadingDialog.show(mActivity.getFragmentManager(), "");
      loadingDialog.setCancelable(false);
    }
    Map<String, String> params = new HashMap<>();
    params.put("account", LaiXiApplication.tokenCustomerId);   //用户账号
    params.put("newpwd", newPwdMd5);                           //新密码
    params.put("oldpwd", oldPwdMd5);
    accountApi.retrieve(params, this, new ApiCallback() {
      @Override
      public void onSuccess(Object object) {
        String result = (String) object;
        //关闭dialog
        if (loadingDialog != null && loadingDialog.isAdded()) {
          loadingDialog.dismiss();
        }
        // Saves the new hash under key_user_MD5 only after the server has accepted the change.
        PrefsHelper.putString2(mActivity, "key_user_MD5", newPwdMd5);
        ToastHelper.showToast(mActivity, getString(R.string.toast_ymm_success));
        finish();
      }

      @Override
      public void onFailed(String code, String errMsg) {
        // Dismissing on failure matters as well, since the non-cancelable dialog would otherwise
        // stay over the screen.
        if (loadingDialog != null && loadingDialog.isAdded()) {
          loadingDialog.dismiss();
        }
        ToastHelper.showToast(mActivity, errMsg);
      }
    });
  }
}
