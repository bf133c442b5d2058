/*
 * Shows a paged, pull-to-refresh list of hot topics and opens a topic's circle screen when a row
 * is tapped. setupView builds the list, the adapter and the empty view, then starts the first
 * load. refreshTopics and onLoadMoreRequested set mPageIndex and mLoadingMore, and requestTopics
 * sends them to ContentRepository.getHotTopicList. The callback reads mLoadingMore to decide
 * whether to replace or append rows, and a page shorter than mPageSize ends paging. The fragment
 * also listens on the event bus for moment events and patches counters on matching entries of
 * mPosts.
 */
package com.fennoren.ziliao.ui.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.NewThemeAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.HotTopicBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.activities.discover.TopicCircleActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.VpSwipeRefreshLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索话题
 */

public class NewThemeSearchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private ContentRepository mRequest;
    private NewThemeAdapter   mAdapter;
    /**
     * Page number to request, starting at 1. refreshTopics resets it to 1, onLoadMoreRequested
     * raises it, and a failed load-more lowers it again so the same page is asked for next time.
     */
    private      int        mPageIndex     = 1;
    /**
     * True while the pending request is a load-more, so the callback appends rows instead of
     * replacing them. The request methods and the callback both read this flag.
     */
    private      boolean    mLoadingMore;
    /**
     * Sent as pageItemCount. A response with fewer rows than this tells the adapter there is
     * nothing more to load.
     */
    private final int       mPageSize      = 5;
    private      EmptyLayout mEmptyLayout;
    /**
     * Posts that moment events are matched against. While this is null, MomentOptionEvent returns
     * at once.
     */
    private List<HomeFollowPostBean> mPosts;

    /**
     * This field and the two views below are filled in by NewThemeSearchFragment_ViewBinding and
     * set back to null on unbind.
     */
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    @BindView(R.id.refresh) VpSwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.fl_theme_root) FrameLayout mFrameLayout;

    public static NewThemeSearchFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        // The title goes into the arguments bundle under PAGE_TITLE, so it survives when the
        // system recreates the fragment.
        bundle.putString("PAGE_TITLE", title);
        NewThemeSearchFragment fragment = new NewThemeSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected View createView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against
        // container.
        return inflater.inflate(R.layout.fragment_new_theme_layout, null);
    }

    @Override protected void initView() {
        super.initView();
        // requestTopics calls through mRequest, so it must be set before the first load that
        // setupView starts.
        this.mRequest = new ContentRepository();
    }

    @Override protected void setupView(View rootView) {
        super.setupView(rootView);
        int height = ConvertUtils.dp2px(50f);
        // The top padding leaves room for a 50dp bar plus the status bar. Example: at density 3,
        // 50dp is 150px, and with a 72px status bar the list starts 222px down.
        mFrameLayout.setPadding(0,height + ScreenUtils2.getStatusBarHeight(getActivity()), 0, 0);
        AppUtils.setupRefresh(mSwipeRefreshLayout, this);
        AppUtils.setupRecyclerWithDecoration(mRecyclerView,
            new LinearLayoutManager(this.context),
            new HSpacesItemDecoration(2));
        // The adapter starts with no rows. Rows arrive later through setNewData or addData in the
        // request callback.
        mRecyclerView.setAdapter(this.mAdapter = new NewThemeAdapter(this.context, null));
        // The empty view is kept in mEmptyLayout so the callbacks and the retry click can change
        // its state.
        this.mAdapter.setEmptyView(this.mEmptyLayout = new EmptyLayout(this.context));
        this.mAdapter.setEnableLoadMore(true);
        // Scrolling near the end of mRecyclerView triggers onLoadMoreRequested.
        this.mAdapter.setOnLoadMoreListener(this, this.mRecyclerView);
        // The first load runs with the swipe spinner hidden.
        this.refreshTopics(false);
    }

    @Override protected void initData() {
        super.initData();
        // Tapping the empty layout reloads the first page through onRetryClicked.
        this.mEmptyLayout.setOnLayoutClickListener(v -> {
            onRetryClicked(v);
        });
        this.mAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            onItemClicked(baseQuickAdapter, view, position);
        });
    }

    @SensorsDataInstrumented
    private void onRetryClicked(View view) {
        // State 2 is set before the reload. The callback then moves it to 3 on success or to 1 on
        // failure.
        this.mEmptyLayout.setErrorType(2);
        this.refreshTopics(false);
        // Reports the click to Sensors Data analytics after the reload has started.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onItemClicked(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Passes the topic row at the tapped adapter position to TopicCircleActivity.start.
        TopicCircleActivity.start(this.context, this.mAdapter.getItem(position));
    }

    @Override
    public void onRefresh() {
        // The spinner stays visible until stopRefreshing runs in the callback.
        this.refreshTopics(true);
    }

    /**
     * Clears mLoadingMore together with the page reset so the response replaces the list instead
     * of being appended to it.
     */
    public void refreshTopics(boolean showRefreshing) {
        this.mPageIndex = 1;
        this.mLoadingMore = false;
        this.mSwipeRefreshLayout.setRefreshing(showRefreshing);
        this.requestTopics();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request is sent. Example: if loading page 3 fails,
        // onFailed sets mPageIndex back to 2, and the next scroll asks for page 3 again.
        this.mPageIndex++;
        this.mLoadingMore = true;
        this.requestTopics();
    }

    public void requestTopics() {
        Map<String, String> map = new HashMap<>();
        map.put("phoneType", "1");
        // customerId is sent as an empty string when no token id is set. sex is added only when
        // LaiXiApplication.ub exists.
        map.put("customerId",
            TextUtils.isEmpty(LaiXiApplication.tokenCustomerId) ? "" : LaiXiApplication.tokenCustomerId);
        map.put("pageIndex", this.mPageIndex + "");
        if (LaiXiApplication.ub != null) {
            map.put("sex", LaiXiApplication.ub.sex);
        }
        map.put("pageItemCount", this.mPageSize + "");
        this.mRequest.getHotTopicList(map, this, new ApiCallback<List<HotTopicBean.ListBean>>() {

            @Override
            public void onSuccess(List<HotTopicBean.ListBean> hotTopicBeans) {
                this.showTopics(hotTopicBeans);
            }

            public void showTopics(List<HotTopicBean.ListBean> listBeans) {
                NewThemeSearchFragment.this.stopRefreshing();
                // A null list is replaced by an empty one, so the size check below treats it as a
                // short page and ends paging.
                if (listBeans == null) {
                    listBeans = new ArrayList<>();
                }
                if (NewThemeSearchFragment.this.mAdapter != null) {
                    // A load-more appends to the rows already shown, while a refresh or the first
                    // page replaces them.
                    if (NewThemeSearchFragment.this.mLoadingMore) {
                        NewThemeSearchFragment.this.mAdapter.addData(listBeans);
                    } else {
                        NewThemeSearchFragment.this.mAdapter.setNewData(listBeans);
                    }
                    // Example: with mPageSize 5, a page of 3 rows calls loadMoreEnd(true), which
                    // stops further loading without showing an end footer. A page of 5 rows calls
                    // loadMoreComplete, so the next scroll fetches the following page.
                    if (listBeans.size() < NewThemeSearchFragment.this.mPageSize) {
                        NewThemeSearchFragment.this.mAdapter.loadMoreEnd(true);
                    } else {
                        NewThemeSearchFragment.this.mAdapter.loadMoreComplete();
                    }
                }
                if (NewThemeSearchFragment.this.mEmptyLayout != null) {
                    // State 3 with the no-topics text is set after every success. The adapter
                    // shows the empty view only when it has no rows.
                    NewThemeSearchFragment.this.mEmptyLayout.setErrorType(3);
                    NewThemeSearchFragment.this.mEmptyLayout.setInfoImg(0);
                    NewThemeSearchFragment.this.mEmptyLayout.setNotifyInfo("暂无话题");
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (NewThemeSearchFragment.this.mAdapter != null) {
                    // Shows the adapter's load-more failure footer so the user can retry that
                    // page.
                    NewThemeSearchFragment.this.mAdapter.loadMoreFail();
                }
                if (NewThemeSearchFragment.this.mLoadingMore) {
                    // Undoes the increase from onLoadMoreRequested. A failed refresh leaves
                    // mPageIndex at 1.
                    NewThemeSearchFragment.this.mPageIndex--;
                }
                NewThemeSearchFragment.this.stopRefreshing();
                if (NewThemeSearchFragment.this.mEmptyLayout != null) {
                    // State 1 is the failure state. Tapping the layout then retries through
                    // onRetryClicked.
                    NewThemeSearchFragment.this.mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    public void stopRefreshing() {
        // The null check covers callbacks that arrive after the views were unbound.
        if (this.mSwipeRefreshLayout != null) {
            this.mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override protected boolean useEventBus() {
        // Opts this fragment into event bus delivery for the @Subscribe method below.
        return true;
    }

    @Subscribe
    public void MomentOptionEvent(Event.MomentOptionEvent event) {
        if (this.mPosts == null) {
            return;
        }
        switch (event.getType()) {
            case 0:
                if (event.getHomeFollowPostBean() != null && this.mAdapter != null) {
                    if (this.mPosts.contains(event.getHomeFollowPostBean())) {
                        HomeFollowPostBean momentInfo = mPosts.get(indexOfPost(this.mPosts,
                            event.getHomeFollowPostBean()));
                        if (momentInfo != null) {
                            momentInfo.commentCnt = event.getCount() + "";
                        }
                        this.mAdapter.notifyDataSetChanged();
                    }
                }
                break;

            case 1:
                if (event.getHomeFollowPostBean() != null && this.mAdapter != null) {
                    if (this.mPosts.contains(event.getHomeFollowPostBean())) {
                        HomeFollowPostBean momentInfo1 =
                            mPosts.get(indexOfPost(this.mPosts, event.getHomeFollowPostBean()));
                        if (momentInfo1 != null) {
                            momentInfo1.praiseCnt = event.getCount() + "";
                            // isPraise is copied from the event's post, not derived from the
                            // count.
                            momentInfo1.isPraise = event.getHomeFollowPostBean().isPraise;
                        }
                        this.mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 2:
                if (event.getHomeFollowPostBean() != null && this.mAdapter != null) {
                    if (this.mPosts.contains(event.getHomeFollowPostBean())) {
                        HomeFollowPostBean momentInfo1 =
                            mPosts.get(indexOfPost(this.mPosts, event.getHomeFollowPostBean()));
                        if (momentInfo1 != null) {
                            momentInfo1.resendCnt = event.getCount() + "";
                        }
                        this.mAdapter.notifyDataSetChanged();
                    }
                }
                break;

            case 3:
                if (event.getHomeFollowPostBean() != null && this.mAdapter != null) {
                    if (this.mPosts.contains(event.getHomeFollowPostBean())) {
                        HomeFollowPostBean momentInfo1 =
                            mPosts.get(indexOfPost(this.mPosts, event.getHomeFollowPostBean()));
                        if (momentInfo1 != null) {
                            // A fixed value "1" is written whatever the post's earlier
                            // relationType was.
                            momentInfo1.relationType = "1";
                        }
                        this.mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    // Falls back to the first position when no post has the same actionId
    private int indexOfPost(List<HomeFollowPostBean> posts, HomeFollowPostBean post) {
        // Matches by calling equals on each list entry's actionId, so list entries need a non-null
        // actionId.
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).actionId.equals(post.actionId)) {
                return i;
            }
        }
        return 0;
    }
}
