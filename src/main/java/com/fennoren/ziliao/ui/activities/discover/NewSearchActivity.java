/*
 * Hosts a search screen made of a title bar with a back button and a container that receives a
 * single UserSearchFragment. The static start method launches the screen with a slide transition,
 * and onBackPressed plays the same transition on exit. The soft keyboard is shown on every resume
 * and hidden on every pause.
 */
package com.fennoren.ziliao.ui.activities.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.ui.fragments.mine.UserSearchFragment;
import com.jakewharton.rxbinding2.view.RxView;

public class NewSearchActivity extends BaseActivity
{
	@BindView(R.id.btn_back) ImageButton mBtnBack;
	@BindView(R.id.tv_title) TextView mTvTitle;

	/**
	 * The context is cast to Activity to set the transition, so callers must pass an Activity; any
	 * other Context throws ClassCastException.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, NewSearchActivity.class);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right); // 平移切换
	}

	@Override public void initStatusBar() { statusBar.statusBarDarkFont(true).init(); }
	@Override public void initLayout() { setContentView(R.layout.activity_new_search); }

	@Override protected void initView() {
		super.initView();
		mTvTitle.setText("搜索");

		FragmentManager fragmentManager = getSupportFragmentManager();
		// The fragment is added only when the container is empty, so a recreated activity that
		// already has its restored fragment does not get a second one stacked on top.
		if (fragmentManager.findFragmentById(R.id.fl_container) == null) {
			UserSearchFragment usf = new UserSearchFragment();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// commitAllowingStateLoss commits even after instance state has been saved, where a
			// plain commit would throw.
			transaction.add(R.id.fl_container, usf).commitAllowingStateLoss();
		}
	}

	@Override protected void initListener() {
		super.initListener();
		// Each tap on the back button is emitted by RxView and forwarded to onBackClicked, which
		// runs the same exit path as the system back key.
		RxView.clicks(mBtnBack).subscribe((Object o) -> onBackClicked(o));
	}

	private void onBackClicked(Object o) throws Exception {
		onBackPressed();
	}

	@Override public void onBackPressed() {
		super.onBackPressed();
		// The transition is overridden after super.onBackPressed so the finishing activity uses
		// the slide animation.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right); // 平移切换
	}

	@Override protected void onDestroy() { super.onDestroy(); }

	/**
	 * The keyboard is hidden before the pause completes so it does not stay open over the next
	 * screen.
	 */
	@Override protected void onPause() { KeyboardUtils.hideSoftInput(this); super.onPause(); }
	@Override protected void onResume() { super.onResume(); KeyboardUtils.showSoftInput(this); }
	@Override public boolean isSwipeEnabled() {
		return true;
	}
}
