/*
 * Lets the user pick friends from a paged server list, either to confirm a checked set or, in
 * share-video mode, to open ShareVideoPrivateMsgDialogFragment for one clicked friend. Pages
 * arrive through FriendListRequest into friendList, which holds the full list; the adapter gets
 * only copies of it or search subsets. Each successful page rewrites the FriendDao table that
 * search queries. Search hits are matched back to friendList by customerId, so the adapter shows
 * the same FriendBean objects and checks made during a search still count. Confirm collects the
 * checked friends from friendList and posts them as an AtFriendEvent on EventBus.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.dao.FriendDao;
import com.fennoren.ziliao.adapters.FriendAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.AtFriendEvent;
import com.fennoren.ziliao.bean.FriendBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.chat.FriendListRequest;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.dialogs.ShareVideoPrivateMsgDialogFragment;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.sortname.CharacterParser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * As the adapter's load-more listener, reaching the end of the list calls onLoadMoreRequested for
 * the next page.
 */
public class ShareSendMsgActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.btn_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView txtTitle;
    @BindView(R.id.rv_friend_list)
    RecyclerView rvFriendList;
    @BindView(R.id.btn_right)
    ImageButton imgBtnConfirm;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    /**
     * Turns nick names into the spelling string that is stored beside each friend in FriendDao.
     */
    private CharacterParser nameSortUtil = new CharacterParser();
    private FriendAdapter friendAdapter;
    /**
     * All loaded friends across pages. The adapter never holds this list itself, so filtering the
     * adapter cannot shrink it.
     */
    private List<FriendBean> friendList = new ArrayList<>();
    private FriendListRequest friendListApi;
    private FriendDao friendDao;
    @BindView(R.id.edit_friend_search)
    EditText editFriendSearch;
    /**
     * The 1-based page to fetch. Load-more increments it before the request, and a failed
     * load-more steps it back.
     */
    private int pageNo = 1;
    /**
     * Set when a load-more page holds at least one friend not already in friendList; it decides
     * whether paging continues.
     */
    private boolean hasNewItems;
    private ArrayList<FriendBean> selectedFriends;
    private PostingBean posting;
    private boolean isShareVideo;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_share_send_msg);
    }

    @Override
    protected void init() {
        super.init();
        friendDao = new FriendDao(context);
        // Must run before the adapter is built, because the adapter takes posting, which is read
        // here.
        readIntentExtras();
        selectedFriends = new ArrayList<>();
        friendListApi = new FriendListRequest();
        friendAdapter = new FriendAdapter(context, friendList, posting);
        friendAdapter.setOnLoadMoreListener(this, rvFriendList);
        // false means the page replaces friendList rather than being appended.
        loadFriends(false);
    }

    protected void readIntentExtras() {
        // Without extras, isShareVideo stays false and posting stays null, so the screen works in
        // multi-select mode.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isShareVideo = getIntent().getExtras().getBoolean("isShareVideo", false);
            posting = (PostingBean) getIntent().getSerializableExtra("postingBean");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        imgBack.setVisibility(View.VISIBLE);
        imgBtnConfirm.setVisibility(View.VISIBLE);
        imgBtnConfirm.setImageResource(R.drawable.ic_right_confirm);
        // In share-video mode a click opens a dialog instead of toggling a check, so there is no
        // confirm button and no checkbox.
        if (isShareVideo) imgBtnConfirm.setVisibility(View.GONE);
        txtTitle.setText(R.string.txt_select_friend);
        AppUtils.setupRecyclerWithDecoration(rvFriendList, new LinearLayoutManager(context),
                new HSpacesItemDecoration(2));
        rvFriendList.setAdapter(friendAdapter);
        if(isShareVideo){
            friendAdapter.setShowCheckBox(false);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        emptyLayout.setOnLayoutClickListener(this::onRetryClick);
        friendAdapter.setOnItemClickListener(this::onFriendItemClick);
        editFriendSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty and restores the full list. For example, "
                // " trims to "" and skips the search.
                String searchString = s.toString().trim();
                if (!TextUtils.isEmpty(searchString)) {
                    searchFriends(searchString);
                } else {
                    emptyLayout.dismiss();
                    // A fresh copy keeps the adapter's later changes out of friendList.
                    friendAdapter.setNewData(new ArrayList<>(friendList));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(value = {R.id.btn_back, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_right:
                // The selection is rebuilt on each press from friendList, not from the adapter, so
                // friends checked while a search filter was showing are included.
                selectedFriends.clear();
                for (int i = 0; i < friendList.size(); i++) {
                    if (friendList.get(i).isChecked) {
                        selectedFriends.add(friendList.get(i));
                    }
                }
                // With nothing checked, a toast is shown and the screen stays open.
                if (selectedFriends.size() == 0) {
                    ToastHelper.showToast(this, "");
                    return;
                }
                // Hands the selection to subscribers of AtFriendEvent, then closes the screen.
                AtFriendEvent atFriendEvent = new AtFriendEvent(selectedFriends);
                EventBus.getDefault().post(atFriendEvent);
                finish();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after the first page pageNo is 1, so this asks for page 2.
        pageNo++;
        loadFriends(true);
    }

    private void loadFriends(boolean loadMore) {
        try {
            friendListApi.fetchFriends(LaiXiApplication.tokenCustomerId, 2, pageNo, "", this, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    handleFriendList((List<FriendBean>) obj);
                }

                public void handleFriendList(List<FriendBean> newFriends) {
                    // On a first load or retry, both friendList and the adapter data are replaced
                    // wholesale.
                    if (!loadMore) {
                        friendList.clear();
                        friendList.addAll(newFriends);
                        friendAdapter.setNewData(new ArrayList<>(friendList));
                        // A page with fewer than 20 friends is taken as the last. For example, 15
                        // friends on page 1 ends paging at once, while exactly 20 keeps it open.
                        if (newFriends.size() < 20) {
                            friendAdapter.loadMoreEnd();
                        } else {
                            friendAdapter.setEnableLoadMore(true);
                        }
                        if (emptyLayout != null) emptyLayout.dismiss();
                    } else {
                        List<FriendBean> friendBeans = new ArrayList<>();
                        for (int i = 0; i < newFriends.size(); i++) {
                            // Friends already present, judged by FriendBean equality, are skipped
                            // so overlapping pages add no duplicates; only new ones reach the
                            // adapter.
                            if (!friendList.contains(newFriends.get(i))) {
                                hasNewItems = true;
                                friendList.add(newFriends.get(i));
                                //add new friends that are not yet in the list
                                friendBeans.add(newFriends.get(i));
                            }
                        }
                        friendAdapter.addData(friendBeans);
                        // Paging ends when a page brings nothing new or is short. For example, a
                        // full page of 20 that are all duplicates still ends it.
                        if (!hasNewItems || newFriends.size() < 20) {
                            friendAdapter.loadMoreEnd();
                        } else {
                            hasNewItems = false;
                            friendAdapter.loadMoreComplete();
                        }
                    }
                    //put friend info into database
                    friendDao.deleteAllFriends();
                    // On every successful page the table is wiped and refilled from the adapter's
                    // current items, so it mirrors what the adapter holds at that moment.
                    for (int i = 0; i < friendAdapter.getData().size(); i++) {
                        String pinyin = nameSortUtil.getSpelling(friendAdapter.getData().get(i).nickName);
                        friendDao.saveFriend(pinyin, friendAdapter.getData().get(i).nickName, friendAdapter.getData().get(i).customerId);
                    }
                }

                @Override
                public void onFailed(String errCode, String errInfo) {
                    // emptyLayout is null once the views are unbound, so a response that arrives
                    // after that is ignored.
                    if (emptyLayout == null) return;
                    // Error code "10002" is handled like the end of the list: load-more stops
                    // quietly and the first load shows the empty state.
                    if ("10002".equals(errCode)) {
                        if (loadMore) {
                            friendAdapter.loadMoreEnd();
                        } else {
                            emptyLayout.setErrorType(3);
                            emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                            emptyLayout.setNotifyInfo("");
                        }
                    } else if (loadMore) {
                        // Steps the page back so the retry after loadMoreFail loads the same page.
                        pageNo--;
                        friendAdapter.loadMoreFail();
                    } else {
                        // A failed first load sets the empty layout to type 1. Tapping the layout
                        // calls onRetryClick.
                        emptyLayout.setErrorType(1);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions from building or sending the request are only logged, and the list stays
            // as it was.
            e.printStackTrace();
        }
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        // A retry starts again from the first page and replaces whatever was loaded.
        pageNo = 1;
        loadFriends(false);
        emptyLayout.setErrorType(2);
        // Reports the click to the Sensors Data SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onFriendItemClick(BaseQuickAdapter adapter, View view, int position) {
        // the adapter may show filtered search results, so the clicked friend comes from the adapter
        FriendBean friend = friendAdapter.getItem(position);
        if (posting != null) {
            // When the posting has no actionId, a friend with opLiveFlag cannot be picked, and the
            // click is ignored.
            if (friend.opLiveFlag && TextUtils.isEmpty(posting.actionId)) {
                return;
            }
        }
        if (isShareVideo) {
            ShareVideoPrivateMsgDialogFragment dialog = ShareVideoPrivateMsgDialogFragment.newInstance(friend, posting);
            if (!dialog.isAdded()) {
                dialog.show(getFragmentManager(), "");
            }
        } else {
            // The toggle lands on the shared FriendBean, so friendList, which confirm reads, sees
            // it too.
            friend.isChecked = !friend.isChecked;
            friendAdapter.notifyDataSetChanged();
        }
    }

    private void searchFriends(String key) {
        List<FriendBean> matchFriends = new ArrayList<>();
        List<FriendBean> searchFriends = friendDao.searchFriends(key);
        if (searchFriends != null && searchFriends.size() > 0) {
            for (int i = 0; i < searchFriends.size(); i++) {
                // For each database hit, every friendList entry with the same customerId is added
                // in the order of the hits. A hit that is not among the loaded pages adds nothing.
                for (int j = 0; j < friendList.size(); j++) {
                    if (friendList.get(j).customerId.equals(searchFriends.get(i).customerId)) {
                        matchFriends.add(friendList.get(j));
                    }
                }
            }
            friendAdapter.setNewData(matchFriends);
            // setNewData starts load-more again; the next page of friends belongs to the full list,
            // not to the search's results.
            friendAdapter.setEnableLoadMore(false);
        } else {
            // With no hits, the adapter data is left unchanged and the empty layout is set to type
            // 3. Clearing the query dismisses it again.
            emptyLayout.setErrorType(3);
            emptyLayout.setNotifyInfo("");
        }
    }
}
