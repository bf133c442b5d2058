/*
 * A fragment that shows a two-column staggered grid of talent posts for one city, with
 * pull-to-refresh and paged load-more. Both paths set loadingMore and pageNum and then call
 * loadTalents. That method queries ContentRepository and, on success, passes the list through
 * convertPosts before it reaches the adapter; on failure the page number is stepped back and
 * load-more is marked as failed. loadingMore is state shared by the callback and convertPosts, so
 * it must describe the request in flight.
 */
package com.fennoren.ziliao.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.DiscoverTalentAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.TalentBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.widgets.recyclerview.base.StaggeredGridItemDecoration;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class CityRoamFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Argument key for the city name that filters the talent query.
     */
    private static final String ARG_PARAM = "cityName";

    private String cityName;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    private DiscoverTalentAdapter adapter;

    /**
     * True while the request in flight was started by load-more; it decides whether results are
     * merged with the shown list or replace it.
     */
    private boolean loadingMore;

    /**
     * 1-based page index sent with each request; onRefresh resets it to 1 and onLoadMoreRequested
     * raises it by one.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Filter values sent as 0 in every request; nothing in this class changes them.
     */
    private int filterOne = 0, filterTwo = 0, filterThree = 0;

    public static CityRoamFragment newInstance(String cityName) {
        CityRoamFragment fragment = new CityRoamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, cityName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cityName = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.fragment_city_roam_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        AppUtils.setupRecyclerWithDecoration(
                mRecyclerView,
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL),
                new StaggeredGridItemDecoration(2));
        AppUtils.setupRefresh(mRefresh, this);
        // The adapter starts with no data; the first page arrives through refreshData.
        adapter = new DiscoverTalentAdapter(context, null);
        mRecyclerView.setAdapter(adapter);
        adapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        adapter.setEnableLoadMore(true);
        adapter.openLoadAnimation();
        // Posted so the first load and the spinner start after the view is attached.
        mRefresh.post(this::refreshData);
    }

    /**
     * Uses the current loadingMore and pageNum, which are false and 1 on first display.
     */
    private void refreshData() {
        loadTalents();
        mRefresh.setRefreshing(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered in initData, after initView has created the adapter; onLoadMoreRequested
        // fires when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, mRecyclerView);

    }
    public void loadTalents() {
        // Sends pageNum, pageSize, the three filters and the city name; the result is delivered to
        // the callback below as a TalentBean.
        new ContentRepository().getTalentList(
                "",
                LaiXiApplication.tokenCustomerId,
                pageNum,
                pageSize,
                filterOne,
                filterTwo,
                filterThree,
                "",
                cityName,
                "",
                this,
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleTalents((TalentBean) obj);
                    }

                    public void handleTalents(TalentBean talentBean) {
                        // convertPosts runs first, and when loadingMore is set it has already
                        // appended the new page to the adapter's own data list.
                        List<HomeFollowPostBean> posts = convertPosts(talentBean.list);
                        if (loadingMore) {
                            // An empty page ends paging: the footer shows that there is no more
                            // data and the rows are left as they are.
                            if (talentBean.list.size() == 0) {
                                adapter.loadMoreEnd();
                            } else {
                                // The adapter list is replaced by the de-duplicated merge; for
                                // example, shown posts A, B plus a page B, C become A, B, B, C in
                                // convertPosts and then A, B, C here.
                                adapter.getData().clear();
                                adapter.getData().addAll(posts);
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // A refresh replaces all rows with the de-duplicated first page.
                            adapter.setNewData(posts);
                            adapter.loadMoreComplete();
                        }
                        stopRefreshing();
                    }
                    @Override
                    public void onFailed(String apiName, String msg) {
                        // Undoes the increment from onLoadMoreRequested, so the retry asks for the
                        // same page again.
                        if (loadingMore) {
                            pageNum--;
                        }
                        if (adapter != null) {
                            adapter.loadMoreFail();
                        }
                        stopRefreshing();
                    }
                });
    }

    /**
     * The null check makes a callback that arrives after the views were cleared do nothing.
     */
    private void stopRefreshing() {
        if (mRefresh != null) {
            mRefresh.setRefreshing(false);
        }
    }
    @Override
    public void onRefresh() {
        // Clearing loadingMore makes the success path replace the list instead of merging into it.
        loadingMore = false;
        pageNum = 1;
        mRefresh.setRefreshing(true);
        loadTalents();
    }

    @Override
    public void onLoadMoreRequested() {
        loadingMore = true;
        // The page number is raised before the request and is lowered again if that request
        // fails.
        pageNum++;
        loadTalents();
    }

    /**
     * Both branches de-duplicate with distinct, which keeps the first occurrence of each element
     * as judged by equals and hashCode, in original order. In load-more mode the new page is first
     * appended to the adapter's own list, so the result is the whole merged list and not just the
     * page. In refresh mode only the given page is de-duplicated.
     */
    public List<HomeFollowPostBean> convertPosts(List<HomeFollowPostBean> posts) {
        List<HomeFollowPostBean> convertedPosts = new ArrayList<>();
        if (loadingMore) {
            adapter.getData().addAll(posts);
            // fromIterable with no scheduler emits synchronously, so convertedPosts is complete
            // before the method returns it.
            Observable.fromIterable(adapter.getData())
                    .distinct()
                    .subscribeWith(
                            new DisposableObserver() {
                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(Object o) {
                                    HomeFollowPostBean post = (HomeFollowPostBean) o;
                                    addPost(post);
                                }

                                public void addPost(HomeFollowPostBean post) {
                                    convertedPosts.add(post);
                                }
                            });
        } else {
            Observable.fromIterable(posts)
                    .distinct()
                    .subscribeWith(
                            new DisposableObserver() {
                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(Object o) {
                                    HomeFollowPostBean post = (HomeFollowPostBean) o;
                                    addPost(post);
                                }

                                public void addPost(HomeFollowPostBean post) {
                                    convertedPosts.add(post);
                                }
                            });
        }
        return convertedPosts;
    }

}
