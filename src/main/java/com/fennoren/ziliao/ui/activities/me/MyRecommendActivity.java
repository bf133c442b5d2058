/*
 * Shows whether the current user has bound an invite code and lets them bind one. On start it asks
 * InviteHandler for the invite info and switches between two panels. The entry panel appears when
 * no code is bound, and the tips panel when one is bound or when the network failed. A tap on the
 * tips panel retries only in the error state. A successful bind switches the panels and then
 * reloads, so the tips text comes from the server.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.http.request.handler.InviteHandler;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.ToastHelper;

/**
 * 我的推荐：查看和绑定邀请码
 *
 */
public class MyRecommendActivity extends BaseActivity {
  /**
   * Values for bindState; only STATE_NET_ERROR makes a tap on the tips panel trigger a retry.
   */
  private static final int STATE_UNBOUND = -1;
  private static final int STATE_NET_ERROR = 0;
  private static final int STATE_BOUND = 1;
  @BindView(R.id.btn_back)
  ImageButton mTitlebarImgBtnBack;
  @BindView(R.id.tv_title)
  TextView mTxtTitlebarTitle;
  @BindView(R.id.edt_dialog_rec_code)
  EditText mEdtDialogRecCode;
  @BindView(R.id.btn_bind_code)
  Button mBtnBindCode;
  @BindView(R.id.ll_unbind_code)
  LinearLayout mLlUnbindCode;
  @BindView(R.id.tv_bind_tips)
  TextView mTvBindTips;
  @BindView(R.id.iv_show_pic)
  ImageView mIvBindTips;
  @BindView(R.id.ll_bind_view)
  LinearLayout mLlBindView;
  private InviteHandler inviteApi;
  private UserBean user;
  // 1:绑定过 -1:未绑定 0:网络错误
  private int bindState;

  @Override
  public void initContentView() {
    setContentView(R.layout.activity_my_recommend);
  }

  @Override
  protected void initData() {
    mTxtTitlebarTitle.setText(R.string.tx_my_rec);
    mTitlebarImgBtnBack.setVisibility(View.VISIBLE);
    user = LaiXiApplication.ub;
    // user must be set before this call, because loadBindState reads its customerId.
    loadBindState();
  }

  private void loadBindState() {
    // Created lazily here. bindInviteCode uses the same instance and so depends on this having run
    // first from initData.
    if (inviteApi == null) {
      inviteApi = new InviteHandler();
    }
    inviteApi.loadInviteInfo(user.customerId, this, new ApiCallback() {
      @Override
      public void onSuccess(Object object) {
        String s = (String) object;
        bindState = STATE_BOUND;
        // These fields are nulled when the view binding is unbound, so a reply that arrives late
        // only updates bindState and leaves the views alone.
        if (mLlBindView == null) {
          return;
        }
        mLlUnbindCode.setVisibility(View.GONE);
        mLlBindView.setVisibility(View.VISIBLE);
        // The tips text is the tx_invite_tips string followed by the server's reply string.
        String tips = getString(R.string.tx_invite_tips) + s;
        mTvBindTips.setText(tips);
        mIvBindTips.setImageResource(R.drawable.ic_invite_success);
        LogUtil.logInfo(s);
      }

      @Override
      public void onFailed(String code, String msg) {
        if (mLlUnbindCode == null) {
          return;
        }
        // A non-empty error code means the server answered, so the user counts as unbound. An
        // empty or null code is treated as a network error, and the tips panel becomes a retry
        // prompt.
        if (!TextUtils.isEmpty(code)) {
          bindState = STATE_UNBOUND;
          mLlUnbindCode.setVisibility(View.VISIBLE);
          mLlBindView.setVisibility(View.GONE);
        } else {
          bindState = STATE_NET_ERROR;
          mLlUnbindCode.setVisibility(View.GONE);
          mLlBindView.setVisibility(View.VISIBLE);
          mTvBindTips.setText(R.string.tx_net_errow_click_retry);
          mIvBindTips.setImageResource(R.drawable.ic_no_net);
        }
        LogUtil.logInfo(code + msg);
      }
    });
  }

  @OnClick({R.id.btn_back, R.id.btn_bind_code, R.id.ll_bind_view})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.btn_bind_code:
        // 点击绑定
        String inviteCode = mEdtDialogRecCode.getText().toString().trim();
        // The trimmed code must be exactly 8 characters. Empty input and, for example, a
        // 7-character code show the same toast and send nothing.
        if (!TextUtils.isEmpty(inviteCode)) {
          if (inviteCode.length() != 8) {
            ToastHelper.showToast(mActivity, getString(R.string.tx_input_8_len));
            return;
          }
        } else {
          ToastHelper.showToast(mActivity, getString(R.string.tx_input_8_len));
          return;
        }
        bindInviteCode(inviteCode);
        DeviceUtils.hideSoftInput(mActivity);
        break;
      case R.id.ll_bind_view:
        // While bound or unbound, a tap on this panel does nothing.
        if (bindState == STATE_NET_ERROR) {
          loadBindState();
        }
        break;
    }
  }

  public void bindInviteCode(String inviteCode) {
    showLoading("正在请求中...");
    inviteApi.bindInviteCode(user.customerId, inviteCode, mActivity, new ApiCallback() {
      @Override
      public void onSuccess(Object object) {
        String s = (String) object;
        dismissLoading();
        // The panels switch at once, then loadBindState fetches again to fill in the tips text and
        // icon.
        bindState = STATE_BOUND;
        mLlUnbindCode.setVisibility(View.GONE);
        mLlBindView.setVisibility(View.VISIBLE);
        loadBindState();
      }

      @Override
      public void onFailed(String code, String msg) {
        // On failure the panels stay as they were, and only the message and the dialog dismissal
        // happen.
        ToastHelper.showToast(mActivity, msg);
        dismissLoading();
      }
    });

  }
}
