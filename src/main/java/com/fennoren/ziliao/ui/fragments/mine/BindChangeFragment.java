/*
 * Shows the user's saved mobile number and offers three actions: go back, invite contacts, or
 * start changing the bound number. Changing first asks the server about the account through
 * checkAccount. If the reply is flagged official, an SMS code is sent and BindMobileVerFragment
 * opens as type 1. Otherwise it opens directly as type 2. Both branches pass on the value parsed
 * from getVerifyMobileNum. The verification fragment is added on top of this one, which is hidden
 * and comes back through the back stack.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.CheckAccountBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.request.AccountService;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.ui.activities.message.contact.ContactAddLocalActivity;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改绑定手机号页面
 */
public class BindChangeFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView mTxtTitlebarTitle;
    @BindView(R.id.tv_phone_numb)
    TextView mTvPhoneNumb;

    /**
     * The bundle carries no values, because the screen takes no parameters.
     */
    public static BindChangeFragment newInstance() {
        Bundle args = new Bundle();
        BindChangeFragment fragment = new BindChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_foget_fill_ver, container, false);
    }

    @Override
    protected void initView() {
        // Reads the number stored under key_user_mobile_new, which BindMobileFillVerFragment
        // writes after a successful bind. If nothing is stored, the field shows an empty string.
        String telNum = PrefsHelper.getString2(activity,"key_user_mobile_new", "");
        mTxtTitlebarTitle.setText(R.string.txt_bind_change_mobile);
        mTvPhoneNumb.setText(telNum);
    }

    /**
     * The view binding wires this to the three buttons. The tracking call at the end runs after
     * every branch, including ids that no case matches.
     */
    @Override
    @OnClick({R.id.btn_inv_friends, R.id.btn_back, R.id.btn_change_phone})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_phone:
                checkAccount();
                break;
            case R.id.btn_back:
                activity.finish();
                break;
            case R.id.btn_inv_friends:
                // Requests the contacts and SMS permission groups together. The local contact
                // screen opens only through onGranted; onDenied just shows a toast asking for both
                // permissions.
                PermissionUtils.permission(Manifest.permission_group.CONTACTS, Manifest.permission_group.SMS).callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        startActivity(new Intent( getActivity(), ContactAddLocalActivity.class));
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        ToastHelper.showToast(context, "请开启通讯录和短信权限");
                    }
                }).request();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shows a loading indicator, then queries the account for the current customer id. Both the
     * success handler and the failure handler dismiss the indicator.
     */
    public void checkAccount() {
        showLoading("");
        Map<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        new AccountService().getCheckAccount(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleAccount((CheckAccountBean) data);
            }

            public void handleAccount(CheckAccountBean accountBean) {
                dismissProgress();
                // The bean holds this value as a string, and it is parsed here so it can be passed
                // to BindMobileVerFragment as an int.
                int verMobileNum = Integer.parseInt(accountBean.getVerifyMobileNum());

                // Official accounts get an SMS code sent first and then open the verification
                // screen as type 1. Other accounts open it immediately as type 2.
                if (accountBean.isOfficial()) {
                    sendSmsCode(verMobileNum);
                } else {
                    showBindMobileVerFragment(verMobileNum, 2);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                ToastHelper.showToast(context, errorMsg);
                dismissProgress();
            }
        });
    }

    /**
     * Adds the verification fragment into content_container under the tag "BindMobileVerFragment"
     * and hides this one. The transaction goes on the back stack, so pressing back undoes both
     * steps and shows this fragment again. BindMobileFillVerFragment looks up this same tag when
     * its back button is pressed.
     */
    private void showBindMobileVerFragment(int verMobileNum, int type) {
        FragmentManager fm = getFragmentManager();
        BindMobileVerFragment fragment = BindMobileVerFragment.newInstance(false, type, verMobileNum);
        fm.beginTransaction().add(R.id.content_container, fragment, "BindMobileVerFragment") .hide(BindChangeFragment.this).addToBackStack(null) .commit();
    }

    /**
     * Sends the code with specifier "3" for the current customer. On success the verification
     * screen opens as type 1. On failure only a toast appears and this screen stays. The loading
     * indicator was already dismissed in handleAccount.
     */
    private void sendSmsCode(int verifyMobileNum) {
        ApiImpl accountApi = new ApiImpl();
        Map<String, String> params = new HashMap<>();
        params.put("specifier", "3");
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        accountApi.sendSmsCode(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSmsSent((String) data);
            }

            public void handleSmsSent(String s) {
                ToastHelper.showToast(context, "发送短信成功");
                showBindMobileVerFragment(verifyMobileNum, 1);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                ToastHelper.showToast(getActivity(), errorMsg);
            }
        });
    }
}
