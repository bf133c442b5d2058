/*
 * Shows a dialog-styled screen that asks the user to act after a session ends, built from the
 * launching intent's extras. The "isFreeze" extra picks the mode: true shows a notice with one
 * confirm button, false shows a tip with cancel and login buttons. Cancel or confirm removes the
 * stored user keys, then starts MainActivity with ExitCode 0 followed by LoginActivity. Login
 * resubmits the stored mobile and MD5 through ApiImpl.requestLogin. Success stores the response
 * and returns to MainActivity; failure clears the stored info and opens LoginActivity. Back
 * presses are swallowed, so leaving the screen goes through one of the buttons.
 */
package com.fennoren.ziliao.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.http.request.util.AccountChecker;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.PrefsHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class ForceLogoutActivity extends Activity implements View.OnClickListener {
	/**
	 * Assigned only inside the login success callback.
	 */
	private Intent mainIntent;
	/**
	 * Notification id taken from the "msgId" extra; 0 means none was given.
	 */
	private int messageId;
	/**
	 * Holds the mobile as stored, without the prefix, so a successful login writes back the same
	 * value it read.
	 */
	private String savedMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.force_logout_dialog);
		initViews();
	}

	protected void initViews() {
		TextView contentView = (TextView) findViewById(R.id.force_log_content);
		TextView cancelButton = (TextView) findViewById(R.id.force_log_cancel);
		TextView loginButton = (TextView) findViewById(R.id.force_log_login);
		TextView titleView = (TextView) findViewById(R.id.force_log_title);
		View btnContainer = findViewById(R.id.force_log_btn_container);
		TextView sureButton = (TextView) findViewById(R.id.force_log_sure);
		cancelButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		Intent intent = getIntent();
		String content = intent.getStringExtra("noticeContent");

		// Missing extra defaults to false, which selects the two-button tip mode.
		boolean isKickOut = intent.getBooleanExtra("isFreeze",false);
		// Only one button row is visible at a time: either the single confirm button or the
		// cancel/login container.
		if(isKickOut)
		{
			titleView.setText(R.string.tex_about_notice);
			sureButton.setVisibility(View.VISIBLE);
			btnContainer.setVisibility(View.GONE);
		}
		else
		{
			titleView.setText(R.string.force_logout_dialog_tips1);
			sureButton.setVisibility(View.GONE);
			btnContainer.setVisibility(View.VISIBLE);
		}

		messageId = intent.getIntExtra("msgId", 0);
		// With empty or missing content, the layout's own text stays in place.
		if (!TextUtils.isEmpty(content)) {
			contentView.setText(content);
		}
	}

	/**
	 * Left empty so the back key cannot dismiss the screen without a choice.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.force_log_login:
			login();
			break;
		case R.id.force_log_cancel:
		case R.id.force_log_sure:
			// Cancel and confirm share this path. It drops the cached user info, password and MD5
			// keys before leaving, so the next screen finds no saved credentials.
			PrefsHelper.removeKey(ForceLogoutActivity.this, "key_user_info");
			PrefsHelper.removeKey(ForceLogoutActivity.this, "key_user_pwd");
			PrefsHelper.removeKey(ForceLogoutActivity.this, "key_user_MD5");
			Intent exitIntent = new Intent(ForceLogoutActivity.this, MainActivity.class);
			exitIntent.putExtra("ExitCode", 0);
			startActivity(exitIntent);
			Intent loginIntent = new Intent(ForceLogoutActivity.this, LoginActivity.class);
			startActivity(loginIntent);
			finish();
			break;
		}
		// Runs after every click, including login, so the triggering push notification is cleared
		// whichever button was pressed.
		if (messageId != 0) {
			JPushInterface.clearNotificationById(ForceLogoutActivity.this, messageId);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Sends the saved mobile and MD5 as a login request. If either is empty, it goes straight to
	 * LoginActivity. For example, a stored mobile "13800000000" is sent as LaiXiApplication.number
	 * followed by those digits, while savedMobile keeps "13800000000".
	 */
	public void login() {
		String mobile = PrefsHelper.getStringWithDefault(ForceLogoutActivity.this, "key_user_mobile_new", "");
		String phoneVersion =  DeviceUtils.getPhoneVersion();
		String phoneType = "1";
		String phoneImei =  DeviceUtils.getPhoneImei(this);
		// Removes every run of spaces from the model string, so "Pixel 3 XL" becomes "Pixel3XL".
		String phoneModel = DeviceUtils.getPhoneModel().replaceAll(" +", "");
		final String md5 = PrefsHelper.getStringWithDefault(ForceLogoutActivity.this, "key_user_MD5", "");
		String token = "";
		String code = "";
		String deviceToken = JPushInterface.getRegistrationID(ForceLogoutActivity.this);

		// For a blank mobile, savedMobile stays unset and mobile is not prefixed.
		if(!AccountChecker.isBlank(mobile))
		{
			savedMobile = mobile;
			mobile = LaiXiApplication.number+mobile;
		}
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("mobile", mobile);
		maps.put("password", md5);
		maps.put("phoneVersion", phoneVersion);
		maps.put("phoneType", phoneType);
		maps.put("phoneImei", phoneImei);
		maps.put("phoneModel", phoneModel);
		maps.put("token", token);
		maps.put("code", code);
		maps.put("deviceToken", deviceToken);
		// Both values must be non-empty to attempt the request. Otherwise the user is sent to the
		// manual login screen.
		if (!"".equals(mobile) && !"".equals(md5)) {
			final LoadingDialogFragment d = LoadingDialogFragment.newInstance("正在登录中...");
			// Not cancelable, so the user cannot dismiss it while the request is pending. Each
			// callback dismisses it.
			d.setCancelable(false);
			d.show(getFragmentManager(), "");
			new ApiImpl().requestLogin(maps, this, new ApiCallback() {
				@Override
				public void onSuccess(Object result) {
					handleLoginSuccess((String) result);
				}
				public void handleLoginSuccess(String result) {
					// Writes the unprefixed mobile, the MD5 used for the request and the response
					// body, then calls reloadUser after these writes.
					PrefsHelper.putString2(ForceLogoutActivity.this, "key_user_mobile_new", savedMobile);
					PrefsHelper.putString2(ForceLogoutActivity.this, "key_user_MD5", md5);
					PrefsHelper.putString2(ForceLogoutActivity.this, "key_user_info", result);
					LaiXiApplication.reloadUser();
					mainIntent = new Intent(ForceLogoutActivity.this, MainActivity.class);
					mainIntent.putExtra("ExitCode", 0);
					startActivity(mainIntent);
					finish();
					d.dismiss();
				}

				@Override
				public void onFailed(String error_code, String error_info) {
					d.dismiss();
					Intent intent = new Intent(ForceLogoutActivity.this, LoginActivity.class);
					startActivity(intent);
					PrefsHelper.removeKey(ForceLogoutActivity.this, "key_user_info");
					PrefsHelper.removeKey(ForceLogoutActivity.this, "key_user_MD5");
					LaiXiApplication.reloadUser();
					finish();
				}

			});
		}else {
			Intent intent = new Intent(ForceLogoutActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
