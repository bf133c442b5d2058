/*
 * Shows one ranking list, chosen by the rank type passed to newInstance, with pull-to-refresh,
 * paged load-more, a province/city filter set by the parent, and a tip line with the user's own
 * rank. Every load goes through loadRankPage with the current province, city, type, page and a
 * page size of 16. refresh resets the page to 1 and replaces the list, while load-more advances
 * the page and appends. The loadingMore flag is set before each request and read in the callback;
 * it decides between replacing and appending, and whether a failed request rolls the page back.
 * The first load runs 100 ms after the lazy-load hook.
 */
package com.fennoren.ziliao.ui.fragments.date.whispers;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.HomeRichRankAdapter;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.HomeRichRankBean;
import com.fennoren.ziliao.bean.RichOutBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.AccessDeleteApi;
import com.fennoren.ziliao.http.feeds.upload.OnlineStatusApi;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.AppUpdateChecker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 私语房单个榜单类型的子 Fragment（榜单列表 + 自己的排名）
 * <p>
 * 继承 {@link com.fennoren.ziliao.base.BaseFragment}，支持下拉刷新、分页加载和按地区筛选。
 * 顶部提示条显示当前用户的排名。
 * 布局为 {@code fragment_whispers_rich_rank_type.xml}。
 * </p>
 */
public class WhispersRichRankTypeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These strings are sent as the type parameter of the rank request and also choose the tip
     * text in updateTipText, which has no branch for RANK_TYPE_TWO.
     */
    public static final String RANK_TYPE_ALL = "-1";
    public static final String RANK_TYPE_ZERO = "0";
    public static final String RANK_TYPE_ONE = "1";
    public static final String RANK_TYPE_TWO = "2";

    private String rankType;
    private String rankParam;
    @BindView(R.id.spv_home_rich_rank) SwipeRefreshLayout spvRichRank;
    @BindView(R.id.rv_home_rich_rank) RecyclerView mRecyclerView;
    @BindView(R.id.txt_notify) TextView mTxtTips;
    @BindView(R.id.rl_not_certify_notify) View mRlContainer;
    /**
     * Built in initView rather than bound, and installed as the adapter's empty view.
     */
    EmptyLayout emptyLayout;

    private AccessDeleteApi richRankApi;
    private HomeRichRankAdapter adapter;

    public static WhispersRichRankTypeFragment newInstance(String param1, String param2, String pageTitle) {
        WhispersRichRankTypeFragment fragment = new WhispersRichRankTypeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString("PAGE_TITLE", pageTitle);
        fragment.setArguments(args);
        return fragment;
    }

    public WhispersRichRankTypeFragment() {
        // Required empty public constructor
    }

    /**
     * page is 1-based. pageSize is both sent with the request and compared with the returned count
     * to detect the last page.
     */
    private int page = 1;
    private int pageSize = 16;
    /**
     * Empty strings are what the parent passes when no province or city is restricted, and they
     * are sent as-is.
     */
    private String cityName = "";
    /**
     * The parent shows this text when a page has not been filtered yet, and overwrites it after
     * each pick.
     */
    private String filterText="不限";
    private String provinceName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rankType = getArguments().getString(ARG_PARAM1);
            rankParam = getArguments().getString(ARG_PARAM2);
            pageTitle = getArguments().getString("PAGE_TITLE");
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化视图
        View view = inflater.inflate(R.layout.fragment_whispers_rich_rank_type, container, false);

        return view;
    }

    @Override
    protected void initView() {
        super.initView();

        emptyLayout = new EmptyLayout(context);
        richRankApi = new OnlineStatusApi();

        // Sets the type-specific tip before any data arrives; showRank may replace it once the
        // user's rank is known.
        updateTipText();

        setupRecyclerView();

    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new HSpacesItemDecoration(4));
        AppUtils.setupRefresh(spvRichRank, this);

        // Starts with no data, so the empty view is what shows until the first response arrives.
        adapter = new HomeRichRankAdapter(getActivity(), null);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        adapter.setEnableLoadMore(true);
        adapter.setEmptyView(emptyLayout);
    }

    public void scrollToTopAndRefresh() {
        // Scrolls only when there are rows; the refresh always runs.
        if (adapter != null && adapter.getData().size() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
        onRefresh();
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
    }


    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();

        /**
         * 延迟 100ms 后在主线程加载第一页
         */
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStartDelayed);
    }

    private void onStartDelayed(Long tick) throws Exception {
        // The first load passes false, so no swipe spinner is shown for it.
        refresh(false);
    }

    @Override
    protected void initData() {
        super.initData();

        emptyLayout.setOnLayoutClickListener(this::onEmptyRetryClick);
        adapter.setOnItemClickListener(this::onItemClick);
    }



    private void onEmptyRetryClick(View emptyView) {
        emptyLayout.setErrorType(2);
        new AppUpdateChecker().checkUpdate(getActivity(), 2);
        // Retry reloads page 1 without the swipe spinner.
        refresh(false);
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        HomeRichRankBean item = adapter.getItem(position);
        Bundle bundle = new Bundle();
        // The row's customerId is passed under the key "customerId" to open that user's personal
        // page.
        bundle.putString("customerId", item.customerId);
        AppUtils.openActivity(getActivity(), PersonalHomePagerActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        refresh(true);
    }

    /**
     * The argument controls only the spinner. Clearing loadingMore makes the callback replace the
     * list instead of appending.
     */
    public void refresh(boolean refresh) {
        loadingMore = false;
        spvRichRank.setRefreshing(refresh);
        page = 1;
        loadRankPage();
    }

    private boolean loadingMore;

    @Override
    public void onLoadMoreRequested() {
        loadingMore = true;
        // The page number is advanced before the request and is rolled back on failure, so
        // retrying load-more asks for the same page again.
        page++;
        loadRankPage();
    }

    private void loadRankPage() {
        // Page and size are sent as decimal strings, for example page 2 becomes "2" and size 16
        // becomes "16".
        richRankApi.getRichRank(provinceName, cityName, rankType, page + "", pageSize + "", this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleRankResult((RichOutBean) result);
            }

            public void handleRankResult(RichOutBean richOutBean) {
                finishRefreshDelayed();
                // The empty-data style is reapplied on every success, so an earlier error style
                // does not remain after data loads.
                if (emptyLayout != null) {
                    emptyLayout.setErrorType(3);//默认是空数据的样式
                    emptyLayout.setNotifyInfo("当前该地区暂无土豪。");//默认是空数据的样式
                    emptyLayout.setInfoImg(R.drawable.ic_no_feed);//默认是空数据的样式
                }

                int myRank = richOutBean.getRank();
                showRank(myRank);

                List<HomeRichRankBean> list = richOutBean.getList();
                // A null list is handled as an empty page.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // An empty first page clears the adapter. An empty load-more page falls through to
                // the else branch, appends nothing, and ends load-more because 0 < 16.
                if (list.size() == 0 && !loadingMore) {
                    adapter.setNewData(null);
                    return;
                } else {
                    if (loadingMore) {
                        // New rows are added to the adapter's current data. distinct() then drops
                        // repeated items by equals/hashCode before the whole list is set again.
                        List<HomeRichRankBean> oldList = adapter.getData();
                        oldList.addAll(list);
                        Observable.fromIterable(oldList)
                                .distinct()
                                .toList()
                                .subscribe(this::showAppendedList);
                    } else {
                        Observable.fromIterable(list)
                                .distinct()
                                .toList()
                                .subscribe(this::showNewList);
                    }

                    // A short page marks the end: for example, 10 rows ends load-more, while
                    // exactly 16 rows leaves it enabled for the next page.
                    if (list.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            private void showAppendedList(List<HomeRichRankBean> newList) throws Exception {
                adapter.setNewData(newList);
            }

            private void showNewList(List<HomeRichRankBean> homeRichRankBeans) throws Exception {
                adapter.setNewData(homeRichRankBeans);
            }

            @Override
            public void onFailed(String errorCode, String errorText) {
                // Only a failed load-more rolls back the page; a failed refresh keeps page 1.
                if (loadingMore) {
                    page--;
                }
                finishRefreshDelayed();
                // The adapter and empty view are touched only while the fragment is still
                // attached.
                if (WhispersRichRankTypeFragment.this.isAdded()) {
                    adapter.loadMoreFail();
                    emptyLayout.setErrorType(1);
                }
            }
        });
    }

    public void finishRefreshDelayed() {
    	if (spvRichRank != null) {
            // The spinner stops 500 ms after a response, success or failure.
            spvRichRank.postDelayed(this::stopRefreshing, 500);
    	}
    }

    private void stopRefreshing() {
        if (spvRichRank != null) {
            spvRichRank.setRefreshing(false);
        }
    }

    /**
     * Stores both filter values, then reloads from page 1 with the spinner showing.
     */
    public void applyFilter(String provinceName, String cityName) {
        this.cityName = cityName;
        this.provinceName = provinceName;
        onRefresh();
    }

    @SuppressLint("DefaultLocale")
    public void showRank(int rank) {
        updateTipText();

        // A rank of 0 leaves the type tip in place. For rank 37 the tip reads
        // "您当前排在37名，榜单仅显示前500名。".
        if (rank != 0) {
            mTxtTips.setText(String.format("您当前排在%d名，榜单仅显示前500名。", rank));
        }
    }

    public void updateTipText() {
        // For any other rank type, the tip text is left unchanged.
        if (RANK_TYPE_ALL.equals(rankType)) {
            mTxtTips.setText(R.string.txt_rich_rank_tips3);
        } else if (RANK_TYPE_ZERO.equals(rankType)) {
            mTxtTips.setText(R.string.txt_rich_rank_tips);
        } else if (RANK_TYPE_ONE.equals(rankType)) {
            mTxtTips.setText(R.string.txt_rich_rank_tips1);
        }
    }

    public String getFilterText() {
        // Only stored here; the parent's picker writes it and its page-change listener reads it.
        return filterText;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

}
