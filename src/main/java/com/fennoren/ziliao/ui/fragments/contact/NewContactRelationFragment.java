/*
 * Shows one paged, alphabetically indexed list of FriendBean contacts, and the relation type taken
 * from the fragment arguments picks which list is requested. loadFriends requests a page through
 * FriendListRequest and either replaces or appends to friends, depending on loadingMore.
 * sortAndRefresh then sorts friends and rebuilds letterPositions. That map is shared by the
 * floating letter header decoration and the side IndexBar. Refresh, event-bus events and
 * reloadFromStart reset to page 1 before loading. Outside the blacklist, a footer link opens
 * either a charge-setting dialog or an explanation dialog, chosen by LaiXiApplication.isLady().
 */
package com.fennoren.ziliao.ui.fragments.contact;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.NewChatedAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.FriendBean;
import com.fennoren.ziliao.bean.RelationType;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.chat.FriendListRequest;
import com.fennoren.ziliao.http.a.i.WalletApi;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.FloatingBarItemDecoration;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.ui.widgets.sidebar.ContactsUtils;
import com.fennoren.ziliao.ui.widgets.sidebar.IndexBar;
import com.fennoren.ziliao.ui.widgets.spannable.SpannableClickable;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.AppConfigUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own pull-to-refresh, load-more and item-click listener, and these are wired up
 * across setupView and initData.
 */
public class NewContactRelationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private NewChatedAdapter adapter;
    private EmptyLayout emptyLayout;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.side_bar)
    IndexBar mSideBar;
    @BindView(R.id.tv_letter_hint)
    TextView mTvLetterHint;
    /**
     * Navigator entries for the side IndexBar, with "#" last; a touched entry is matched against
     * the initials stored in letterPositions.
     */
    private String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z", "#"};
    /**
     * Read from the "relationType" argument in initView; it picks the request, adapter type,
     * footer and empty hint.
     */
    private int relationType;
    private List<FriendBean> friends;
    private FriendListRequest relationRequest;
    /**
     * One-based page number sent with each request; reset to 1 for every full reload.
     */
    private int pageIndex = 1;
    /**
     * Page size sent to the server; a response shorter than this ends load-more.
     */
    private int pageSize = 200;
    /**
     * True while the current request is a load-more, which makes a success append and a failure
     * step pageIndex back.
     */
    private boolean loadingMore;
    /**
     * Maps the adapter position of the first friend in each initial group to that initial, in
     * ascending position order; rebuilt in place after every sort.
     */
    private LinkedHashMap<Integer, String> letterPositions;
    private MaterialDialog settingDialog;
    /**
     * Dialog selection, 1 for charging friends and 0 for free; the radio listeners update it while
     * the dialog is open.
     */
    private int freeChargeSetting;

    /**
     * The title is stored under "PAGE_TITLE" next to the relation type.
     */
    public static NewContactRelationFragment newInstance(int relationType, String title) {
        Bundle args = new Bundle();
        args.putInt("relationType", relationType);
        args.putString("PAGE_TITLE", title);
        NewContactRelationFragment fragment = new NewContactRelationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_chat_connected_layout, null);
        return rootView;
    }

    @Override
    protected void initView() {
        super.initView();
        friends = new ArrayList<>();
        // Falls back to RelationType.SEARCHLIST when the argument is absent.
        relationType = getArguments().getInt("relationType", RelationType.SEARCHLIST);
        relationRequest = new FriendListRequest();
        emptyLayout = new EmptyLayout(context);
        // Created here before setupView, so the same map instance can be handed to
        // FloatingBarItemDecoration.
        letterPositions = new LinkedHashMap<>();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        loadFriends();
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        AppUtils.setupRefresh(mRefresh, this);
        mRecyclerView.addItemDecoration(new HSpacesItemDecoration(3));
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, new LinearLayoutManager(context),
                new FloatingBarItemDecoration(context, letterPositions));
        adapter = new NewChatedAdapter(context, null, false, relationType == RelationType.FANSLIST);
        adapter.setType(relationType);
        mRecyclerView.setAdapter(adapter);
        // The adapter shows emptyLayout whenever its data is empty, so showNoFriendEmpty and
        // setErrorType only change what that view displays.
        adapter.setEmptyView(emptyLayout);

        // 如果不是在黑名单页面则需要显示下面的文案
        if (relationType != RelationType.BLACKSEARCHLIST) {
            View footView = LayoutInflater.from(context).inflate(R.layout.item_foot, null);
            adapter.addFooterView(footView);
            TextView footTextView = footView.findViewById(R.id.lv_tv_footview);
            // LinkMovementMethod is what lets the click span in the footer text receive taps.
            footTextView.setMovementMethod(LinkMovementMethod.getInstance());
            if (LaiXiApplication.isLady()) {
                footTextView.setText(new SpanUtils().append("相互关注，成为好友；好友私信，默认免费。")
                        .appendLine()
                        .append("设置对好友收费>")
                        .setClickSpan(new SpannableClickable(getResources().getColor(R.color.blue)) {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // Reads the stored flag for the current customer, under the same
                                // key setFreeChargeEnabled writes; "1" gives 1, and anything else,
                                // including a missing value, gives 0.
                                int savedSetting = "1".equals(PrefsHelper.getStringOrNull(context,
                                        LaiXiApplication.tokenCustomerId + PrefsHelper.isChargeFlag)) ? 1 : 0;
                                freeChargeSetting = savedSetting;
                                View dialogView = LayoutInflater.from(context).
                                        inflate(R.layout.dialog_for_chat_free_setting_layout, null);
                                dialogView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissDialog(v));
                                // savedSetting is captured here, so Sure compares the dialog
                                // selection against the value at the time the dialog opened.
                                dialogView.findViewById(R.id.tv_sure).setOnClickListener(v -> applyFreeSetting(savedSetting, v));
                                RadioButton rbOpen = dialogView.findViewById(R.id.rb_open);
                                // Checked before the listener is attached, so setting the initial
                                // state does not run onOpenChecked.
                                rbOpen.setChecked(freeChargeSetting != 0);
                                rbOpen.setOnCheckedChangeListener((buttonView, isChecked) -> onOpenChecked(buttonView, isChecked));
                                RadioButton rbClose = dialogView.findViewById(R.id.rb_close);
                                rbClose.setChecked(freeChargeSetting == 0);
                                rbClose.setOnCheckedChangeListener((buttonView, isChecked) -> onCloseChecked(buttonView, isChecked));
                                settingDialog = new MaterialDialog.Builder(context).
                                        customView(dialogView, false).
                                        autoDismiss(true).
                                        build();
                                settingDialog.show();
                            }

                            private void dismissDialog(View widget) {
                                if (settingDialog != null)
                                    settingDialog.dismiss();
                            }

                            // The parameter shadows the field: it holds the saved value, and the
                            // field holds the current selection. Example: saved 1, user picks
                            // close (field 0), Sure finds 1 != 0 and calls
                            // setFreeChargeEnabled(false). With no change, the dialog just closes.
                            private void applyFreeSetting(int freeChargeSetting, View widget) {
                                if (freeChargeSetting != NewContactRelationFragment.this.freeChargeSetting) {
                                    setFreeChargeEnabled(NewContactRelationFragment.this.freeChargeSetting == 1);
                                }
                                if (settingDialog != null)
                                    settingDialog.dismiss();
                            }

                            // Only the button becoming checked is acted on; the unchecking of its
                            // partner is ignored.
                            private void onOpenChecked(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    freeChargeSetting = 1;
                                }
                            }

                            private void onCloseChecked(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    freeChargeSetting = 0;
                                }
                            }
                        }).create());
            } else {
                footTextView.setText(new SpanUtils().append("相互关注，成为好友；好友私信，默认免费。")
                        .appendLine()
                        .append("为啥好友还收费?")
                        .setClickSpan(new SpannableClickable(getResources().getColor(R.color.blue)) {
                            @Override
                            public void onClick(@NonNull View widget) {
                                new MaterialDialog.Builder(context).title("为什么我们是好友还要收费呢？")
                                        .content("相互关注，成为好友；\n好友私信，默认免费。\n但是，她可设置对好友收费。")
                                        .positiveText(R.string.txt_know)
                                        .onPositive((dialog1, which) -> {
                                        })
                                        .autoDismiss(true)
                                        .build()
                                        .show();
                            }
                        }).create());
            }
        } else {
            // 说明加载的是黑名单列表
            loadFriends();
        }
    }

    /**
     * Sends the charge flag as "1" or "0". The local preference and the toast are updated only in
     * onSuccess, so a failed call leaves the stored flag as it was. A thrown exception shows the
     * network error tip.
     */
    public void setFreeChargeEnabled(boolean enabled) {
        try {
            new WalletApi().setChargeFlag(LaiXiApplication.tokenCustomerId, enabled ? "1" : "0",
                    this, new ApiCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            handleSuccess((String) result);
                        }

                        public void handleSuccess(String result) {
                            PrefsHelper.putStringValue(context,
                                    LaiXiApplication.tokenCustomerId + PrefsHelper.isChargeFlag, enabled ? "1" : "0");
                            ToastHelper.showToast(context, enabled ? "开启成功" : "关闭成功");
                        }

                        @Override
                        public void onFailed(String code, String message) {
                            ToastHelper.showToast(context, message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(context, AppConfigUtil.netErrorTips);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnItemClickListener(this);
        // The side bar is filled from letters, but a touch only scrolls when that letter has an
        // entry in letterPositions.
        mSideBar.setNavigators(Arrays.asList(letters));
        mSideBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                mTvLetterHint.setText(s);
                mTvLetterHint.setVisibility(View.VISIBLE);
                // letterPositions keeps insertion order, so this finds the first group whose
                // initial equals s exactly. A letter with no friends shows the hint but does not
                // scroll.
                for (Integer key : letterPositions.keySet()) {
                    if (letterPositions.get(key).equals(s)) {
                        mRecyclerView.smoothScrollToPosition(key);
                        return;
                    }
                }
            }

            @Override
            public void onTouchingStart(String name) {
                mTvLetterHint.setText(name);
                mTvLetterHint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTouchingEnd(String name) {
                mTvLetterHint.setVisibility(View.GONE);
            }

        });

        // A tap on the empty view retries the load and switches the empty layout to another state.
        emptyLayout.setOnLayoutClickListener(view -> {
            loadFriends();
            emptyLayout.setErrorType(2);
        });

        adapter.setFriendCountListener(position -> removeFriend(position));
    }

    /**
     * position indexes friends directly, which is the list handed to the adapter. Abbreviations
     * are recomputed, then the list is re-sorted and the letter index rebuilt so the headers match
     * the shorter list.
     */
    private void removeFriend(int position) {
        friends.remove(position);
        for (int i = 0; i < friends.size(); i++) {
            friends.get(i).setAbbreviation(ContactsUtils.getAbbreviation(friends.get(i).nickName));
        }

        sortAndRefresh();
        adapter.setNewData(friends);
    }

    @Override
    public void onRefresh() {
        // Clearing loadingMore makes the next success replace friends rather than append to it.
        pageIndex = 1;
        loadingMore = false;
        mRefresh.setRefreshing(true);
        loadFriends();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, and a failed load-more steps it back.
        pageIndex++;
        // Marks the request as a load-more, so its result is appended to friends.
        loadingMore = true;
        loadFriends();
    }

    /**
     * 显示没有好友的图片
     */
    public void showNoFriendEmpty() {
        if (emptyLayout != null) {
            emptyLayout.setErrorType(3);
            emptyLayout.setNotifyInfo(getEmptyHint());
            emptyLayout.setInfoImg(R.drawable.ic_no_friend);
        }
    }

    /**
     * The friends, following and fans lists share one hint, the blacklist has its own, and any
     * other type gets the default.
     */
    public String getEmptyHint() {
        String hint = "暂无数据";
        if (relationType == RelationType.FRIENDSLIST) {
            hint = "相互关注，成为好友。";
        } else if (relationType == RelationType.FOCUSLIST) {
            hint = "相互关注，成为好友。";
        } else if (relationType == RelationType.FANSLIST) {
            hint = "相互关注，成为好友。";
        } else if (relationType == RelationType.BLACKSEARCHLIST) {
            hint = "暂无黑名单";
        }

        return hint;
    }

    public void stopRefreshing() {
        if (mRefresh != null)
            mRefresh.setRefreshing(false);
    }

    /**
     * Without LaiXiApplication.ub, no request is made and only the empty state is shown. The
     * response path depends on pageIndex and loadingMore being set by the caller beforehand.
     */
    public void loadFriends() {
        if (LaiXiApplication.ub == null) {
            showNoFriendEmpty();
            return;
        }

        try {
            relationRequest.fetchFriends(LaiXiApplication.tokenCustomerId, relationType, pageIndex, "" + pageSize,
                    this, new ApiCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            // The result is cast to a list of FriendBean without a check; any
                            // other type would throw inside the callback.
                            handleFriends((List<FriendBean>) result);
                        }

                        public void handleFriends(List<FriendBean> friendBeans) {
                            stopRefreshing();
                            // Each item gets its abbreviation from its nickName before sorting,
                            // since the sort and the initials may depend on it.
                            for (int i = 0; i < friendBeans.size(); i++) {
                                friendBeans.get(i).setAbbreviation(
                                        ContactsUtils.getAbbreviation(friendBeans.get(i).nickName));
                            }

                            if (loadingMore) {
                                friends.addAll(friendBeans);
                            } else {
                                friends.clear();
                                friends.addAll(friendBeans);
                            }

                            // Sorting runs on the whole merged list, so appended pages are mixed
                            // into their letter groups and the positions are rebuilt.
                            sortAndRefresh();
                            adapter.setNewData(friends);

                            // Example with pageSize 200: a page of 150 ends load-more, while
                            // exactly 200 keeps it open, and the next request may come back empty.
                            if (friendBeans.size() < pageSize) {
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.loadMoreComplete();
                            }
                            // Called after every success; it only shows when the adapter has no
                            // data.
                            showNoFriendEmpty();
                        }

                        @Override
                        public void onFailed(String code, String message) {
                            stopRefreshing();
                            // For this code, a full reload clears the list and its index, while a
                            // load-more keeps what is already shown; either way load-more is
                            // ended.
                            if (code.equals("10002")) {
                                if (!loadingMore) {
                                    friends.clear();
                                    letterPositions.clear();
                                    adapter.setNewData(friends);
                                }

                                if (emptyLayout != null) {
                                    showNoFriendEmpty();
                                    adapter.loadMoreEnd(true);
                                }
                            } else {
                                if (adapter.getData().size() == 0) {
                                    if (emptyLayout != null)
                                        emptyLayout.setErrorType(1);
                                }
                                // Undoes the increment from onLoadMoreRequested, so retrying
                                // requests the same page.
                                if (loadingMore)
                                    pageIndex--;
                                adapter.loadMoreFail();
                            }
                        }
                    });
        } catch (Exception e) {
            showNoFriendEmpty();
            e.printStackTrace();
        }
    }

    private static int compareFriends(FriendBean m1, FriendBean m2) {
        return m1.compareTo(m2);
    }

    private void sortAndRefresh() {
        // The order comes from FriendBean.compareTo; the letter index has to be rebuilt after
        // every sort because positions change.
        Collections.sort(friends, (m1, m2) -> compareFriends(m1, m2));
        ensureLetterIndex();
    }

    private void ensureLetterIndex() {
        if (letterPositions == null) {
            letterPositions = new LinkedHashMap<>();
        }
        rebuildLetterIndex();
    }

    /**
     * The map is cleared and refilled rather than replaced, because the same instance was handed
     * to FloatingBarItemDecoration. Example: initials A, A, B, D, D give {0:A, 2:B, 3:D}.
     * Neighbours are compared ignoring case, and an empty list leaves the map empty.
     */
    private void rebuildLetterIndex() {
        letterPositions.clear();
        if (friends.size() == 0) {
            return;
        }
        putLetterIndex(0, friends.get(0).getInitial());
        for (int i = 1; i < friends.size(); i++) {
            if (!friends.get(i - 1).getInitial().equalsIgnoreCase(friends.get(i).getInitial())) {
                putLetterIndex(i, friends.get(i).getInitial());
            }
        }
    }

    private void putLetterIndex(int position, String letter) {
        letterPositions.put(position, letter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle args = new Bundle();
        // Reads from the field adapter rather than the parameter of the same name, and passes the
        // friend's customerId to the profile page.
        args.putString("customerId", ((FriendBean) this.adapter.getData().get(position)).customerId);
        AppUtils.openActivity(getActivity(), PersonalHomePagerActivity.class, args);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void registerEvent(Event.FollowUserEvent event) {
        // loadingMore is reset here, so page 1 replaces friends even if the last load was a
        // load-more.
        pageIndex = 1;
        loadingMore = false;
        // Clearing the adapter first empties the list on screen until the new page 1 arrives.
        adapter.setNewData(null);
        loadFriends();
    }

    @Subscribe
    public void cancelBlackList(Event.CancelBlackListEvent event) {
        pageIndex = 1;
        loadingMore = false;
        adapter.setNewData(null);
        loadFriends();
    }

    /**
     * 重新从头加载数据
     */
    public void reloadFromStart() {
        // Unlike the event handlers, the current list stays visible until the response replaces
        // it.
        pageIndex = 1;
        loadingMore = false;
        loadFriends();
    }
}
