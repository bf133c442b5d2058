/*
 * Shows one ranked list of posts in a two-column grid with pull-to-refresh and paged loading. The
 * three type arguments, the current FilterBean and the stored location go into every page request.
 * mPageIndex and mIsLoadMore are shared between the code that starts a request and the response
 * callback, which reads mIsLoadMore when the reply arrives to choose between appending and
 * replacing. On the first lazy load a default filter is set, then an optional area check may copy
 * the current area into the filter before page 1 is fetched. A host can push a new filter or ask
 * for a scroll-to-top refresh, and both restart from page 1.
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
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.home.HomeHotFeedRankAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.FilterBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.PostingInitBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.feeds.upload.OnlineStatusApi;
import com.fennoren.ziliao.http.banner.AccessDeleteApi;
import com.fennoren.ziliao.http.request.ResultCallback;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.widgets.CustomLoadMoreView;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.CommonGridItemDecoration;
import com.fennoren.ziliao.util.AppUpdateChecker;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhispersHotFeedRankFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static final String SEND_BROADCAST_ACTION = "com.rablive.tips.SENDBROADCAST";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * Built in initView rather than bound; it is the adapter's empty view, and the load callbacks
     * switch it between its error and no-data states.
     */
    EmptyLayout emptyLayout;
    @BindView(R.id.recycler_view_hot_feed)
    RecyclerView mRecyclerView;
    @BindView(R.id.spv_hot_feed)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private Context mContext;

    /**
     *
     * @param param1 sent as type_second
     * @param param2 sent as type
     * @param param3 sent as typeThird
     * @param pageTitle page title
     * @return A new instance of this fragment.
     */
    public static WhispersHotFeedRankFragment newInstance(String param1, String param2, String param3, String pageTitle) {
        WhispersHotFeedRankFragment fragment = new WhispersHotFeedRankFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString("PAGE_TITLE", pageTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // When there are no arguments, mType and mTypeSecond keep their "" defaults while
        // mTypeThird stays null.
        if (getArguments() != null) {
            mTypeSecond = getArguments().getString(ARG_PARAM1);
            mType = getArguments().getString(ARG_PARAM2);
            mTypeThird = getArguments().getString(ARG_PARAM3);
            pageTitle = getArguments().getString("PAGE_TITLE");
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_whispers_hot_feed_rank, container, false);
    }

    /**
     * Replaces the filter with a fresh FilterBean that has a fixed gender and genderIndex "0", so
     * the first request filters on gender index 0 and every other field falls back to loadPosts'
     * defaults.
     */
    public void initDefaultFilter() {
        mFilter = new FilterBean();
        mFilter.gender = "女";
        mFilter.genderIndex = "0";
    }

    @Override
    protected void initView() {
        super.initView();
        emptyLayout = new EmptyLayout(context);
        mFeedApi = new OnlineStatusApi();
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        setupRecyclerView();
    }

    public void scrollToTopAndRefresh() {
        // The scroll is skipped when the list is empty; the refresh runs either way.
        if (mAdapter != null && mAdapter.getData().size() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
        onRefresh();
    }

    /**
     * The adapter starts with no data; the load-more listener is tied to this RecyclerView, so
     * reaching the end calls onLoadMoreRequested, and the empty view appears whenever the adapter
     * data is empty.
     */
    private void setupRecyclerView() {
        AppUtils.setupRefresh(mSwipeRefreshLayout, this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        mRecyclerView.addItemDecoration(new CommonGridItemDecoration());
        mAdapter = new HomeHotFeedRankAdapter(mContext, null);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(emptyLayout);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The default filter must exist before loadCurrentArea runs, because that method reads
        // mFilter.genderIndex and may write mFilter.txtArea.
        initDefaultFilter();
        loadCurrentArea();
    }

    /**
     * Every path ends in one refreshData(false) call: no stored area, an init reply with any flag,
     * or a failure. Only flag "1" copies AppConfig.currentArea into the filter's area, so a reply
     * with flag "0" fetches page 1 with an empty location.
     */
    private void loadCurrentArea() {
        // 先获取当前的区域，获取不到就使用无限制的
        if (TextUtils.isEmpty(AppConfig.currentArea)) {
            refreshData(false);
        } else {
            String genderIndex = TextUtils.isEmpty(mFilter.genderIndex) ? "" : mFilter.genderIndex;
            mFeedApi.loadPostingInit(
                    mType,
                    AppConfig.currentArea,
                     "" + AppConfigUtil.getLongitudeText(), AppConfigUtil.getLatitudeText(),
                    mTypeSecond, mTypeThird, genderIndex,
                    this,
                    new ApiCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            handleResult((BaseUrlBean) o);
                        }

                        public void handleResult(BaseUrlBean<PostingInitBean> result) {
                            PostingInitBean feedInitBean = result.data;
                            if ("1".equals(feedInitBean.flag)) {
                                mFilter.txtArea = AppConfig.currentArea;
                                refreshData(false);
                            } else {
                                refreshData(false);
                            }
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            refreshData(false);
                        }
                    }
            );
        }
    }

    @Override
    public void onRefresh() {
        refreshData(true);
    }

    /**
     * showLoading decides whether the spinner shows: true for a user pull through onRefresh, false
     * for programmatic loads. Resetting mPageIndex to 1 and clearing mIsLoadMore makes the
     * response replace the list.
     */
    public void refreshData(boolean showLoading) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(showLoading);
        }
        mPageIndex = 1;
        mIsLoadMore = false;
        loadPosts();
    }

    @Override
    public void onLoadMoreRequested() {
        mPageIndex = mPageIndex + 1;
        mIsLoadMore = true;
        loadPosts();
    }

    @Override
    protected void initData() {
        super.initData();
        // Both listeners rely on the empty layout from initView and the adapter from
        // setupRecyclerView already existing.
        emptyLayout.setOnLayoutClickListener(this::onErrorRetryClick);
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                onItemClick(adapter, view, position));
    }

    @SensorsDataInstrumented
    private void onErrorRetryClick(View view) {
        emptyLayout.setErrorType(2);
        AppUpdateChecker updateChecker = new AppUpdateChecker();
        updateChecker.checkUpdate(getActivity(),2);
        refreshData(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), PersonalHomePagerActivity.class);
        // The clicked item is read from the adapter's current data, and its customerId opens that
        // poster's personal page.
        PostingBean postingBean = (PostingBean) mAdapter.getItem(position);
        intent.putExtra("customerId", postingBean.customerId);
        startActivity(intent);
    }

    public void filterByArea(String areaName) {
        // Only the area changes; the other filter fields are kept, and the reload shows the pull
        // spinner.
        mFilter.txtArea = areaName;
        onRefresh();
    }

    /**
     * 延迟隐藏刷新控件
     */
    public void hideRefreshDelayed() {
        if (mSwipeRefreshLayout != null) {
            // The spinner is cleared 200 ms after a reply instead of at once; the null check
            // covers calls made after the views were unbound.
            mSwipeRefreshLayout.postDelayed(this::hideRefresh, 200);
        }
    }

    private void hideRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Builds the query from the type arguments, page state, stored location and filter. Empty
     * filter fields are sent as "", except the age range, which falls back to 0 and 100, so an
     * unset filter asks for ages 0 to 100. genderIndex is sent twice, as sex and as searchSex.
     */
    private void loadPosts() {
        Map<String, String> params = new HashMap<>();
        params.put("type", mType);
        params.put("type_second", mTypeSecond);
        params.put("typeThird", mTypeThird);
        params.put("postType", "1");
        params.put("pageIndex", "" + mPageIndex);
        params.put("pageItemCount", "" + mPageItemCount);
        params.put("customerPlace", AppConfig.customerPlace);
        params.put("longitude", "" + AppConfigUtil.getLongitudeText());
        params.put("latitude", "" + AppConfigUtil.getLatitudeText());
        params.put("sex", TextUtils.isEmpty(mFilter.genderIndex) ? "" : mFilter.genderIndex);
        params.put("searchSex", TextUtils.isEmpty(mFilter.genderIndex) ? "" : mFilter.genderIndex);
        params.put("startPrice", TextUtils.isEmpty(mFilter.sPrice) ? "" : mFilter.sPrice);
        params.put("endPrice", TextUtils.isEmpty(mFilter.ePrice) ? "" : mFilter.ePrice);
        params.put("location", TextUtils.isEmpty(mFilter.txtArea) ? "" : mFilter.txtArea);
        params.put("provinceName", TextUtils.isEmpty(mFilter.provinceName) ? "" : mFilter.provinceName);
        params.put("sAge", TextUtils.isEmpty(mFilter.sAge) ? "0" : mFilter.sAge);
        params.put("eAge", TextUtils.isEmpty(mFilter.eAge) ? "100" : mFilter.eAge);
        params.put("constellation", TextUtils.isEmpty(mFilter.constellation) ? "" : mFilter.constellation);
        mFeedApi.loadPostingList(params, this, new ResultCallback<BaseUrlBean<List<PostingBean>>>() {
            @Override
            @SuppressLint("CheckResult")
            public void onSuccess(BaseUrlBean<List<PostingBean>> result) {
                hideRefreshDelayed();
                // A null list becomes an empty one, so the size check below treats it as a short
                // final page.
                if (result.data == null) {
                    result.data = new ArrayList<>();
                }
                // For load-more, the new page is added to the adapter's own list, duplicates are
                // dropped by PostingBean equality, and the result is set as the new data; a
                // refresh only dedups the new page. With no scheduler given, the subscribe runs
                // synchronously.
                if (mIsLoadMore) {
                    final List<PostingBean> oldData = mAdapter.getData();
                    oldData.addAll(result.data);
                    Observable.fromIterable(oldData).distinct().toList().subscribe((Consumer<List>) list ->
                            appendData(list));
                } else {
                    Observable.fromIterable(result.data).distinct().toList().subscribe((Consumer<List>) list ->
                            replaceData(list));
                }
                // A page shorter than mPageItemCount marks the end. With 16 per page, a reply of
                // 10 items stops further load-more, while exactly 16 lets the next scroll request
                // the following page. The size checked is the reply's, before dedup.
                if (result.data.size() < mPageItemCount) {
                    // 已经加载全部数据
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }

                // After any success the empty layout is given its no-data look (state 3 with the
                // no-feed text and image), which is seen only if the list ended up empty; isAdded
                // keeps getResources from running on a detached fragment.
                if (null != emptyLayout && isAdded()) {
                    emptyLayout.setErrorType(3);
                    emptyLayout.setNotifyInfo(getResources()
                            .getString(R.string.toast_no_feed_data_txt));
                    emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                }
            }

            private void replaceData(List<PostingBean> list) throws Exception {
                mAdapter.setNewData(list);
            }

            private void appendData(List<PostingBean> list) throws Exception {
                mAdapter.setNewData(list);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                hideRefreshDelayed();
                // Code "10002" means no more data. On a refresh the list is cleared; in both
                // refresh and load-more, loading is ended rather than marked failed, so mPageIndex
                // is not rolled back.
                if (errorCode.equals("10002") && isAdded()) {
                    if (null != emptyLayout) {
                        emptyLayout.setErrorType(3);
                        emptyLayout.setNotifyInfo(getResources().
                                getString(R.string.toast_no_feed_data_txt));
                        emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                    }
                    if (!mIsLoadMore) {
                        mAdapter.setNewData(null);
                    }
                    mAdapter.loadMoreEnd();
                } else {
                    // Any other error lets the adapter offer a retry for the failed page.
                    // mPageIndex is stepped back here, so a retried load-more asks for the same
                    // page again.
                    if (mIsLoadMore) {
                        mPageIndex = mPageIndex - 1;
                    }
                    mAdapter.loadMoreFail();
                    if (null != emptyLayout && isAdded()) {
                        emptyLayout.setErrorType(1);
                    }
                }
            }
        });
    }

    public void applyFilter(FilterBean filter) {
        mFilter = filter;
        // 刷新
        onRefresh();
    }

    public FilterBean getFilter() {
        return mFilter;
    }

    /**
     * Null until onLazyLoad calls initDefaultFilter; after that applyFilter replaces it whole, and
     * the host reads it through getFilter.
     */
    private FilterBean mFilter;

    private AccessDeleteApi mFeedApi;
    private HomeHotFeedRankAdapter mAdapter;
    /**
     * True while the request in flight is a load-more; the response callback reads it to choose
     * append or replace and to decide whether to roll back the page.
     */
    private boolean mIsLoadMore;
    private String mTypeSecond = "";
    private String mType = "";
    private String mTypeThird;
    /**
     * Number of the last requested page, starting at 1.
     */
    private int mPageIndex = 1;
    /**
     * Page size, sent as pageItemCount and used as the threshold that detects the last page.
     */
    private int mPageItemCount = 16;
}
