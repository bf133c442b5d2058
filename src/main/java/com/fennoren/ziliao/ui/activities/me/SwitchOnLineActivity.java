/*
 * Lets the user choose which server the app talks to, kept as a short code under "is_online" and
 * in LaiXiApplication.isDebugNet. initData checks the button for the current code, and the radio
 * listener writes each pick into selectedServer. When a user is logged in, done first sends a
 * logout request behind a loading dialog and applies the choice on both success and failure.
 * Otherwise it applies the choice at once. Applying saves the code, updates the static value,
 * posts LoginOutEvent, shows a toast and closes the screen.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.EventMessage.LoginOutEvent;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.util.FragmentTagUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SwitchOnLineActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView mSaveTex;
    @BindView(R.id.btn_back)
    ImageButton backImgBtn;

    @BindView(R.id.tv_title)
    TextView titleTex;
    @BindView(R.id.rgop_ub_choose)
    RadioGroup ubChooseRgop;

    @BindView(R.id.rbtn_choose_119)
    RadioButton m119Rbtn;
    @BindView(R.id.rbtn_choose_xuwei)
    RadioButton mXuwRbtn;
    @BindView(R.id.rbtn_choose_hbp)
    RadioButton mGuojRbtn;
    @BindView(R.id.rbtn_choose_fch)
    RadioButton mLiyRbtn;
    @BindView(R.id.rbtn_choose_online)
    RadioButton mOnlineRbtn;
    @BindView(R.id.rbtn_choose_public_test)
    RadioButton mPublicRbtn;
    @BindView(R.id.rbtn_choose_yzw)
    RadioButton mYZW;
    @BindView(R.id.rbtn_choose_xk)
    RadioButton mXK;

    /**
     * Holds the code that gets saved as "is_online"; starts as the current server code.
     */
    private String selectedServer;

    /**
     * Created once in initData with the logout text and reused for each done click.
     */
    private LoadingDialogFragment loadingDialog;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_switch_online);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleTex.setText(R.string.text_swich_online);
    }

    @Override
    protected void initData() {
        super.initData();

        loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.dialog_text_logout));

        // Starts as the current code, so pressing done without touching the buttons saves that
        // same code again.
        selectedServer = LaiXiApplication.isDebugNet;

        // An empty code checks the online button; a code that matches none of these branches makes
        // this method check no button.
        if (!TextUtils.isEmpty(LaiXiApplication.isDebugNet)) {

            if ("119".equals(LaiXiApplication.isDebugNet)) {
                m119Rbtn.setChecked(true);
            } else if ("72".equals(LaiXiApplication.isDebugNet)) {
                mXuwRbtn.setChecked(true);
            } else if ("107".equals(LaiXiApplication.isDebugNet)) {
                mGuojRbtn.setChecked(true);
            } else if ("132".equals(LaiXiApplication.isDebugNet)) {
                mLiyRbtn.setChecked(true);
            } else if ("TEST".equals(LaiXiApplication.isDebugNet)) {
                mPublicRbtn.setChecked(true);
            } else if ("122".equals(LaiXiApplication.isDebugNet)) {
                mYZW.setChecked(true);
            } else if ("217".equals(LaiXiApplication.isDebugNet)) {
                mXK.setChecked(true);
            }
        } else {
            mOnlineRbtn.setChecked(true);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        backImgBtn.setOnClickListener(this);
        mSaveTex.setOnClickListener(this);
        backImgBtn.setVisibility(View.VISIBLE);
        mSaveTex.setVisibility(View.VISIBLE);
        mSaveTex.setText(R.string.done);

        ubChooseRgop.setOnCheckedChangeListener(checkedListener);
    }

    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps each button id to the code that gets saved; an id not listed leaves
            // selectedServer unchanged.
            switch (checkedId) {
                case R.id.rbtn_choose_119:
                    selectedServer = "119";
                    break;
                case R.id.rbtn_choose_xuwei:
                    selectedServer = "72";
                    break;
                case R.id.rbtn_choose_hbp:
                    selectedServer = "62";
                    break;
                case R.id.rbtn_choose_fch:
                    selectedServer = "68";
                    break;
                case R.id.rbtn_choose_online:
                    selectedServer = "ONLINE";
                    break;
                case R.id.rbtn_choose_public_test:
                    selectedServer = "TEST";
                    break;
                case R.id.rbtn_choose_yzg:
                    selectedServer = "91";
                    break;

                case R.id.rbtn_choose_yzw:
                    selectedServer = "122";
                    break;
                case R.id.rbtn_choose_xk:
                    selectedServer = "217";
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        }
    };

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                SwitchOnLineActivity.this.finish();
                break;
            case R.id.tv_right:
                // Posted before the login check, so it goes out on every done click, whatever the
                // logout call later returns.
                EventBus.getDefault().post(new Event.SwitchUrlSuccess());
                // 已登录时先请求服务端再切换
                if (LaiXiApplication.ub != null) {
                    requestSwitchOnline();

                } else {
                    applyServerSelection();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Last step of the done flow, reached directly or from either logout callback. The preference
     * and the static field are both set before LoginOutEvent is posted, and then the screen
     * closes.
     */
    private void applyServerSelection() {
        PrefsHelper.putString2(mContext, "is_online", selectedServer);
        LaiXiApplication.isDebugNet = selectedServer;
        EventBus.getDefault().post(new LoginOutEvent());
        ToastHelper.showToast(mContext, getString(R.string.text_qihuan_online));
        finish();
    }

    private void requestSwitchOnline() {
        ApiImpl apiClient = new ApiImpl();
        // isAdded() keeps the same dialog fragment from being shown a second time while a request
        // is still pending.
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "dialogFragment");
            FragmentTagUtil.addTag(mContext, "dialogFragment");

        }
        Map<String, String> params = new HashMap<>();
        // The logout request carries only the customer id held by LaiXiApplication.
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        // 成功或失败都会切换服务器
        apiClient.logout(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                String response = (String) object;
                // The dialog is dismissed before applying, because applyServerSelection finishes
                // the activity.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                applyServerSelection();

            }

            @Override
            public void onFailed(String error, String msg) {
                // On failure the switch still goes ahead, so a network error does not block
                // changing servers.
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                applyServerSelection();
            }
        });

    }
}
