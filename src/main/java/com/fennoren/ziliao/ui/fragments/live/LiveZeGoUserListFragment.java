/*
 * Shows a paged, pull-to-refresh list of users for a live room. List type 0 loads the online users
 * of the stream, and any other type loads the anchor's contribution ranking. Both requests share
 * listCallback. The pair page and isLoadingMore decides whether a response replaces the list or is
 * appended to it. refreshList resets to page 1, and onLoadMoreRequested moves to the next page,
 * which is rolled back if the request fails. Tapping a row opens ZeGoLiveUserDetailDialogFragment
 * for that user and hands it the detail listener set through setDetailListener.
 */
package com.fennoren.ziliao.ui.fragments.live;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.fennoren.ziliao.adapters.live.LiveZeGoLiveUserListAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.zego.OnlineStatusBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.ui.dialogs.zegolive.ZeGoLiveUserDetailDialogFragment;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.DividerItemDecoration;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.ToastHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public class LiveZeGoUserListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_live_user_list)
    RecyclerView mRvLiveUserList;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private static final String ARG_TYPE = "type";
    private static final String ARG_STREAM_ID = "streamId";
    private static final String ARG_LIVE_CUSTOMER_ID = "liveCustomerId";
    private static final String ARG_LIVE_TYPE = "liveType";
    /**
     * Holds the isOpenSoundPlay flag; it is not copied in onCreate and is read from the arguments
     * each time a row is tapped.
     */
    private static final String KEY_FLAG = "ARG_PARAM5";
    private int listType;
    private String streamId;
    private String liveCustomerId;
    private int liveType;
    private LiveZeGoLiveUserListAdapter adapter;
    private FragmentActivity mActivity;
    private LiveApi userApi;
    private OnlineStatusBean selectedUser;
    private EmptyLayout mEmptyLayout;
    /**
     * One-based page number sent to the server as a string; each request asks for pageSize (20)
     * rows.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Passed to every detail dialog opened from this list; it stays null unless setDetailListener
     * is called.
     */
    private ZeGoLiveUserDetailDialogFragment.UserDetailListener detailListener;

    public void setDetailListener(ZeGoLiveUserDetailDialogFragment.UserDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    public static LiveZeGoUserListFragment newInstance(int liveType, int listType, String streamId,
                                                       String liveCustomerId, boolean isOpenSoundPlay) {

        LiveZeGoUserListFragment fragment = new LiveZeGoUserListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, listType);
        args.putString(ARG_STREAM_ID, streamId);
        args.putString(ARG_LIVE_CUSTOMER_ID, liveCustomerId);
        args.putInt(ARG_LIVE_TYPE, liveType);
        args.putBoolean(KEY_FLAG, isOpenSoundPlay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listType = getArguments().getInt(ARG_TYPE);
            streamId = getArguments().getString(ARG_STREAM_ID);
            liveCustomerId = getArguments().getString(ARG_LIVE_CUSTOMER_ID);
            liveType = getArguments().getInt(ARG_LIVE_TYPE);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_ze_go_user_list, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        mActivity = getActivity();
        userApi = new LiveApi();
        mEmptyLayout = new EmptyLayout(mActivity);
        // Starts with no data; rows arrive only through setNewData in listCallback.
        adapter = new LiveZeGoLiveUserListAdapter(mActivity, null, listType);
        AppUtils.setupRecyclerWithDecoration(mRvLiveUserList, new LinearLayoutManager(mActivity),
                new DividerItemDecoration(mContext, 1, 2, R.color.divider_line_color));
        AppUtils.setupRefresh(mSwipeRefreshLayout, this);
        adapter.setEnableLoadMore(true);
        // The adapter calls onLoadMoreRequested when the list scrolls to its footer.
        adapter.setOnLoadMoreListener(this, mRvLiveUserList);
        adapter.setEmptyView(mEmptyLayout);
        mRvLiveUserList.setAdapter(adapter);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The first load runs on lazy load, without the swipe spinner.
        refreshList(false);
    }

    @Override
    protected void initData() {
        super.initData();
        mEmptyLayout.setOnLayoutListener(this::retryLoad);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void retryLoad() {
        // Resets the empty view's state before reloading page 1.
        mEmptyLayout.setErrorType(2);
        refreshList(false);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the adapter's current data, which is the merged list after load-more.
        selectedUser = (OnlineStatusBean) this.adapter.getData().get(position);
        ZeGoLiveUserDetailDialogFragment detailDialog =
                ZeGoLiveUserDetailDialogFragment.newInstance(liveType, LaiXiApplication.tokenCustomerId,
                        selectedUser.getCustomerId(), liveCustomerId,
                        streamId, selectedUser.getNickName(), getArguments().getBoolean(KEY_FLAG));
        // The listener is set on the dialog after show is called.
        detailDialog.show(getFragmentManager(), "");
        detailDialog.setListener(detailListener);
    }

    public void loadData() {
        // For example, listType 0 calls loadOnlineUsers; listType 1 calls loadUserList.
        if (listType == 0) {
            loadOnlineUsers();
        } else {
            loadUserList();
        }
    }

    /**
     * 加载个人贡献榜
     */
    private void loadUserList() {
        userApi.getAnchorContributeRank(liveCustomerId, page + "", pageSize + "", this, listCallback);
    }

    /**
     * 加载在线用户
     */

    public void loadOnlineUsers() {
        // An empty streamId is sent as an empty string; the caller's latitude and longitude come
        // from AppConfigUtil.
        userApi.getAnchorOnlineRank(LaiXiApplication.tokenCustomerId, liveCustomerId,
                TextUtils.isEmpty(streamId) ? "" : streamId, AppConfigUtil.getLatitudeText(),
                AppConfigUtil.getLongitudeText(), page + "", pageSize + "",
                this, listCallback);
    }

    public void hideRefreshing() {
        // The response may arrive after the views were unbound, which leaves the field null.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public ApiCallback<List<OnlineStatusBean>> listCallback = new ApiCallback<List<OnlineStatusBean>>() {
        @SuppressLint("CheckResult")
        @Override
        public void onSuccess(List<OnlineStatusBean> onlineStatusBeans) {
            handleResult(onlineStatusBeans);
        }

        @SuppressLint("CheckResult")
        public void handleResult(List<OnlineStatusBean> onlineStatusBeans) {
            hideRefreshing();
            // Stops if the response arrives after the adapter or empty view are gone.
            if (adapter == null || mEmptyLayout == null) {
                return;
            }
            if (onlineStatusBeans == null) {
                onlineStatusBeans = new ArrayList<>();
            }
            // 加载更多时合并已有数据，然后整体替换列表数据
            Observable.just(onlineStatusBeans)
                    .flatMap(this::mergeList)
                    .distinct()
                    .toList()
                    .subscribe(this::setList);
            // A short page ends paging: with pageSize 20, a page of 13 rows calls loadMoreEnd,
            // while exactly 20 rows keeps load-more enabled.
            if (onlineStatusBeans.size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            // Set after every success, so an empty result shows the no-data text and image.
            mEmptyLayout.setErrorType(3);
            mEmptyLayout.setNotifyInfo(getResources().getString(R.string.text_no_data));
            mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
        }

        private ObservableSource<OnlineStatusBean> mergeList(List<OnlineStatusBean> onlineStatusBeans) throws Exception {
            // When loading more, the new page is appended to the adapter's list before it is
            // emitted, so the whole merged list is replaced. On refresh, only the new page is
            // emitted.
            if (isLoadingMore) {
                adapter.getData().addAll(onlineStatusBeans);
                return Observable.fromIterable(adapter.getData());
            }
            return Observable.fromIterable(onlineStatusBeans);
        }

        private void setList(List<OnlineStatusBean> onlineStatusBeans) throws Exception {
            adapter.setNewData(onlineStatusBeans);
        }

        @Override
        public void onFailed(String errorCode, String errorMessage) {
            hideRefreshing();
            if (isLoadingMore) {
                page--;
            }
            if (adapter != null) {
                // A failed request lets the load-more footer offer a retry; page was rolled
                // back, so the retry asks for the same page number again.
                adapter.loadMoreFail();
            }
            if (mEmptyLayout != null) {
                mEmptyLayout.setErrorType(1);
            }
            ToastHelper.showToast(mActivity, errorMessage);
        }
    };


    @Override
    public void onRefresh() {
        // A user pull passes true, so the spinner stays on until the response arrives.
        refreshList(true);
    }

    public void refreshList(boolean needLoading) {
        mSwipeRefreshLayout.setRefreshing(needLoading);
        // Going back to page 1 with isLoadingMore false makes the next response replace the list
        // instead of merging into it.
        page = 1;
        isLoadingMore = false;
        loadData();
    }

    private boolean isLoadingMore;

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request and is rolled back on failure.
        page++;
        // Makes mergeList append the response to the existing rows.
        isLoadingMore = true;
        loadData();

    }
}
