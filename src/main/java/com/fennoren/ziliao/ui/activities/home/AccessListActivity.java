/*
 * Shows a paged list of postings for the customer passed in the "customerId" extra, fetched
 * through ContentRepository.getPostingsWrapped with a page number and a page size of 16. init
 * reads the extras, builds the adapter around postingList and loads page 1. Pull-to-refresh
 * reloads page 1, and the adapter's load-more callback fetches later pages after a delay.
 * pageIndex, lastPageIndex and hasNewItems are shared between the load-more runnable and the
 * response callbacks, which together pick the next page and decide when paging stops. EmptyLayout
 * covers the list when the first page fails or is empty.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.HomeNearByAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccessListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title)
    TextView mTxtTitle;
    @BindView(R.id.btn_back)
    ImageButton mImgBack;
    @BindView(R.id.lv_access_list)
    RecyclerView mLvAccessList;

    private ContentRepository httpRequest;
    /**
     * Page number the next request sends; it is reset to 1 on refresh and advanced both before a
     * load-more request and after a full page arrives.
     */
    private int pageIndex = 1;
    private int pageItemCount = 16;
    /**
     * Page number recorded by onLoadMoreRequested; comparing it with pageIndex keeps the page from
     * being advanced twice. For example, after page 2 returns 16 rows pageIndex is already 3 while
     * this is still 1, so page 3 is requested without another increment.
     */
    private int lastPageIndex = 1;
    /**
     * Set once a load-more response adds an unseen posting; it is cleared again only after a full
     * page, so it stays true after a short page has added rows.
     */
    private boolean hasNewItems;
    /**
     * After the first page loads, this is the same list object the adapter shows, so rows appended
     * by loadNextPage appear after notifyDataSetChanged.
     */
    List<PostingBean> postingList;
    HomeNearByAdapter adapter;
    private String customerId;
    @BindView(R.id.springView_access_list)
    SwipeRefreshLayout springView;
    private String sex;
    @BindView(R.id.empty_access)
    EmptyLayout emptyLayout;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_access_list);
    }

    @Override
    protected void init() {
        super.init();
        customerId = getIntent().getStringExtra("customerId");
        sex = getIntent().getStringExtra("sex");
        httpRequest = new ContentRepository();
        initRecyclerView();
        loadFirstPage();

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // adapter is only created in initRecyclerView, called from init, so these registrations
        // need init to have run first.
        emptyLayout.setOnLayoutClickListener(this::onEmptyRetryClick);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    // Tapping the empty/error layout retries loading the first page
    @SensorsDataInstrumented
    private void onEmptyRetryClick(View view){
        // Puts the empty layout into state 2 before reloading; a failed reload sets it to state 1.
        emptyLayout.setErrorType(2);
        loadFirstPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // isHide is compared as a string: "1" and "2" both show the same toast, and any other
        // value, including null, opens the poster's personal home page with their customerId.
        if ("1".equals(postingList.get(i).isHide)) {
            ToastHelper.showToast(mContext,"该用户已隐藏足迹。");
        }else if("2".equals(postingList.get(i).isHide)){
            ToastHelper.showToast(mContext,"该用户已隐藏足迹。");
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("customerId", postingList.get(i).customerId);
            AppUtils.openActivity(mContext, PersonalHomePagerActivity.class, bundle);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A sex extra of "0" picks one title, and any other value, including a missing extra,
        // picks the other; viewing one's own list overrides both.
        if ("0".equals(sex)) {
            mTxtTitle.setText("谁看过她");
        } else {
            mTxtTitle.setText("谁看过他");
        }
        if (LaiXiApplication.isMySelf(customerId))
            mTxtTitle.setText("谁看过我");
        mImgBack.setVisibility(View.VISIBLE);
    }

    private void initRecyclerView() {
        mLvAccessList.setLayoutManager(new LinearLayoutManager(mContext));
        mLvAccessList.addItemDecoration(new HSpacesItemDecoration(3));
        // Registers this activity as the refresh listener, so a pull gesture calls onRefresh.
        AppUtils.setupRefresh(springView, this);

        postingList = new ArrayList<>();
        adapter = new HomeNearByAdapter(mContext, postingList, R.layout.layout_home_near_by_item);
        adapter.setTargetCustomerId(customerId);
        adapter.setNearByType(3);
        adapter.setType(10);
        // Attaching to mLvAccessList lets the adapter call onLoadMoreRequested when the list
        // scrolls to its end.
        adapter.setOnLoadMoreListener(this, mLvAccessList);
        mLvAccessList.setAdapter(adapter);
    }

    private void loadFirstPage() {
        pageIndex = 1;
        // Resets both counters so that the load-more steps count from page 1 again after a
        // refresh.
        lastPageIndex = pageIndex;
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("pageIndex", pageIndex + "");
        params.put("pageItemCount", pageItemCount + "");
        springView.setRefreshing(true);
        httpRequest.getPostingsWrapped(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onFirstPageLoaded((BaseUrlBean<List<PostingBean>>) data);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // The view binding's unbind nulls these fields, and a response can arrive after
                // that, hence the null checks.
                if (springView != null) {
                    springView.setRefreshing(false);
                }
                if (emptyLayout != null) {
                    emptyLayout.setErrorType(1);
                }
            }

            public void onFirstPageLoaded(BaseUrlBean<List<PostingBean>> baseBean) {
                if (springView != null) {
                    springView.setRefreshing(false);
                }
                if (baseBean != null && baseBean.code == 0 &&
                        baseBean.data != null && baseBean.data.size() > 0) {
                    // Replaces the list reference rather than copying rows, so the activity and
                    // adapter share one list for later appends.
                    postingList = baseBean.data;
                    adapter.setNewData(postingList);
                    if (emptyLayout!=null){
                        emptyLayout.dismiss();
                    }
                    // A short first page, e.g. 10 rows against 16, means nothing more to load, so
                    // load-more is closed at once; a full page keeps it open.
                    if (baseBean.data.size() < pageItemCount) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.setEnableLoadMore(true);
                    }

                } else if (baseBean != null && baseBean.code == 0 && (baseBean.data == null || baseBean.data.size() == 0)) {
                    if (emptyLayout!=null){
                        emptyLayout.setErrorImag(R.drawable.ic_no_feed);
                        emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                        emptyLayout.setErrorType(3);
                        emptyLayout.setShowInfo();
                        emptyLayout.setNotifyInfo("还没有人看过您哦。");
                    }

                } else {
                    // A non-zero code or a null body is shown the same way as a failed request.
                    if (emptyLayout!=null){
                        emptyLayout.setErrorType(1);
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches only after AppConfig.LOAD_MORE_DELAY has passed, on the list's message queue.
        mLvAccessList.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a full response has already moved pageIndex past the last requested page,
                // only record it; otherwise step forward. After a failed page 3 request, pageIndex
                // drops to 2 while lastPageIndex is 3, so the retry steps back to 3.
                if (pageIndex > lastPageIndex) {
                    lastPageIndex = pageIndex;
                } else {
                    pageIndex = pageIndex + 1;
                }
                loadNextPage();//开始加载后面几页
            }
        }, AppConfig.LOAD_MORE_DELAY);
    }

    private void loadNextPage() {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("pageIndex", pageIndex + "");
        params.put("pageItemCount", pageItemCount + "");
        httpRequest.getPostingsWrapped(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onNextPageLoaded((BaseUrlBean<List<PostingBean>>) data);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // Undoes the step taken before the request, so a retry asks for the same page
                // again.
                pageIndex--;
                if (springView != null) {
                    springView.setRefreshing(false);
                }
                // Error code "10002" ends paging; any other error lets the adapter offer a retry.
                if (errorCode.equals("10002")) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreFail();
                }
            }

            public void onNextPageLoaded(BaseUrlBean<List<PostingBean>> baseBean) {
                if (springView != null) {
                    springView.setRefreshing(false);
                }
                if (baseBean != null && baseBean.data != null) {
                    // Only a full page advances pageIndex; a short page leaves it as it is, and
                    // paging ends below.
                    if (baseBean.data.size() == pageItemCount) {
                        pageIndex = pageIndex + 1;
                    }

                    List<PostingBean> newItems = new ArrayList<>();
                    for (int i = 0; i < baseBean.data.size(); i++) {
                        // Rows already in postingList, judged by contains and so by
                        // PostingBean.equals, are skipped, so an overlapping page adds no
                        // duplicates.
                        if (!postingList.contains(baseBean.data.get(i))) {
                            hasNewItems = true;
                            newItems.add(baseBean.data.get(i));
                            postingList.add(baseBean.data.get(i));
                        }
                    }
                    // When nothing new arrived, paging stops even if the page was full.
                    if (hasNewItems) {
                        if (baseBean.data.size() < pageItemCount) {
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreEnd();
                        } else {
                            hasNewItems = false;
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreComplete();
                        }
                    } else {
                        adapter.loadMoreEnd();
                    }

                } else {
                    adapter.loadMoreEnd();
                }
            }
        });
    }

}
