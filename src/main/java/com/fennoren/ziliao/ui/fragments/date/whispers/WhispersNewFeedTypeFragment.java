/*
 * Shows one whispers feed type as a two-column grid of posts, with pull-to-refresh and paged
 * load-more. The feed type comes from the arguments (the parent passes "1" or "0"), and a filter
 * object feeds the query; by default the filter holds the female choice. After view setup,
 * onLazyLoad waits 100 ms and loads page 1. refreshData, onLoadMoreRequested and applyFilter all
 * lead into requestFeedData, which builds the query from pageIndex, pageSize and the filter. Its
 * callback replaces or appends the adapter list, ends or completes load-more, and sets the empty
 * layout's state; isLoadingMore tells it which case applies.
 */
package com.fennoren.ziliao.ui.fragments.date.whispers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.home.HomeHotFeedRankAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.FilterBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.request.ResultCallback;
import com.fennoren.ziliao.http.banner.AccessDeleteApi;
import com.fennoren.ziliao.http.feeds.upload.OnlineStatusApi;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.widgets.CustomLoadMoreView;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.CommonGridItemDecoration;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 耳语页新靓tab栏的具体内容Fragment
 */

public class WhispersNewFeedTypeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Bundle keys. ARG_PARAM1 carries the feed type that onCreate copies into feedType.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.recycler_view_new_feed)
    RecyclerView mRecyclerView;

    @BindView(R.id.spv_new_feed)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.rl_not_certify_notify)
    RelativeLayout mRlNotCertifyNotify;

    @BindView(R.id.img_notify_close)
    ImageView mImgClose;

    /**
     * Built in initView and handed to the adapter as its empty view. The callbacks switch its
     * error type: 3 goes with the no-data text and image, 1 with other failures, and 2 is set when
     * it is tapped to retry.
     */
    EmptyLayout emptyLayout;
    private HomeHotFeedRankAdapter adapter;
    /**
     * Set true by onLoadMoreRequested and cleared only by refreshData. It decides whether a
     * success appends or replaces, and whether a failure rolls pageIndex back.
     */
    private boolean isLoadingMore;
    private AccessDeleteApi feedHttp;
    private Context activityContext;
    /**
     * Sent as type_second. The value "0" also turns on the certification banner. If the arguments
     * lack param1, getString returns null and this field becomes null.
     */
    private String feedType = "";
    /**
     * One-based page number. refreshData resets it to 1 and each load-more adds 1.
     */
    private int pageIndex = 1;
    /**
     * Used both as pageItemCount and as the end test: a page with fewer than 16 items stops
     * load-more.
     */
    private int pageSize = 16;
    /**
     * Read field by field in requestFeedData on every request, so it must be non-null before the
     * first request. applyFilter swaps in the caller's object.
     */
    private FilterBean filter;

    /**
     * param1 becomes the feed type and pageTitle goes under "PAGE_TITLE"; for example, the parent
     * builds its tabs with "1" and "0".
     */
    public static WhispersNewFeedTypeFragment newInstance(String param1, String param2, String pageTitle) {
        WhispersNewFeedTypeFragment fragment = new WhispersNewFeedTypeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString("PAGE_TITLE", pageTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is captured here, before any view exists, so that initRecyclerView can pass
        // it to the adapter.
        activityContext = getActivity();
        if (getArguments() != null) {
            feedType = getArguments().getString(ARG_PARAM1);
            pageTitle = getArguments().getString("PAGE_TITLE");
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_whispers_new_feed_type, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        // The filter must exist before any request, because requestFeedData dereferences it.
        // emptyLayout must exist before initRecyclerView sets it as the empty view and before
        // initData attaches its click listener.
        initDefaultFilter();
        emptyLayout = new EmptyLayout(context);
        feedHttp = new OnlineStatusApi();
    }

    /**
     * 初始化默认筛选条件：女生
     */
    private void initDefaultFilter() {
        this.filter = new FilterBean();
        // Only genderIndex reaches the request, as both sex and searchSex; the gender text is not
        // sent by requestFeedData.
        this.filter.genderIndex = "0";
        this.filter.gender = "女";

    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        initRecyclerView();
        initNotifyBanner();
    }

    /**
     * 先滚动到顶部，再更新数据
     */
    public void scrollToTopAndRefresh() {
        // It scrolls only when there are items, but onRefresh always runs and shows the spinner.
        if (adapter != null && adapter.getData().size() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
        onRefresh();
    }

    /**
     * 实名认证提醒
     */
    private void initNotifyBanner() {
        // The banner shows only for feed type "0". Its close icon is made invisible, although its
        // click handler is still attached.
        if ("0".equals(feedType)) {
            mRlNotCertifyNotify.setVisibility(View.VISIBLE);
            mImgClose.setVisibility(View.INVISIBLE);
            mImgClose.setOnClickListener(view -> onCloseNotifyClick(view));
        } else {
            mRlNotCertifyNotify.setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    private void onCloseNotifyClick(View view) {
        mRlNotCertifyNotify.setVisibility(View.GONE);
        // Hides the banner, then stores NEW_NOT_CERTIFY_TIPS_FLAG as true before reporting the
        // click to analytics.
        PrefsHelper.putBoolean(getActivity(), "NEW_NOT_CERTIFY_TIPS_FLAG", true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        AppUtils.setupRefresh(mSwipeRefreshLayout, this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        mRecyclerView.addItemDecoration(new CommonGridItemDecoration());
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // The adapter starts with no data. Load-more is tied to this RecyclerView so that reaching
        // the end calls onLoadMoreRequested, and emptyLayout shows while the list is empty.
        adapter = new HomeHotFeedRankAdapter(activityContext, null);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setEmptyView(emptyLayout);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Waits 100 ms, then on the main thread loads page 1 without the spinner. The subscription
        // is not kept.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> loadInitialData(tick));
    }

    /**
     * 初始化数据
     */
    private void loadInitialData(Long tick) throws Exception {
        refreshData(false);
    }

    @Override
    public void onRefresh() {
        refreshData(true);
    }

    /**
     * Resetting pageIndex to 1 and clearing isLoadingMore makes the next success replace the list.
     * Pull and onRefresh pass true; the lazy load and the empty-layout retry pass false.
     */
    public void refreshData(boolean showRefreshIcon) {
        mSwipeRefreshLayout.setRefreshing(showRefreshIcon);
        pageIndex = 1;
        isLoadingMore = false;
        requestFeedData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The flag is set before the request so that the callback appends instead of replacing.
        isLoadingMore = true;
        // The index is advanced before the request and is rolled back on failure, so a retry
        // asks for the same page again.
        pageIndex++;
        requestFeedData();
    }

    /**
     * 延时结束下拉刷新
     */
    public void finishRefreshDelayed() {
        // The null check covers the case where the binding has already been cleared. The spinner
        // stops 200 ms after a response, whether it succeeded or failed.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.postDelayed(() -> finishRefresh(), 200);
        }
    }

    /**
     * 结束下拉刷新
     */
    private void finishRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initData() {
        super.initData();
        // Three listeners are wired here: tapping the empty layout retries, tapping an item opens
        // that poster's home page, and touching the list hides the parent's tip.
        emptyLayout.setOnLayoutClickListener(view -> onEmptyLayoutClick(view));
        adapter.setOnItemClickListener((BaseQuickAdapter baseQuickAdapter, View view, int position) -> openPersonalHome(baseQuickAdapter, view, position));
        mRecyclerView.setOnTouchListener((view, motionEvent) -> onRecyclerTouch(view, motionEvent));
    }

    @SensorsDataInstrumented
    private void onEmptyLayoutClick(View view) {
        // The error type is switched to 2 before page 1 is reloaded without the spinner.
        emptyLayout.setErrorType(2);
        refreshData(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openPersonalHome(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Intent intent = new Intent(getActivity(), PersonalHomePagerActivity.class);
        // The item at the tapped position is cast to PostingBean, and its customerId travels as
        // the "customerId" extra.
        intent.putExtra("customerId", (((PostingBean) adapter.getItem(position)).customerId));
        startActivity(intent);
    }

    /**
     * 触摸RecyclerView 的时候：通知父级隐藏 未认证tab栏的新提示
     */
    private boolean onRecyclerTouch(View mView, MotionEvent motionEvent) {
        // The parent must be a WhispersNewFragment or the cast throws; a null parent is skipped.
        // Returning false leaves the touch unconsumed, so the list still scrolls.
        WhispersNewFragment parentFragment = (WhispersNewFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.hideNewTips();
        }
        return false;
    }

    /**
     * Every value is a string. Empty filter fields become "", except the ages, which default to
     * "0" and "100". For example, the second page sends pageIndex "2" and pageItemCount "16"; type
     * and postType are fixed.
     */
    private void requestFeedData() {
        Map<String, String> maps = new HashMap<>();
        maps.put("type", "12");
        maps.put("type_second", feedType);
        maps.put("postType", "1");
        maps.put("pageIndex", pageIndex + "");
        maps.put("pageItemCount", pageSize + "");
        maps.put("customerPlace", AppConfig.customerPlace);
        maps.put("longitude", AppConfigUtil.getLongitudeText() + "");
        maps.put("latitude", AppConfigUtil.getLatitudeText() + "");
        maps.put("location", TextUtils.isEmpty(filter.txtArea) ? "" : filter.txtArea);
        maps.put("sex", TextUtils.isEmpty(filter.genderIndex) ? "" : filter.genderIndex);
        // Both the sex and the searchSex parameters carry the same genderIndex.
        maps.put("searchSex", TextUtils.isEmpty(filter.genderIndex) ? "" : filter.genderIndex);
        maps.put("startPrice", TextUtils.isEmpty(filter.sPrice) ? "" : filter.sPrice);
        maps.put("endPrice", TextUtils.isEmpty(filter.ePrice) ? "" : filter.ePrice);
        maps.put("provinceName", TextUtils.isEmpty(filter.provinceName) ? "" : filter.provinceName);
        maps.put("sAge", TextUtils.isEmpty(filter.sAge) ? "0" : filter.sAge);
        maps.put("eAge", TextUtils.isEmpty(filter.eAge) ? "100" : filter.eAge);
        maps.put("constellation", TextUtils.isEmpty(filter.constellation) ? "" : filter.constellation);

        feedHttp.requestFeeds(maps, WhispersNewFeedTypeFragment.this, new ResultCallback<BaseUrlBean<List<PostingBean>>>() {
            @Override
            @SuppressLint("CheckResult")
            public void onSuccess(BaseUrlBean<List<PostingBean>> data) {
                finishRefreshDelayed();
                if (isLoadingMore) {
                    // When loading more, the new page is added to the list returned by
                    // adapter.getData(). distinct then keeps the first copy of each post by
                    // PostingBean equality: current [A,B] plus page [B,C] gives [A,B,C].
                    List<PostingBean> hotFeeds = adapter.getData();
                    hotFeeds.addAll(data.data);
                    Observable.fromIterable(hotFeeds).distinct().toList().subscribe(tmp -> appendList(tmp));
                } else {
                    Observable.fromIterable(data.data).distinct().toList().subscribe(tmp -> replaceList(tmp));
                }
                // The end test uses the size of the raw page, before de-duplication. A page of 10
                // items calls loadMoreEnd; a page of exactly 16 calls loadMoreComplete, so another
                // request follows even if the next page turns out empty.
                if (data.data.size() < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                // The layout is put into its no-data state after every success, so it is ready if
                // the list ends up empty.
                if (emptyLayout != null) {
                    emptyLayout.setErrorType(3);
                    emptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_feed_data_txt));
                    emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                }
            }

            // appendList and replaceList both hand the de-duplicated list to setNewData, which
            // replaces the adapter's list as a whole.
            private void appendList(List<PostingBean> tmp) throws Exception {
                adapter.setNewData(tmp);
            }

            private void replaceList(List<PostingBean> tmp) throws Exception {
                adapter.setNewData(tmp);
            }

            @Override
            public void onFailed(String code, String errMsg) {

                finishRefreshDelayed();
                // Code "10002" is handled like an empty result. The empty layout shows the no-data
                // state, a first-page request clears the list, and load-more ends.
                if (code.equals("10002")) {
                    if (emptyLayout != null) {
                        emptyLayout.setErrorType(3);
                        emptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_feed_data_txt));
                        emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                    }
                    if (!isLoadingMore) {
                        adapter.setNewData(null);
                    }
                    adapter.loadMoreEnd();
                } else {
                    if (isLoadingMore) {
                        // If page 3 fails during load-more, pageIndex drops back to 2, and the
                        // next load-more asks for 3 again.
                        pageIndex--;
                    }
                    if (emptyLayout != null) {
                        // Both the error state and loadMoreFail are reached only when emptyLayout
                        // is non-null.
                        emptyLayout.setErrorType(1);
                        adapter.loadMoreFail();
                    }
                }

            }
        });
    }

    /**
     * The bean must be non-null, since requestFeedData reads its fields. The list is cleared
     * first, then page 1 is reloaded with the spinner.
     */
    public void applyFilter(FilterBean filterBean) {
        this.filter = filterBean;
        adapter.setNewData(null);
        onRefresh();
    }

    /**
     * Returns the same object the requests are built from, so changes made to it affect later
     * requests.
     */
    public FilterBean getFilter() {
        return this.filter;
    }

}
