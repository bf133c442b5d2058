/*
 * Shows a refreshable, paged list of PostingBean entries fetched for the current customer, and
 * opens a personal home page when an entry is tapped. On setup it also posts a mark-as-read
 * request for that customer. refreshList loads page 1 and replaces the list. The adapter's
 * load-more callback goes through loadNextPage and fetchPage, which append only entries not yet
 * present. Both paths share postings, pageIndex and loadedPage, so refreshList must run before
 * paging: it sets loadedPage to 1, and loadNextPage relies on that to step to page 2. Results
 * arrive asynchronously through ContentRepository callbacks, which update the adapter, the swipe
 * spinner and the empty layout.
 */
package com.fennoren.ziliao.ui.fragments.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.HomeNearByAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.activities.discover.MyAccessListActivity;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class VisitedMeFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.plv_call_log)
    RecyclerView mPlvCallLog;
    @BindView(R.id.springView_call_log)
    SwipeRefreshLayout mSplvCallLog;
    @BindView(R.id.home_near_by_empty_layout)
    EmptyLayout mEmptyLayout;
    private ContentRepository contentRepository;
    private List<PostingBean> postings;
    private HomeNearByAdapter adapter;
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * loadedPage stays 0 until refreshList gets past its early return, and onResume checks that.
     * loadNextPage compares pageIndex with loadedPage to decide whether pageIndex already names a
     * page not yet requested.
     */
    private int loadedPage = 0;
    /**
     * Set when at least one fetched entry was new, and reset before handleFetchResult returns
     * after notifying the adapter.
     */
    private boolean hasNewItems = false;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_visited_me, null);
    }

    @Override
    protected void initView() {
        contentRepository = new ContentRepository();
        // lazyLoaded is an inherited flag, set here only when LaiXiApplication.ub exists.
        // refreshList also does nothing while ub is null.
        if (LaiXiApplication.ub != null) {
            lazyLoaded = true;
        }
        postings = new ArrayList<>();
        // The adapter is given the same postings list that the fragment mutates, so adds and
        // clears show only after a notify or setNewData call.
        adapter = new HomeNearByAdapter(getActivity(), postings, R.layout.layout_home_near_by_item);
        adapter.setNearByType(3);
        adapter.setType(10);
        mPlvCallLog.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mPlvCallLog);
    }

    @Override
    protected void setupView(View saveInstance) {
        super.setupView(saveInstance);
        mPlvCallLog.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPlvCallLog.addItemDecoration(new HSpacesItemDecoration(3));
        AppUtils.setupRefresh(mSplvCallLog, this);

        // Runs each time setupView runs, separately from list loading. A failure is ignored, and a
        // response is only logged.
        markVisitedRead();
    }

    private void markVisitedRead() {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        BaseRequest.postAsync(ApiUrls.emptyCustomerAccessIsReadUrl(), params, this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                handleMarkRead(response,id);
            }

            public void handleMarkRead(String response, int id) {
                LogUtil.log("谁看过我设置为已读  " + response);
            }
        });

    }


    @Override
    protected void initData() {
        super.initData();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        // Tapping the empty layout starts a refresh and then sets error type 2. The refresh
        // callbacks later set type 1 or 3, or dismiss the layout.
        mEmptyLayout.setOnLayoutClickListener( view -> {
            refreshList();
            mEmptyLayout.setErrorType(2);
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // loadedPage is still 0 only if refreshList has never got past its early return, so each
        // resume retries until one refresh actually starts.
        if (loadedPage == 0) {
            refreshList();
        }
    }

    @Override
    protected void onLazyLoad() {
        refreshList();
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    @Override
    public void onLoadMoreRequested() {
        // The list view may already be gone. postDelayed runs loadNextPage on the main thread
        // after 800 ms.
        if (mPlvCallLog != null) {
            mPlvCallLog.postDelayed(() -> loadNextPage(), 800);
        }
    }

    /**
     * After refreshList, pageIndex and loadedPage are both 1, so the first call takes the else
     * branch and asks for page 2. A full page 2 of 20 entries moves pageIndex to 3. The next call
     * then sees 3 > 1, records loadedPage = 3 and asks for page 3 without incrementing. If page 3
     * fails, pageIndex drops to 2. Since 2 is not above 3, the next call increments and retries
     * page 3.
     */
    private void loadNextPage() {
        if (pageIndex > loadedPage) {
            loadedPage = pageIndex;
        } else {
            pageIndex++;
        }
        fetchPage();
    }

    /**
     * Requests the page that pageIndex currently names, with the same customerId and page size as
     * refreshList. An exception thrown while issuing the call is printed and otherwise swallowed.
     */
    private void fetchPage() {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("pageIndex", pageIndex + "");
        params.put("pageItemCount", pageSize + "");

        try {
            contentRepository.getPostingsWrapped(params, this, new ApiCallback() {

                @Override
                public void onFailed(String code, String msg) {
                    // Undoes the earlier step forward so that the next load-more retries the same
                    // page.
                    pageIndex--;
                    adapter.loadMoreFail();
                }

                @Override
                public void onSuccess(Object t) {
                    // The cast expects a BaseUrlBean holding a PostingBean list; any other type
                    // throws ClassCastException in this callback.
                    handleFetchResult((BaseUrlBean<List<PostingBean>>) t);
                }

                public void handleFetchResult(BaseUrlBean<List<PostingBean>> response) {
                    // A non-zero code or an empty page also steps pageIndex back. It ends
                    // load-more only while the fragment is still attached.
                    if (response.code != 0 || response.data == null || response.data.size() <= 0) {
                        pageIndex--;
                        if (!isAdded()) return;
                        adapter.loadMoreEnd();
                        return;
                    }
                    List<PostingBean> list = response.data;
                    // Only a full page advances pageIndex. A short page leaves it unchanged, and
                    // the check below then ends paging.
                    if (list.size() == pageSize) {
                        pageIndex++;
                    }
                    List<PostingBean> projetPoints = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        // contains uses PostingBean's equals, so an entry equal to one already in
                        // the list is skipped rather than shown twice.
                        if (!postings.contains(list.get(i))) {
                            hasNewItems = true;
                            projetPoints.add(list.get(i));
                            postings.add(list.get(i));
                        }
                    }
                    // A short page or a page of only duplicates ends paging, after notifying the
                    // adapter about any items added in this call.
                    if (!hasNewItems || response.data.size() < pageSize) {
                        if (hasNewItems) {
                            hasNewItems = false;
                            adapter.notifyDataSetChanged();
                        }
                        adapter.loadMoreEnd();
                        return;
                    }
                    // A full page with new entries keeps paging open. The adapter is redrawn, any
                    // refresh spinner stops, and load-more is marked complete so it can fire
                    // again.
                    hasNewItems = false;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (mSplvCallLog != null) {
                        mSplvCallLog.setRefreshing(false);
                    }
                    adapter.loadMoreComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void refreshList() {
        // Nothing is requested before LaiXiApplication.ub is set or before the refresh view is
        // bound, and in that case loadedPage is left unchanged.
        if (LaiXiApplication.ub == null || mSplvCallLog == null) {
            return;
        }
        // Setting both to 1 makes the next loadNextPage take its else branch and request page 2.
        pageIndex = 1;
        loadedPage = pageIndex;
        Map<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("pageIndex", pageIndex + "");
        params.put("pageItemCount", pageSize + "");

        mSplvCallLog.setRefreshing(true);
        try {
            contentRepository.getPostingsWrapped(params, this, new ApiCallback() {
                @Override
                public void onSuccess(Object t) {
                    handleRefreshResult((BaseUrlBean<List<PostingBean>>) t);
                }

                @Override
                public void onFailed(String code, String msg) {
                    if (mSplvCallLog != null) {
                        mSplvCallLog.setRefreshing(false);
                    }
                    if (mEmptyLayout != null) {
                        mEmptyLayout.setErrorType(1);
                    }
                }

                public void handleRefreshResult(BaseUrlBean<List<PostingBean>> response) {
                    if (mSplvCallLog != null) {
                        mSplvCallLog.setRefreshing(false);
                    }
                    // The spinner is stopped before any check, so every early return below still
                    // ends the refresh animation.
                    if (response == null) {
                        return;
                    }
                    if (response.code != 0
                            || response.data == null || response.data.size() <= 0) {
                        // Code 0 with no data is the empty-list case and gets type 3 with the
                        // no-feed images and message. A non-zero code falls through to type 1, as
                        // in onFailed. In both cases the entries already in postings stay on
                        // screen.
                        if (response.code == 0 && (response.data == null || response.data.size() == 0)) {
                            if (mEmptyLayout != null) {
                                mEmptyLayout.setErrorImag(R.drawable.ic_no_feed);
                                mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
                                mEmptyLayout.setErrorType(3);
                                mEmptyLayout.setShowInfo();
                                mEmptyLayout.setNotifyInfo("还没有人看过您哦。");
                            }
                            return;
                        }
                        if (mEmptyLayout != null) {
                            mEmptyLayout.setErrorType(1);
                        }
                        return;
                    }
                    // A successful refresh replaces the list instead of merging into it, so
                    // entries added by earlier load-more pages are dropped.
                    postings.clear();
                    postings.addAll(response.data);
                    adapter.setNewData(postings);
                    if (mEmptyLayout != null) {
                        mEmptyLayout.dismiss();
                    }
                    // A page shorter than pageSize, for example 12 of 20, means no further page
                    // exists, so load-more ends. A full page turns it back on.
                    if (response.data.size() < pageSize) {
                        adapter.loadMoreEnd();
                        return;
                    }
                    adapter.setEnableLoadMore(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int i) {
        // An entry whose isHide is "1" or "2" only shows a toast and opens nothing. Any other
        // value, null included, opens the home page for that entry's customerId.
        if ("1".equals(postings.get(i).isHide)) {
            ToastHelper.showToast(context, "该用户已隐藏足迹。");
            return;
        } else if ("2".equals(postings.get(i).isHide)) {
            ToastHelper.showToast(context, "该用户已隐藏足迹。");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("customerId", postings.get(i).customerId);
        AppUtils.openActivity(getActivity(), PersonalHomePagerActivity.class, bundle);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter baseAdapter, View view, int i) {
        // A long press on any entry opens MyAccessListActivity for a result with request code 20.
        // Returning true consumes the gesture.
        Intent pIntent = new Intent(getActivity(), MyAccessListActivity.class);
        getActivity().startActivityForResult(pIntent, 20);
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the list from page 1, whatever the requestCode. Other results are
        // only logged.
        if (resultCode == Activity.RESULT_OK) {
            refreshList();
        }
        LogUtil.log("===========onActivityResult===REQUEST_EDIT_VISITED=========");
    }

}
