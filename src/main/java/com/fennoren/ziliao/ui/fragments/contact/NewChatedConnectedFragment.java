/*
 * Shows a paged list of friends fetched from the server in a swipe-to-refresh RecyclerView, with
 * load-more paging, an empty or error layout, and navigation on tap or long press. Every fetch
 * goes through loadFriends: on lazy load, pull-to-refresh, load-more, an empty-layout tap and two
 * EventBus events. Callers set page and isLoadingMore before calling it, and its callback reads
 * them to decide whether to append to or replace the shared friendList. initData attaches
 * listeners to the adapter that setupView creates, so it relies on setupView having run.
 */
package com.fennoren.ziliao.ui.fragments.contact;

import android.content.Intent;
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
import com.fennoren.ziliao.adapters.NewChatedAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.EventMessage.MessageDeleteEvent;
import com.fennoren.ziliao.bean.FriendBean;
import com.fennoren.ziliao.bean.RelationType;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.chat.ChatListApi;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.message.contact.ChatedConnectedActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.ui.widgets.sidebar.ContactsUtils;
import com.fennoren.ziliao.ui.widgets.sidebar.IndexBar;
import com.fennoren.ziliao.util.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NewChatedConnectedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.side_bar)
    IndexBar mIndexBar;
    @BindView(R.id.tv_letter_hint)
    TextView txtLetterHint;
    private NewChatedAdapter adapter;
    /**
     * Read from the "editable" argument; when true, pull-to-refresh is turned off.
     */
    private boolean isEditable;
    private ChatListApi chatListRequest;
    private List<FriendBean> friendList;

    /**
     * 1-based page number sent to the server, with pageSize rows requested per page.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * True while the request in flight is a load-more; the callback uses it to choose append or
     * replace, and on failure to decide whether to roll page back.
     */
    private boolean isLoadingMore;

    private EmptyLayout emptyLayout;

    /**
     * initView reads these two keys back, so the fragment needs arguments holding them; otherwise
     * getArguments() is null there.
     */
    public static NewChatedConnectedFragment newInstance(boolean isEdit, String title) {

        Bundle args = new Bundle();
        args.putBoolean("editable", isEdit);
        args.putString("PAGE_TITLE", title);
        NewChatedConnectedFragment fragment = new NewChatedConnectedFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout params are not resolved against a
        // container.
        return inflater.inflate(R.layout.fragment_new_chat_connected_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        friendList = new ArrayList<>();
        isEditable = getArguments().getBoolean("editable", false);
        pageTitle = getArguments().getString("PAGE_TITLE");
        chatListRequest = new ChatListApi();
        emptyLayout = new EmptyLayout(context);
        // The letter hint and index bar are hidden, so the list is shown without alphabetical
        // indexing.
        txtLetterHint.setVisibility(View.GONE);
        mIndexBar.setVisibility(View.GONE);
    }


    @Override
    protected void setupView(View view) {
        super.setupView(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Both branches add the same spacing decoration of 3; only whether pull-to-refresh is
        // enabled differs.
        if (isEditable) {
            mRefresh.setEnabled(false);
            mRecyclerView.addItemDecoration(new HSpacesItemDecoration(3));
        } else {
            mRefresh.setEnabled(true);
            mRecyclerView.addItemDecoration(new HSpacesItemDecoration(3));
        }

        // Starts with no data; rows arrive through setNewData once the first reply comes in.
        adapter = new NewChatedAdapter(context, null, false, true);
        adapter.setType(RelationType.CONTACT_LIST_CHATED_LIST);
        mRecyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        // The adapter shows emptyLayout whenever it holds no rows.
        adapter.setEmptyView(emptyLayout);
        AppUtils.setupRefresh(mRefresh, this);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The first fetch runs here with the initial page 1 and isLoadingMore false, so its reply
        // fills the list from scratch.
        loadFriends();
    }

    @Override
    protected void initData() {
        super.initData();
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // Tapping the empty layout retries the fetch.
        emptyLayout.setOnLayoutClickListener(v -> onEmptyRetryClick(v));
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
    }

    @SensorsDataInstrumented
    private void onEmptyRetryClick(View v) {
        loadFriends();
        // The layout state is switched after the request starts; the reply later overrides it
        // through showEmptyState or setErrorType(1).
        emptyLayout.setErrorType(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {
        // onRefresh resets page to 1 and clears the load-more flag.
        page = 1;
        isLoadingMore = false;
        // The spinner is shown here and cleared by stopRefresh in both the success and the failure
        // callback.
        mRefresh.setRefreshing(true);
        loadFriends();
    }

    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the request is made and is rolled back if the request fails.
        // A retry therefore asks for the same page again.
        page++;
        isLoadingMore = true;
        loadFriends();
    }

    public void showEmptyState() {
        // Called after every successful reply; it only shows when the adapter has no rows, because
        // the adapter hides the empty view otherwise.
        emptyLayout.setErrorType(3);
        emptyLayout.setNotifyInfo(getResources().getString(R.string.no_chatlog));
        emptyLayout.setInfoImg(R.drawable.ic_no_friend);
    }

    public void stopRefresh() {
        // mRefresh is null after the view binding is cleared, so a reply that arrives late does
        // not crash here.
        if (null != mRefresh) {
            mRefresh.setRefreshing(false);
        }
    }


    public void loadFriends() {
        // No request is made without the application's user object; the callback never runs in
        // that case.
        if (LaiXiApplication.ub == null) {
            return;
        }
        try {
            chatListRequest.queryFriendPage(LaiXiApplication.tokenCustomerId, page + "", pageSize + "", this, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    onDataLoaded((List) data);
                }

                public void onDataLoaded(List<FriendBean> friendList) {
                    stopRefresh();
                    // Each row gets an abbreviation computed from its nickname before display. The
                    // parameter friendList shadows the field, which is why the field is reached
                    // through NewChatedConnectedFragment.this below.
                    for (int i = 0; i < friendList.size(); i++) {
                        friendList.get(i).setAbbreviation(ContactsUtils.getAbbreviation(friendList.get(i).nickName));
                    }

                    // Load-more appends the page to the accumulated list. Any other load (first
                    // load, refresh, retry, event reload) replaces the list, even though page
                    // keeps its last value outside onRefresh and the delete events.
                    if (isLoadingMore) {
                        NewChatedConnectedFragment.this.friendList.addAll(friendList);
                    } else {
                        NewChatedConnectedFragment.this.friendList.clear();
                        NewChatedConnectedFragment.this.friendList.addAll(friendList);
                    }

                    adapter.setNewData(NewChatedConnectedFragment.this.friendList);
                    // A page shorter than pageSize means there are no further pages. For example,
                    // 7 rows of 20 ends load-more, and so does an empty page; a full 20 keeps it
                    // enabled.
                    if (friendList.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    showEmptyState();
                }

                @Override
                public void onFailed(String errorCode, String message) {
                    stopRefresh();
                    // Error code "10002" is treated as an empty result. The list is cleared unless
                    // this was a load-more, paging ends, and the method returns before the
                    // rollback below, so page keeps its advanced value on this path.
                    if (errorCode.equals("10002")) {
                        if (null != emptyLayout) {
                            if (!isLoadingMore) {
                                friendList.clear();
                                adapter.setNewData(friendList);
                            }
                            showEmptyState();
                            adapter.loadMoreEnd();
                        }
                        return;
                    }
                    // Other errors show the error state only when nothing is displayed, so rows
                    // already on screen stay visible.
                    if (adapter.getData().size() == 0 && null != emptyLayout) {
                        emptyLayout.setErrorType(1);
                    }
                    if (isLoadingMore) {
                        page--;
                    }
                    adapter.loadMoreFail();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while issuing the request are printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * Both event subscribers reload from the first page, so the reply replaces the list.
     */
    @Subscribe
    public void ChatListDeleteEvent(Event.ChatListDeleteEvent event) {
        // Logs the event before reloading from page 1.
        LogUtil.log("==========REQUEST_EDIT_CHATED================");
        page = 1;
        isLoadingMore = false;
        loadFriends();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes this.adapter's data, which is the list passed to setNewData; the
        // adapter parameter shadows the field. The row's customerId is handed to the home page
        // screen.
        bundle.putString("customerId", this.adapter.getData().get(position).customerId);
        AppUtils.openActivity(getActivity(), PersonalHomePagerActivity.class, bundle);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Every row opens the same screen whatever its position; returning true consumes the long
        // press.
        getActivity().startActivity(new Intent(getActivity(), ChatedConnectedActivity.class));
        return true;
    }

    @Subscribe
    public void onDeletedMessageEvent(MessageDeleteEvent event) {
        page = 1;
        isLoadingMore = false;
        loadFriends();
    }
}
