/*
 * Shows a paged list of postings in a RecyclerView with pull-to-refresh and load-more. The first
 * lazy load builds a FilterBean from feedType and the signed-in user's sex, then refreshes after a
 * 100 ms delay. refreshData resets paging to page 1, and onLoadMoreRequested moves to the next
 * page; both go through loadFeeds. loadFeeds sends location, filter, online and shop flags, and
 * its callback either replaces the adapter list or appends to it. The fields pageIndex,
 * loadingMore and filter are shared across these calls, and filter must be set before loadFeeds
 * runs because loadFeeds reads its fields without a null check.
 */
package com.fennoren.ziliao.ui.fragments.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.home.HomeSwipeNearByAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.FilterBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.http.api.service.LiveApi;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.AppUpdateChecker;
import com.fennoren.ziliao.util.AppConfigUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class HomeNearByPersonFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

	/**
	 * Values for feedType, which is sent as the "type" parameter and passed to the adapter;
	 * TYPE_NO_FILTER skips the default gender filter, and value 1 also selects the "暂无直播" empty
	 * text.
	 */
	public static final int TYPE_DEFAULT = 0x0;
	public static final int TYPE_NO_FILTER = 0x1;

	private static final String ARG_PARAM1 = "param1";

	public static final String SEND_BROADCAST_ACTION = "com.rablive.select.SENDBROADCAST";

	@BindView(R.id.recycler_view_near_feed)
	RecyclerView mRecyclerView;
	@BindView(R.id.spv_near_by)
	SwipeRefreshLayout mSwipeRefreshLayout;
	EmptyLayout emptyLayout;

	/**
	 * Read from ARG_PARAM1 in onCreate; stays 0 (TYPE_DEFAULT) when there are no arguments.
	 */
	private int feedType;
	private HomeSwipeNearByAdapter adapter;

	private LiveApi feedApi;
	/**
	 * True only while a load-more request is in flight; it decides whether results are appended or
	 * replace the list, and whether a failure rolls pageIndex back.
	 */
	private boolean loadingMore;
	/**
	 * One-based page number; refreshData always resets it to 1.
	 */
	private int pageIndex = 1;
	/**
	 * Page size; a response shorter than this ends load-more.
	 */
	private int pageItemCount = 16;
	/**
	 * Null until prepareFilterAndLoad or setFilter assigns it.
	 */
	private FilterBean filter;
	//是否只显示商家
	private String shopFlag = "0";
	/**
	 * Sent as "isOnline"; prepareFilterAndLoad only ever sets it to "0".
	 */
	private String onlineFlag = "0";

	public HomeNearByPersonFragment() {

	}

	/**
	 * 新建一个fragment
	 */
	public static HomeNearByPersonFragment newInstance(int mAdType,String fragmentTitle) {
		// The type goes under ARG_PARAM1 and the title under "PAGE_TITLE"; onCreate reads back
		// only the type.
		HomeNearByPersonFragment fragment = new HomeNearByPersonFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PARAM1, mAdType);
		args.putString("PAGE_TITLE",fragmentTitle);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			feedType = getArguments().getInt(ARG_PARAM1);
		}
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_home_near_by_feed, container,
				false);
	}

	@Override
	protected void initView() {
		super.initView();
		feedApi = new LiveApi();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(SEND_BROADCAST_ACTION);
	}

	@SuppressLint("CheckResult")
	private void prepareFilterAndLoad() {
		// Default filter: with no user both gender fields are empty; sex "0" gives genderIndex "1"
		// and gender "男", sex "1" gives "0" and "女", and any other sex keeps "2" with an empty
		// gender.
		if (feedType == TYPE_NO_FILTER) {
			filter = new FilterBean();
		} else {
			String gender = "";
			String genderIndex = "2";
			if (LaiXiApplication.ub == null) {
				genderIndex = "";
				onlineFlag = "0";
				gender = "";
			} else {
				if ("0".equals(LaiXiApplication.ub.sex)) {
					genderIndex = "1";
					onlineFlag = "0";
					gender = "男";
				} else if ("1".equals(LaiXiApplication.ub.sex)) {
					genderIndex = "0";
					onlineFlag = "0";
					gender = "女";
				}
			}
			filter = new FilterBean();
			filter.gender = gender;
			filter.genderIndex = genderIndex;
		}

		// After 100 ms the first page loads on the main thread without showing the pull spinner.
		Observable.timer(100L, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe((Long aLong) -> onInitialDelay(aLong));
	}

	private void onInitialDelay(Long aLong) throws Exception {
		refreshData(false);
	}

	@Override
	protected void setupView(View rootView) {
		super.setupView(rootView);

		setupRecyclerView();
	}

	private void setupRecyclerView() {
		// Pull gestures call onRefresh on this fragment.
		AppUtils.setupRefresh(mSwipeRefreshLayout, this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
		mRecyclerView.addItemDecoration(new HSpacesItemDecoration(2));

		// The adapter starts with no data; disableLoadMoreIfNotFullPage stops load-more from
		// firing when the first page does not fill the screen.
		adapter = new HomeSwipeNearByAdapter(context, null, feedType);
		adapter.setOnLoadMoreListener(this, mRecyclerView);
		adapter.disableLoadMoreIfNotFullPage();
		mRecyclerView.setAdapter(adapter);
		emptyLayout = new EmptyLayout(getActivity());
		adapter.setEmptyView(emptyLayout);
	}

	@Override
	protected void onLazyLoad() {
		super.onLazyLoad();
		prepareFilterAndLoad();
	}

	@Override
	public void onRefresh() {
		refreshData(true);
	}

	/**
	 * loadByPull only controls whether the spinner shows. Location is reported first when a user
	 * is signed in and a location name is known.
	 */
	public void refreshData(boolean loadByPull) {
		if (LaiXiApplication.ub != null) {
			if (!TextUtils.isEmpty(AppConfig.locationName)) {
				//上报位置到服务器
				reportLocation(AppConfig.longitude,AppConfig.latitude,AppConfig.locationName);
			}
		}
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(loadByPull);
		}
		loadingMore = false;
		pageIndex = 1;
		loadFeeds();
	}

	/**
	 * Coordinates are sent as decimal strings. Success stores "isReportLocation" as "1", error
	 * "10002" stores "0", and any other failure leaves it unchanged.
	 */
	private void reportLocation(double longitude, double latitude, String positionName) {
		Map<String, String> params = new HashMap<>();
		params.put("customerId", LaiXiApplication.tokenCustomerId);
		params.put("longitude", longitude+"");
		params.put("latitude", latitude+"");
		params.put("positionName", positionName);

		new ApiImpl().reportLocation(params, this, new ApiCallback() {
			@Override
			public void onSuccess(Object obj) {
				BaseUrlBean<String> response = (BaseUrlBean<String>) obj;
				PrefsHelper.putStringValue(context, "isReportLocation", "1");
			}

			@Override
			public void onFailed(String errorCode, String errorMsg) {
				if (errorCode.equals("10002")) {
					PrefsHelper.putStringValue(context, "isReportLocation", "0");
				}
			}
		});
	}

	/**
	 * Scrolls only when there are items, then reloads page 1 with the spinner shown.
	 */
	public void scrollToTopAndRefresh() {
		if (adapter != null && adapter.getData().size() > 0) {
			mRecyclerView.scrollToPosition(0);
		}
		onRefresh();
	}

	@Override
	protected void initData() {
		super.initData();
		// Tapping the empty view switches it to error type 2, runs an update check and reloads
		// page 1.
		emptyLayout.setOnLayoutClickListener(view -> {
				emptyLayout.setErrorType(2);
				new AppUpdateChecker().checkUpdate(getActivity(), 2);
				refreshData(false);
		});

		// Opens the poster's personal page with their customerId; taps that map to no item are
		// ignored.
		adapter.setOnItemClickListener((quickAdapter, view, position) -> {
			Intent intent = new Intent(getActivity(), PersonalHomePagerActivity.class);
			PostingBean postingBean = adapter.getItem(position);
			if (postingBean == null) {
				return;
			}
			intent.putExtra("customerId", postingBean.customerId);
			startActivity(intent);
		});
	}

	@Override
	public void onLoadMoreRequested() {
		// Moves to the next page. If the request fails, pageIndex steps back so a retry asks for
		// the same page again.
		pageIndex += 1;
		loadingMore = true;
		loadFeeds();
	}

	@SuppressLint("CheckResult")
	public void loadFeeds() {

		// Every value is a string, so numbers are concatenated with "".
		HashMap<String, String> params = new HashMap<>();

		params.put("type", feedType + "");
		params.put("postType", "1");
		params.put("pageIndex", pageIndex + "");
		params.put("pageItemCount", pageItemCount + "");
		params.put("customerPlace", AppConfig.locationName);
		params.put("longitude", AppConfigUtil.getLongitudeText() + "");
		params.put("latitude", AppConfigUtil.getLatitudeText() + "");
		params.put("customerId", LaiXiApplication.tokenCustomerId);
		params.put("phoneType", "1");

		// 筛选项参数
		params.put("sex", TextUtils.isEmpty(filter.genderIndex) ? ""
				: filter.genderIndex);
		params.put("isOrderByTime", filter.orderBy + "");

		params.put(
				"constellation",
				TextUtils.isEmpty(filter.constellation) ? ""
						: filter.constellation);
		params.put("sAge", TextUtils.isEmpty(filter.sAge) ? "0" : filter.sAge);
		params.put("eAge", TextUtils.isEmpty(filter.eAge) ? "100" : filter.eAge);
		params.put("isOnline", onlineFlag);
		// 是否只显示商家
		params.put("isShop", shopFlag);

		feedApi.loadPostingList(params, this,
				new BaseResponseCallback<List<PostingBean>>() {
					@SuppressLint("CheckResult")
					@Override
					public void onSuccess(List<PostingBean> obj) {
						onPostingsLoaded(obj);
					}

					@SuppressLint("CheckResult")
					public void onPostingsLoaded(List<PostingBean> postingBeans) {
						// Results are dropped if the views were never set up.
						if (adapter == null || emptyLayout == null) {
							return;
						}
						if (postingBeans == null) {
							postingBeans = new ArrayList<>();
						}
						
						
						// On a refresh, prepareItems emits only the new page; on load-more, it
						// appends the page and emits the whole adapter list. distinct then removes
						// items that are equal, and the result replaces the adapter data. For
						// example, 16 items plus a second page of 16 yields up to 32 items.
						Observable.just(postingBeans)
								.flatMap(postingBeansInner -> prepareItems(postingBeansInner))
								.distinct()
								.toList()
								.subscribe((Consumer<List>) postingBeansInner -> setItems(postingBeansInner));
						
						// The page size is checked before de-duplication; for example, 10 items is
						// fewer than 16, so load-more stops.
						if(postingBeans.size() < pageItemCount) {
							adapter.loadMoreEnd();
						}else {
							adapter.loadMoreComplete();
						}
						
						// Sets up the no-feed message for when the list ends up empty.
						if(emptyLayout != null) {
							emptyLayout.setErrorType(3);
							emptyLayout.setInfoImg(R.drawable.ic_no_feed);
							emptyLayout.setNotifyInfo(feedType == 1?"暂无直播":getResources()
									.getString(R.string.toast_no_feed_data_txt));
						}
					}

					// The append mutates the adapter before setItems replaces its list with the
					// de-duplicated copy.
					private ObservableSource prepareItems(List beansInner) throws Exception {

						if (loadingMore) {
							adapter.addData(beansInner);
							return Observable.fromIterable(adapter.getData());
						}
						return Observable.fromIterable(beansInner);
					}

					private void setItems(List beansInner) throws Exception {
						adapter.setNewData(beansInner);
					}

					@Override
					public void onFailed(String errorCode, String errorMsg) {
						if (adapter == null || emptyLayout == null) {
							return;
						}
						// Undoes the page step from onLoadMoreRequested so a retry requests the
						// same page.
						if (loadingMore) {
							pageIndex -= 1;
						}
						adapter.loadMoreFail();
						emptyLayout.setErrorType(1);
					}

					@Override
					public void onFinish() {
						stopRefreshing();
					}
				});
	}

	public void stopRefreshing() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Replaces the filter and reloads page 1 with the pull spinner.
	 */
	public void setFilter(FilterBean filter) {
		this.filter = filter;
		onRefresh();
	}

	public FilterBean getFilter() {
		return filter;
	}

	@Subscribe
	public void distanceSettingChanged(Event.DistanceSettingEvent distanceSettingEvent) {
		//更新是否开启距离选项
		adapter.updateDistanceOpenFlag();
	}
	@Override
	protected boolean useEventBus() {
		return true;
	}

}
