/*
 * Shows a system notice in the same dialog layout used for forced logout, taking the title and
 * text from the intent extras. It always uses single-button mode, and any button press closes the
 * screen. The back key is ignored, so the notice is dismissed only by a button.
 */
package com.fennoren.ziliao.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SystemNoticeActivity extends Activity implements View.OnClickListener {
	private TextView contentView;
	private TextView cancelButton;
	private TextView loginButton;
	private TextView titleView;
	private View btnContainer;
	private TextView sureButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.force_logout_dialog);
		initViews();
	}
	protected void initViews() {
		contentView = (TextView) findViewById(R.id.force_log_content);
		cancelButton = (TextView) findViewById(R.id.force_log_cancel);
		loginButton = (TextView) findViewById(R.id.force_log_login);
		titleView = (TextView) findViewById(R.id.force_log_title);
		btnContainer = findViewById(R.id.force_log_btn_container);
		sureButton = (TextView) findViewById(R.id.force_log_sure);
		cancelButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		Intent intent = getIntent();
		// Requires the launching intent to carry extras, since getExtras returns null when there
		// are none.
		Bundle extras = intent.getExtras();
		String content = extras.getString("content");
		String title = extras.getString("title");
		titleView.setText(title);
		// Always single-button mode; the cancel/login container is hidden whatever the extras
		// contain.
		sureButton.setVisibility(View.VISIBLE);
		btnContainer.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(content)) {
			contentView.setText(content);
		}
	}
	@Override
	public void onBackPressed() {
	}
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			// Cancel and login are hidden in this layout mode, but all three ids are handled and
			// each one only finishes the activity.
			case R.id.force_log_login:
				finish();
				break;
			case R.id.force_log_cancel:
			case R.id.force_log_sure:
				finish();
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
