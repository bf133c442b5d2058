/*
 * Runs the account protection screen, which has a switch that turns protection on or off on the
 * server and a list of the account's devices, each with a delete button. initView creates both
 * request objects and the adapter, and bindListeners then attaches handlers to that adapter, so
 * initView must run first. Each switch change goes through toggleProtect, where the requesting
 * flag allows one protection request at a time. On success the shared user object's acctProtect is
 * updated; on failure the switch is flipped back, and return code "-3" offers to bind a phone
 * number. After that binding succeeds, an event turns the switch on again.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.AccountProAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.PhoneVerBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ResponseParser;
import com.fennoren.ziliao.http.request.AccountService;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class AccountProActivity extends BaseActivity {
  @BindView(R.id.tv_title)
  TextView titleTex;
  @BindView(R.id.btn_back)
  ImageButton backImgBtn;
  @BindView(R.id.switch_pro_check)
  SwitchCompat checkSwitch;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  /**
   * pageIndex and pageSize are never changed here, so the device list is one request for page 1
   * with up to 100 entries.
   */
  private int pageIndex = 1;
  private int pageSize = 100;

  private ApiImpl accountProRequest;
  private AccountService deviceDeleteRequest;
  /**
   * True while setAccountProtect is pending; both callbacks clear it.
   */
  private boolean requesting;

  private AccountProAdapter adapter;

  @Override
  public void initContentView() {
    setContentView(R.layout.activity_account_pro);
  }

  @Override
  protected void initData() {
    super.initData();
    titleTex.setText(R.string.title_account_pro);
    // The switch shows on only when the server value acctProtect is 1 and a mobile number is
    // stored locally; when ub is null the switch keeps its layout default.
    String tag = PrefsHelper.getStringOrNull(mContext, "key_user_mobile_new");
    if (LaiXiApplication.ub != null) {
      if (LaiXiApplication.ub.acctProtect == 1 && !TextUtils.isEmpty(tag)) {
        checkSwitch.setChecked(true);
      } else {
        checkSwitch.setChecked(false);
      }
    }
  }

  @Override
  protected void initView() {
    super.initView();
    deviceDeleteRequest = new AccountService();
    accountProRequest = new ApiImpl();
    // The load starts before the adapter is assigned, which is why handleList checks adapter for
    // null.
    loadPhoneList();
    AppUtils.setupRecyclerWithDecoration(mRecyclerView, new LinearLayoutManager(this),
      new HSpacesItemDecoration(2));
    mRecyclerView.setAdapter(adapter = new AccountProAdapter(null));
  }

  @Override
  protected void bindListeners() {
    super.bindListeners();
    backImgBtn.setOnClickListener(this);
    backImgBtn.setVisibility(View.VISIBLE);
    checkSwitch.setOnCheckedChangeListener(checkChangeListener);
    adapter.setOnItemChildClickListener(this::onItemChildClick);
  }

  private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // Only taps on a row's delete view act; other child clicks are ignored.
    if (view.getId() == R.id.tv_delete) {
      deleteItem(position);
    }
  }

  /**
   * Sends the row's phoneImei with the customer id and removes the row at the captured position
   * only after the server accepts.
   */
  public void deleteItem(final int position) {
    HashMap<String, String> params = new HashMap<>();
    // The cast requires adapter items to be PhoneVerBean, which holds because loadPhoneList fills
    // the adapter from parsePhoneVerList.
    params.put("phoneImei", ((PhoneVerBean) adapter.getItem(position)).phoneImei);
    params.put("customerId", LaiXiApplication.tokenCustomerId);
    deviceDeleteRequest.submitRichSetting(params, this, new ApiCallback<Object>() {
      @Override
      public void onSuccess(Object obj) {
        if (adapter != null) {
          adapter.remove(position);
        }
      }

      @Override
      public void onFailed(String returnCode, String msg) {
        ToastHelper.showToast(mContext, msg);
      }
    });
  }

  private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // Maps the switch state to the protection code: checked sends 1, unchecked sends 0.
      if (isChecked) {
        toggleProtect(1);
      } else {
        toggleProtect(0);
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
  };

  private void toggleProtect(int whichChecked) {
    // A change made while a request is pending is not sent.
    if (requesting) return;
    requesting = true;
    accountProRequest.setAccountProtect(LaiXiApplication.tokenCustomerId, whichChecked,
      this, new ApiCallback() {
        @Override
        public void onSuccess(Object obj) {
          handleResult((String) obj);
        }

        public void handleResult(String result) {
          if (whichChecked == 1) {
            ToastHelper.showToast(mContext,
              getString(R.string.toast_account_pro_line));
          } else {
            ToastHelper.showToast(mContext,
              getString(R.string.toast_account_pro_off));
          }
          if (LaiXiApplication.ub != null) {
            // Updating the shared user object lets initData show the new state the next time this
            // screen opens.
            LaiXiApplication.ub.acctProtect = whichChecked;
          }
          requesting = false;
        }

        @Override
        public void onFailed(String returnCode, String msg) {
          // revert the switch; still flagged as requesting, so the listener does not resend
          if (checkSwitch != null) {
            checkSwitch.setChecked(!checkSwitch.isChecked());
          }
          // For example, turning the switch on fails: the revert fires toggleProtect(0), which
          // returns at once because requesting is still true, and only then is the flag cleared
          // here.
          requesting = false;
          // "-3": a mobile number has to be bound first
          if ("-3".equals(returnCode)) {
            DialogUtils.showConfirmDialog(mContext, getString(R.string.txt_bind_pro_mobile_hint),
              getString(R.string.txt_bound_wx_now),
              getString(R.string.txt_cancel_bound_wx), new DialogCallback() {
                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                  // Opens phone binding with a flag; once binding succeeds, onBindMobileSuccess
                  // turns the switch back on.
                  BindTelVerActivity.launch(mContext, "FLAG_BIND_MOBILE_ACCOUNT_PRO");
                }

                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                }
              });
          } else {
            ToastHelper.showToast(mContext, msg);
          }
        }
      });
  }

  private void loadPhoneList() {
    accountProRequest.getAccountDevices(LaiXiApplication.tokenCustomerId,
      pageIndex, pageSize, this, new ApiCallback() {
        @Override
        public void onSuccess(Object obj) {
          handleList((String) obj);
        }

        public void handleList(String json) {
          ArrayList<PhoneVerBean> list = ResponseParser.parsePhoneVerList(json);
          // A null parse leaves the list unchanged; request failures are also silent, since
          // onFailed is empty.
          if (list == null) {
            return;
          }
          if (adapter != null) {
            adapter.setNewData(list);
          }
        }

        @Override
        public void onFailed(String returnCode, String msg) {
        }
      });
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    super.onClick(v);
    if (v.getId() == R.id.btn_back) {
      // Only the back button is handled here; super.onClick has already run for every click.
      finish();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Subscribe
  public void onBindMobileSuccess(Event.BindMobileAccountProSuccess event) {
    // Checking the switch fires checkChangeListener, so this sends setAccountProtect with 1 again,
    // unless a request is still pending.
    checkSwitch.setChecked(true);
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }
}
