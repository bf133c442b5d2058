/*
 * Shows the signed-in user's anchor level: a list of every LevelBean entry plus a card holding the
 * current level, star value, a level icon and a background color. initData fills three parallel
 * arrays of thresholds, colors and icons. initView attaches the list and requests the user's live
 * profile. On success, showLevel writes the values into the bound views and uses findLevelIndex to
 * pick the matching icon and color slot. Each view is null-checked first, since the binding's
 * unbind sets these fields to null.
 */
package com.fennoren.ziliao.ui.activities.live.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.LevelAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.LevelBean;
import com.fennoren.ziliao.bean.MineLiveBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.service.LiveApi;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;
import java.util.HashMap;

/**
 * @des 主播等级
 */
public class LiveAuthorLevelActivity  extends BaseActivity{

	/**
	 * Ascending upper bounds of the level bands; slot i also selects levelColors[i] and
	 * levelIcons[i], so all three arrays must keep the same length and order.
	 */
	private int[] levelThresholds;
	private int[] levelColors;
	private int[] levelIcons;
	@BindView(R.id.btn_back)
	ImageButton mBtnBack;

	@BindView(R.id.tv_title)
	TextView mTvTitle;

	@BindView(R.id.iv_author_level_icon)
	ImageView mIvAuthorLevelIcon;

	@BindView(R.id.tv_current_level)
	TextView mTvCurrentLevel;


	@BindView(R.id.tv_start_value)
	TextView mTvStartValue;


	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;


	@BindView(R.id.cv_container)
	CardView mCardView;

	@BindView(R.id.tv_author_level)
	TextView mTvAuthorLevel;


	public static void start(Context context){
		context.startActivity(new Intent(context, LiveAuthorLevelActivity.class));
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_live_author_level_layout);
	}

	@Override
	protected void initData() {
		super.initData();
		mTvTitle.setText(R.string.txt_author_live_level);
		// 等级段的临界值
		levelThresholds = new int[]{0, 10, 20, 30};
		levelColors =  new int[]{R.color.color_aaaaaa, R.color.color_ff8ccd, R.color.color_fb66c8, R.color.color_a201ff};
		levelIcons = new int[]{R.drawable.author_level0_big, R.drawable.author_level1_big, R.drawable.author_level2_big, R.drawable.author_level3_big};
	}

	@Override
	protected void initView() {
		super.initView();
		AppUtils.setupRecyclerWithDecoration(mRecyclerView, new LinearLayoutManager(this), null);
		// The list is built from every LevelBean constant in declaration order and does not depend
		// on the server response.
		mRecyclerView.setAdapter(new LevelAdapter(Arrays.asList(LevelBean.values())));

		loadLevelData();
	}

	@Override
	protected void initListener() {
		super.initListener();
		mBtnBack.setOnClickListener(this::onBackClicked);
	}

	@SensorsDataInstrumented
	private void onBackClicked(View view) {
		onBackPressed();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	public void loadLevelData() {
		HashMap<String, String> params = new HashMap<>();
		// The request is keyed by the customer id held statically on the application class.
		params.put("customerId", LaiXiApplication.tokenCustomerId);
		new LiveApi().loadMineLive(params, this, new BaseResponseCallback<MineLiveBean>() {
			@Override
			public void onSuccess(MineLiveBean obj) {
				showLevel(obj);
			}

			@Override
			public void onFailed(String code, String msg) {
				ToastHelper.showToast(mContext, msg);
			}

			// findLevelIndex is called once for the icon and once for the color; both calls return
			// the same slot for the same level.
			public void showLevel(MineLiveBean item) {
				int authorLevel = item.getAnchorLevel();
				if(mTvCurrentLevel != null){
					mTvCurrentLevel.setText(String.format("LV%d", authorLevel));
				}

				if (mTvAuthorLevel != null) {
					mTvAuthorLevel.setText(String.valueOf(authorLevel));
				}

				if(mTvStartValue != null){
					mTvStartValue.setText(String.format("（ 星光值S = %d ）", item.getStarValue()));
				}

				if(mIvAuthorLevelIcon != null){
					mIvAuthorLevelIcon.setImageResource(levelIcons[findLevelIndex(authorLevel)]);
				}

				if (mCardView != null) {
					mCardView.setCardBackgroundColor(getResources().getColor(levelColors[findLevelIndex(authorLevel)]));
				}
			}
		});
	}

	/**
	 * Returns the first slot whose threshold is at or above the level, clamping to the last slot
	 * when the level passes every bound; e.g. 0 gives 0, 10 gives 1, 15 gives 2 (10 < 15 <= 20),
	 * and 45 gives 3.
	 */
	public int findLevelIndex(int level){
		int lastIndex = levelThresholds.length - 1;
		for(int i = 0; i < levelThresholds.length; i ++){
			if(level <= levelThresholds[i]){
				return i;
			}
		}
		return lastIndex;
	}

}
