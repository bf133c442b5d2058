/*
 * Shows a pull-to-refresh list of postings that ContentRepository fetches page by page for
 * LaiXiApplication.tokenCustomerId, with an empty-state layout, and a tap on a row opens that
 * poster's personal page. loadFirstPage resets to page 1 and replaces the contents of the shared
 * postingList. A load-more request advances pageIndex, and loadNextPage then appends only postings
 * the list does not already contain. The adapter is built over that same list in init, so init has
 * to run before initViews, which starts the first load.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.content.Context;
import android.content.Intent;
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
import com.fennoren.ziliao.adapters.MomentHideListAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MomentHideListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.btn_back)
    ImageButton imgBtnBack;
    @BindView(R.id.tv_title)
    TextView txtTitle;
    @BindView(R.id.spv_dynamic_hide_list)
    SwipeRefreshLayout spvHideList;
    @BindView(R.id.rv_dynamic_hide_list)
    RecyclerView rvDynamicHideList;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    /**
     * api客户端
     */
    private ContentRepository hiddenPostsApi = null;

    /**
     * 第一页第一位
     */
    private int pageIndex = 1;
    private int lastRequestedPage;
    /**
     * 每页大小
     */
    private int pageSize = 20;

    /**
     * 适配器
     */
    private MomentHideListAdapter adapter;
    /**
     * 列表数据
     */
    private List<PostingBean> postingList;

    /**
     * 是否有新的条目
     */
    private boolean hasNewItems = false;

    /**
     * Starts the activity with no extras, and nothing in this class reads intent data.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MomentHideListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_moment_hide_list);
    }

    @Override
    protected void init() {
        super.init();
        hiddenPostsApi = new ContentRepository();
        postingList = new ArrayList<>();

        // The adapter gets the same postingList instance that the load callbacks later clear,
        // refill and append to.
        adapter = new MomentHideListAdapter(mContext, postingList);
    }

    @Override
    protected void initViews() {
        super.initViews();
        imgBtnBack.setVisibility(View.VISIBLE);
        txtTitle.setText(R.string.txt_hide_account_label);

        //下拉刷新
        AppUtils.setupRefresh(spvHideList, this);
        //列表工作
        rvDynamicHideList.setLayoutManager(new LinearLayoutManager(mContext));
        rvDynamicHideList.addItemDecoration(new HSpacesItemDecoration(2));
        // Registers this activity's onLoadMoreRequested as the load-more trigger for this
        // RecyclerView, before the adapter is attached to it.
        adapter.setOnLoadMoreListener(this, rvDynamicHideList);
        rvDynamicHideList.setAdapter(adapter);

        loadFirstPage();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        emptyLayout.setOnLayoutClickListener(this::onEmptyLayoutClick);
        adapter.setOnItemClickListener(this::onItemClick);
        // After a shield action in the adapter, updateEmptyState shows the empty message if the
        // adapter then reports no items.
        adapter.setShieldActionListener(this::updateEmptyState);
    }

    @SensorsDataInstrumented
    private void onEmptyLayoutClick(View v) {
        // Switches the empty layout to error type 2 before retrying the first page. The load's
        // callbacks change it again: success dismisses it and failure sets type 1.
        emptyLayout.setErrorType(2);
        loadFirstPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes postingList directly, and the poster's customerId is passed under
        // the key "customerId".
        bundle.putString("customerId", postingList.get(position).customerId);
        AppUtils.openActivity(mContext, PersonalHomePagerActivity.class, bundle);
    }

    private void updateEmptyState() {
        // Uses the same image and two texts as a first-page failure with state code "10002". The
        // emptyLayout check covers a call after unbind has nulled the field.
        if (adapter.getItemCount() == 0 && emptyLayout != null) {
            emptyLayout.setErrorType(1);
            emptyLayout.setInfoImg(R.drawable.ic_no_feed);
            emptyLayout.setNotifyInfo(getString(R.string.txt_no_hide_list_big));
            emptyLayout.setBitNotifyInfo(getString(R.string.txt_no_hide_list));
        }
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
        // The page is advanced before the request and rolled back on a retryable failure, so a
        // retry asks for the same page.
        pageIndex++;
        loadNextPage();
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        // Resetting to 1 means a refresh after several loaded pages restarts paging from the first
        // page.
        pageIndex = 1;
        lastRequestedPage = pageIndex;
        spvHideList.setRefreshing(true);
        hiddenPostsApi.getPostingsPage(LaiXiApplication.tokenCustomerId, pageIndex, pageSize, this, new ApiCallback<List<PostingBean>>() {
            @Override
            public void onSuccess(List<PostingBean> data) {
                handleFirstPage(data);
            }

            private void handleFirstPage(List<PostingBean> data) {
                // The binding's unbind nulls these view fields, so the checks keep a late callback
                // from throwing.
                if (spvHideList != null) spvHideList.setRefreshing(false);

                // 处理第一页数据
                if (postingList != null) {
                    postingList.clear();
                    postingList.addAll(data);
                }
                // A short page ends load-more. With pageSize 20, a first page of 5 calls
                // loadMoreEnd, while a page of exactly 20 enables load-more.
                if (data.size() < pageSize) adapter.loadMoreEnd();
                else adapter.setEnableLoadMore(true);

                if (adapter != null) {
                    adapter.setNewData(postingList);
                }
                adapter.loadMoreComplete();
                if (emptyLayout != null) emptyLayout.dismiss();
            }

            @Override
            public void onFailed(String stateCode, String message) {
                // When the empty layout is gone, nothing is updated, not even the refresh spinner.
                if (emptyLayout == null) return;

                if (spvHideList != null) spvHideList.setRefreshing(false);
                // Code "10002" gets the full empty-state image and texts, and any other code only
                // sets error type 1.
                if ("10002".equals(stateCode)) {
                    emptyLayout.setErrorType(1);
                    emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                    emptyLayout.setNotifyInfo(getString(R.string.txt_no_hide_list_big));
                    emptyLayout.setBitNotifyInfo(getString(R.string.txt_no_hide_list));
                } else {
                    emptyLayout.setErrorType(1);
                }
            }
        });
    }

    private void loadNextPage() {
        hiddenPostsApi.getPostingsPage(LaiXiApplication.tokenCustomerId, pageIndex, pageSize, this, new ApiCallback<List<PostingBean>>() {
            @Override
            public void onSuccess(List<PostingBean> data) {
                appendPage(data);
            }

            private void appendPage(List<PostingBean> data) {
                {
                    for (int i = 0; i < data.size(); i++) {
                        //重复删除
                        if (!postingList.contains(data.get(i))) {
                            hasNewItems = true;
                            postingList.add(data.get(i));
                        }
                    }
                }

                // Load-more continues only when the page was full and hasNewItems is set. With
                // pageSize 20, a page of 20 that brings 3 new postings completes and allows
                // another request, while a page of 12 ends loading. hasNewItems is reset only on
                // the continuing path.
                if (hasNewItems && data.size() >= pageSize) {
                    hasNewItems = false;
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                } else {
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onFailed(String stateCode, String message) {
                // Code "10002" ends load-more and leaves pageIndex advanced, while any other code
                // takes the rollback path described at onLoadMoreRequested.
                if (stateCode.equals("10002")) {
                    adapter.loadMoreEnd();
                } else {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
            }
        });
    }
}
