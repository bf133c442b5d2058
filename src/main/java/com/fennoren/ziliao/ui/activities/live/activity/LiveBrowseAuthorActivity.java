/*
 * Lists the anchors the signed-in user recently viewed. It fetches that list once in initView and
 * again whenever the empty view's retry fires. A failed request puts the empty view into error
 * state 1. A successful one replaces the adapter data and switches the empty view to state 3 with
 * a "no watched anchors" message and image. Tapping a row opens that anchor's live room when its
 * live status is 1, and their personal home page otherwise.
 */
package com.fennoren.ziliao.ui.activities.live.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.LastBrowseAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.LastBrowseBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.service.LiveApi;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.live.ZeGoLiveActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @des 最近浏览的主播
 */
public class LiveBrowseAuthorActivity  extends BaseActivity{

	@BindView(R.id.btn_back)
	ImageButton mBtnBack;

	@BindView(R.id.tv_title)
	TextView mTvTitle;

	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;

	private LastBrowseAdapter browseAdapter;
	/**
	 * Shared by the adapter (as its empty view) and the load callbacks, which change its state; it
	 * is created in initView and used again by initListener.
	 */
	private EmptyLayout emptyLayout;

	public static void start(Context context){
		context.startActivity(new Intent(context, LiveBrowseAuthorActivity.class));
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_last_browse_author_layout);
	}

	@Override
	protected void initData() {
		super.initData();
		mTvTitle.setText(R.string.txt_last_browse_author);
	}

	@Override
	protected void initView() {
		super.initView();
		emptyLayout = new EmptyLayout(mContext);
		// The adapter starts with no data, so the empty view is what shows until a response
		// arrives.
		browseAdapter = new LastBrowseAdapter(null);
		browseAdapter.setEmptyView(emptyLayout);
		AppUtils.setupRecyclerWithDecoration(mRecyclerView, new LinearLayoutManager(this),  new HSpacesItemDecoration(2));
		mRecyclerView.setAdapter(browseAdapter);

		loadBrowseList();
	}

	@Override
	protected void initListener() {
		super.initListener();
		mBtnBack.setOnClickListener(this::onBackClicked);
		// Retrying moves the empty view to state 2 before requesting again.
		emptyLayout.setOnLayoutListener(() ->{
			emptyLayout.setErrorType(2);
			loadBrowseList();
		});

		browseAdapter.setOnItemClickListener((adapter, view, position) -> {
			LastBrowseBean bean = browseAdapter.getData().get(position);
			// The live room is started with a one-element list holding a PostingBean with only
			// customerId set, so the room can only identify the anchor by that id.
			if(bean.getLiveStatus() == 1){
				ArrayList<PostingBean> postingBeanList = new ArrayList<>();
				PostingBean postingBean = new PostingBean();
				postingBean.customerId = bean.getCustomerId();
				postingBeanList.add(postingBean);
				ZeGoLiveActivity.startWithPostings(mContext, postingBeanList, 0, 1);
			} else {
				PersonalHomePagerActivity.start(mContext, bean.getCustomerId());
			}
		});
	}

	@SensorsDataInstrumented
	private void onBackClicked(View view) {
		finish();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	public void loadBrowseList() {
		HashMap<String, String> params = new HashMap<>();
		params.put("customerId", LaiXiApplication.tokenCustomerId);
		new LiveApi().loadLastBrowse(params, this, new BaseResponseCallback<List<LastBrowseBean>>() {
			@Override
			public void onSuccess(List<LastBrowseBean> obj) {
				List<LastBrowseBean> lastBrowseBeanList = obj;
				showBrowseList(lastBrowseBeanList);
			}

			@Override
			public void onFailed(String code, String msg) {
				if (emptyLayout != null){
					// The null check skips the state change when the empty view was never created.
					emptyLayout.setErrorType(1);
				}
				ToastHelper.showToast(mContext, msg);
			}

			public void showBrowseList(List<LastBrowseBean> lastBrowseBeanList) {
				// The result is dropped if the adapter or empty view is absent.
				if (browseAdapter == null || emptyLayout == null) {
					return;
				}
				browseAdapter.setNewData(lastBrowseBeanList);
				// The empty view is configured after the data is set, so its no-watched-anchors
				// text only appears when the returned list is empty.
				emptyLayout.setErrorType(3);
				emptyLayout.setNotifyInfo(getResources().getString(R.string.text_no_watched_author));
				emptyLayout.setInfoImg(R.drawable.ic_no_feed);
			}
		});
	}
}
