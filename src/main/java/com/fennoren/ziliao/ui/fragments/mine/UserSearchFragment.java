/*
 * Runs a customer search screen that can match by id, name, chosen job ("other"), shop id or shop
 * name, optionally limited to an area. Each edit of the trimmed query sends a request through
 * CustomerSearchService, tagged with a fresh requestId, and this fragment receives the result as
 * its ValueHandler; a reply is shown only if its tag is the latest one. Results come in pages of
 * 20, tracked by loadedPage and nextPage, and are loaded more through the adapter's load-more
 * callback. Completed searches are written to SearchHistoryDao and to an in-memory list that the
 * history adapter shares, and a footer lets the user clear that history through a confirm dialog.
 * Job and area pickers are started for result, and onActivityResult feeds their choices back into
 * the search.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.dao.SearchHistoryDao;
import com.fennoren.ziliao.adapters.HistorySearchAdapter;
import com.fennoren.ziliao.adapters.SearchListAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.FriendBean;
import com.fennoren.ziliao.bean.SearchBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.chat.CustomerSearchService;
import com.fennoren.ziliao.http.api.ValueHandler;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.home.SelectAreaActivity;
import com.fennoren.ziliao.ui.activities.me.ChooseJobActivity;
import com.fennoren.ziliao.ui.dialogs.common.CommonDialog;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.DividerItemDecoration;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class UserSearchFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        ValueHandler<List<FriendBean>> {
    /**
     * These codes are stored with each history entry and sent as strings to the server in
     * requestSearch; searchMode starts at 1, the id mode.
     */
    private static final int SEARCH_TYPE_ID = 1, SEARCH_TYPE_NAME = 2, SEARCH_TYPE_OTHER = 3, SEARCH_TYPE_SHOP_ID = 4, SEARCH_TYPE_SHOP_NAME = 5;

    /**
     * loadedPage is the last page merged into the results and nextPage is the next one to ask for,
     * so more data exists only while nextPage > loadedPage.
     */
    private int loadedPage, nextPage;

    @BindView(R.id.txt_titlebar_cancel)
    TextView mTxtTitlebarCancel;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.txt_titlebar_clear)
    ImageView mTxtTitlebarClear;
    @BindView(R.id.select_btn_name)
    TextView mSeltName;
    @BindView(R.id.select_btn_id)
    TextView mSeltId;
    @BindView(R.id.select_btn_other)
    TextView mSeltOther;
    @BindView(R.id.select_btn_shop_id)
    TextView mSelShopID;
    @BindView(R.id.rv_selct)
    TextView mRvSelct;
    @BindView(R.id.hot_rec_list)
    RecyclerView mHotRecList;
    @BindView(R.id.search_rec_list)
    RecyclerView mSearchRecList;
    @BindView(R.id.tv_empty_tips)
    TextView mTxtEmtView;
    @BindView(R.id.ll_customer_container)
    LinearLayout mCustomerContainer;
    @BindView(R.id.ll_shop_container)
    LinearLayout mShopContainer;
    @BindView(R.id.select_btn_shop_name)
    TextView mSeltShopName;
    @BindView(R.id.txt_send_invitation_title)
    TextView mTxtSendInvitationTitle;

    @BindView(R.id.tv_job)
    TextView mTvJob;

    @BindView(R.id.tv_switch_job)
    TextView mTvSwitchJob;
    @BindView(R.id.result_container)
    FrameLayout mResultContainer;
    @BindView(R.id.hot_container)
    LinearLayout mHotContainer;

    private CustomerSearchService searchRequest;
    private SearchListAdapter searchAdapter;
    private HistorySearchAdapter historyAdapter;
    private SearchHistoryDao historyStore;
    private List<FriendBean> friends;
    /**
     * This same list instance is handed to historyAdapter, so adding to it or clearing it and then
     * calling notifyDataSetChanged updates the history view.
     */
    private List<SearchBean> historyList;
    private String keyword;
    /** Tag of the latest request; responses with another tag are ignored. */
    private int requestId;
    /**
     * isLoadingMore makes onSuccess append a page instead of replacing the results; hasFooter
     * records whether footerView is attached, so it is never added twice.
     */
    private boolean isLoadingMore, hasFooter;
    private View footerView;
    /**
     * The job picked in ChooseJobActivity; in the job mode it is the query text instead of
     * keyword.
     */
    private String jobName;
    private String selectedCustomerId;
    private int searchMode = 1;
    /**
     * Request code for ChooseJobActivity, matched in onActivityResult; the area picker uses the
     * literal 22.
     */
    private int jobRequestCode = 6;
    private CommonDialog clearDialog;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_search, null);
    }

    @Override
    protected void initView() {

        AppUtils.setupRecyclerWithDecoration(mHotRecList, new LinearLayoutManager(mContext),
                new DividerItemDecoration(mContext
                        , 1,
                        3, R.color.divider_line_color));
        AppUtils.setupRecyclerWithDecoration(mSearchRecList, new LinearLayoutManager(mContext),
                new DividerItemDecoration(mContext
                        , 1,
                        3, R.color.divider_line_color));

        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Queries are capped at 15 characters.
        mEtSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        footerView = View.inflate(mContext, R.layout.item_footer_delete, null);
        searchRequest = new CustomerSearchService();
        historyStore = new SearchHistoryDao(mContext);
        // Saved history is read with the argument 5, and the delete footer is attached only when
        // at least one entry exists.
        historyList = historyStore.getSearchHistory(5);
        historyAdapter = new HistorySearchAdapter(R.layout.item_hot_search, historyList);
        if (historyList.size() > 0) {
            historyAdapter.addFooterView(footerView);
            hasFooter = true;
        }
        mHotRecList.setAdapter(historyAdapter);

        // The id button starts selected to match searchMode = 1, and setSearchHint then also makes
        // the field numeric.
        mSeltId.setSelected(true);
        setSearchHint(getString(R.string.txt_search_cusid));
        friends = new ArrayList<>();
        searchAdapter = new SearchListAdapter(R.layout.item_search_list, friends, mContext);
        mSearchRecList.setAdapter(searchAdapter);
        searchAdapter.setEnableLoadMore(true);
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit searches at once, so typing sends one request per change and the
                // requestId check keeps only the newest reply. On empty text the job mode keeps
                // its results, because the job name, not the text, is the query; other modes drop
                // the results and show the history again.
                keyword = editable.toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    mTxtTitlebarClear.setVisibility(View.VISIBLE);
                    search(keyword);
                } else {
                    mTxtTitlebarClear.setVisibility(View.GONE);
                    if (searchMode == SEARCH_TYPE_OTHER) return;
                    searchAdapter.setNewData(null);
                    showResultView(false);
                }

            }
        });
        mEtSearch.setOnEditorActionListener(this::onSearchAction);
        bindListeners();
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // 3 is the value of EditorInfo.IME_ACTION_SEARCH, the search key set above; the keyboard
        // is hidden, the search is run again and the word is recorded in the history.
        if (actionId == 3) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                //如果开启
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            search(keyword);
            doSearch();
            return true;
        }
        return false;
    }

    /**
     * Records the current query in the history, falling back to jobName when keyword is empty; it
     * records nothing when locked is true or both are empty. The entry is put at the front of the
     * in-memory list even if the same word is already there.
     */
    public void doSearch() {
        if (locked) return;
        String word = TextUtils.isEmpty(keyword) ? jobName : keyword;
        if (TextUtils.isEmpty(word)) return;
        historyStore.saveSearchHistory(word, searchMode);
        historyList.add(0, new SearchBean(word, searchMode));
        historyAdapter.notifyDataSetChanged();
        updateHistoryFooter();
    }

    /**
     * Called last in initView because it registers on the adapters and footerView created there.
     */
    private void bindListeners() {
        searchAdapter.setOnLoadMoreListener(this, mSearchRecList);
        footerView.setOnClickListener(this::onFooterDeleteClick);
        historyAdapter.setOnItemClickListener(this::onHistoryItemClick);
        searchAdapter.setOnItemClickListener(this::onFriendItemClick);
    }

    @SensorsDataInstrumented
    private void onFooterDeleteClick(View v) {
        showClearHistoryDialog();
        // Reports the click to the Sensors Data analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Restores the entry's mode and highlights its button; shop modes 4 and 5 have no case, so
     * their buttons are left unchanged. selectSearchType must come before search, since its
     * setText("") fires the watcher, which resets keyword and, outside the job mode, clears the
     * results.
     */
    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchBean item = historyList.get(position);
        searchMode = item.searchType;
        switch (searchMode) {
            case SEARCH_TYPE_NAME:
                selectSearchType(mSeltName);
                break;
            case SEARCH_TYPE_ID:
                selectSearchType(mSeltId);
                break;
            case SEARCH_TYPE_OTHER:
                jobName = item.keyWords;
                selectSearchType(mSeltOther);
                break;
        }
        search(item.keyWords);
    }

    /**
     * Tapping a result records the query in the history, then opens that customer's page with the
     * id as a String extra and the relation type.
     */
    private void onFriendItemClick(BaseQuickAdapter adapter, View view, int position) {
        FriendBean bean = friends.get(position);
        selectedCustomerId = bean.customerId;
        doSearch();
        Intent intent = new Intent(mContext, PersonalHomePagerActivity.class);
        intent.putExtra("customerId", "" + selectedCustomerId);
        intent.putExtra("relationType", bean.relationType);
        startActivity(intent);
    }


    @OnClick({R.id.txt_titlebar_cancel, R.id.select_btn_name, R.id.select_btn_id, R.id.select_btn_shop_id,
            R.id.select_btn_shop_name, R.id.select_btn_other, R.id.txt_titlebar_clear,
            R.id.rv_selct, R.id.tv_switch_job})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_titlebar_cancel:
                // Cancel closes the screen only when there is no query; otherwise it returns from
                // the results to the history view.
                if (TextUtils.isEmpty(keyword)) getActivity().finish();
                else showResultView(false);
                break;
            case R.id.select_btn_name:
                searchMode = SEARCH_TYPE_NAME;
                selectSearchType(mSeltName);
                break;
            case R.id.select_btn_id:
                searchMode = SEARCH_TYPE_ID;
                selectSearchType(mSeltId);
                break;
            case R.id.select_btn_other:
            case R.id.tv_switch_job:
                // The mode is set and the search runs when the job comes back in
                // onActivityResult.
                startActivityForResult(new Intent(mContext, ChooseJobActivity.class), jobRequestCode);
                break;
            case R.id.select_btn_shop_id:
                searchMode = SEARCH_TYPE_SHOP_ID;
                selectSearchType(mSelShopID);
                break;
            case R.id.select_btn_shop_name:
                // Unlike the other mode buttons, this sets only the mode and does not call
                // selectSearchType, so the text, hint and highlighted button stay as they were.
                searchMode = SEARCH_TYPE_SHOP_NAME;
                break;

            case R.id.txt_titlebar_clear:
                // Clearing the text fires the watcher, but in the job mode the watcher returns
                // early, so the results are hidden explicitly here.
                mEtSearch.setText("");
                showResultView(false);
                break;
            case R.id.rv_selct:
                startActivityForResult(new Intent(mContext, SelectAreaActivity.class), 22);
                break;
        }
    }

    /**
     * When true, doSearch writes no history.
     */
    boolean locked = false;

    /**
     * Callers must set searchMode first, because the hint and the job-mode switch are both read
     * from it. The text is cleared, which fires the watcher, and the four mode buttons are reset
     * before the chosen one is highlighted in white.
     */
    private void selectSearchType(TextView selectedTv) {
        mEtSearch.setText("");
        mSeltName.setSelected(false);
        mSeltId.setSelected(false);
        mSeltOther.setSelected(false);
        mSelShopID.setSelected(false);

        mSeltName.setTextColor(getResources().getColor(R.color.normal_black));
        mSeltId.setTextColor(getResources().getColor(R.color.normal_black));
        mSeltOther.setTextColor(getResources().getColor(R.color.normal_black));
        mSelShopID.setTextColor(getResources().getColor(R.color.normal_black));
        if (selectedTv != null) {
            selectedTv.setSelected(true);
            selectedTv.setTextColor(Color.WHITE);
            String text = "";
            switch (searchMode) {
                case SEARCH_TYPE_NAME:
                    text = getString(R.string.txt_search_cusname);
                    break;
                case SEARCH_TYPE_ID:
                    text = getString(R.string.txt_search_cusid);
                    break;
                case SEARCH_TYPE_OTHER:
                    text = getString(R.string.txt_please_input_search_content);
                    break;
                case SEARCH_TYPE_SHOP_ID:
                    text = getString(R.string.txt_search_shopid);
                    break;
                case SEARCH_TYPE_SHOP_NAME:
                    text = getString(R.string.txt_search_shop_name);
                    break;
            }
            setSearchHint(text);
            if (searchMode == SEARCH_TYPE_OTHER)
                setJobMode(true);
            else setJobMode(false);
        }
    }

    public void setSearchHint(String text) {
        // The hint is a search icon, ten units of space, then the mode's text.
        mEtSearch.setHint(new SpanUtils()
                .appendImage(R.drawable.ic_contact_search, 2)
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .appendSpace(10)
                .append(text)
                .create());

        // Only the id and name modes change the input type; other modes keep the last one, so
        // after id and then shop id the field stays numeric.
        if (searchMode == SEARCH_TYPE_ID) {
            mEtSearch.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (searchMode == SEARCH_TYPE_NAME) {
            mEtSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        }


    }


    /**
     * An empty key searches only in the job mode, using jobName, and also records it in the
     * history. The call then falls through to requestSearch("", 1), which just resets the paging.
     * For any other mode an empty key returns without a request.
     */
    public void search(String key) {
        keyword = key;
        mTxtEmtView.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(key)) {
            switch (searchMode) {
                case SEARCH_TYPE_OTHER:
                    requestSearch(jobName, 1);
                    doSearch();
                    break;

                default:
                    return;
            }
        }
        requestSearch(key, 1);
    }

    private void requestSearch(String key, int page) {
        // The paging is reset before the empty-key check, so even a request that is skipped starts
        // paging again from page 1.
        if (page == 1) loadedPage = nextPage = 1;
        if (TextUtils.isEmpty(key)) return;
        try {
            // The tag is the thread's CPU time in milliseconds modulo 10000, giving 0 to 9999.
            requestId = (int) (SystemClock.currentThreadTimeMillis() % 10000);
            String pro = mRvSelct.getText().toString();
            // When the area label shows the whole-country literal, an empty province string is
            // sent.
            if ("全国".equals(pro))
                pro = "";
            searchRequest.queryCustomers(LaiXiApplication.tokenCustomerId, key,
                    searchMode + "", page + "", pro, requestId, this, this);
        } catch (Exception e) {
            // Failures are printed and swallowed, so the current results stay on screen.
            e.printStackTrace();
        }

    }


    @Override
    public void onSuccess(List<FriendBean> result, int id) {
        // Replies to an older request are dropped. A null result is treated as an empty page.
        if (id != requestId) return;
        showResultView(true);
        List<FriendBean> list = new ArrayList<>();
        if (result == null)
            result = list;
        // Paging trace for a first search: page 1 sets both counters to 1, friends is replaced,
        // and 20 rows make nextPage 2. The load-more request then asks for page 2. If that page
        // has 20 rows, loadedPage becomes 2 and nextPage 3; a shorter page only raises loadedPage
        // to 2, which ends loading more.
        if (nextPage == 1 && loadedPage == 1) friends.clear();
        if (isLoadingMore) {
            friends.addAll(result);
            if (result.size() == 20)
                nextPage = (loadedPage = nextPage) + 1;
            else loadedPage++;
        } else {
            // friends is replaced, not filled, so it stays the same list the adapter shows and
            // that onFriendItemClick indexes.
            friends = result;
            if (result.size() == 20)
                nextPage++;
        }
        searchAdapter.setNewData(friends);
        if (friends == null || friends.size() == 0) {
            // showResultView(false) hides the empty tip, so the tip has to be made visible after
            // it.
            showResultView(false);
            if (mTxtEmtView != null) mTxtEmtView.setVisibility(View.VISIBLE);
        } else if (mTxtEmtView != null) mTxtEmtView.setVisibility(View.INVISIBLE);
        if (searchAdapter != null)
            searchAdapter.loadMoreComplete();
    }

    @Override
    public void notifyItemByKey(String error, String msg, int id) {
        LogUtil.log("errCode---" + error + "-------errMsg-----" + msg + "------id-----" + id);
        // Only an error for the latest request returns to the history view and marks load-more as
        // failed.
        if (searchAdapter != null && id == requestId) {
            showResultView(false);
            searchAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        isLoadingMore = true;
        // In the job mode the next page is asked for with jobName, otherwise with keyword; when no
        // page is pending the adapter is told loading is over.
        if (nextPage > loadedPage) {
            if (searchMode == SEARCH_TYPE_OTHER) {
                requestSearch(jobName, nextPage);
            } else {
                requestSearch(keyword, nextPage);
            }
        } else {
            searchAdapter.loadMoreEnd();
        }
    }

    /**
     * The footer is added once while history exists and removed when the list becomes empty.
     */
    private void updateHistoryFooter() {
        if (historyList.size() > 0) {
            if (!hasFooter) {
                hasFooter = true;
                historyAdapter.addFooterView(footerView);
            }
        } else {
            hasFooter = false;
            historyAdapter.removeFooterView(footerView);
        }

    }


    public void showResultView(boolean b) {
        // Returns without changes if any of the three views is null. true shows the results; false
        // shows the history and hides the empty tip.
        if (mHotContainer == null || mResultContainer == null || mTxtEmtView == null) return;
        if (b) {
            mHotContainer.setVisibility(View.GONE);
            mResultContainer.setVisibility(View.VISIBLE);
        } else {
            mTxtEmtView.setVisibility(View.INVISIBLE);
            mHotContainer.setVisibility(View.VISIBLE);
            mResultContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty city puts back the all-country label, and the current query is run again with
        // the new area; with an empty query outside the job mode nothing is requested.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            String city = data.getStringExtra("city");
            if (TextUtils.isEmpty(city)) {
                mRvSelct.setText(R.string.txt_all_country);
            } else mRvSelct.setText(city);
            search(keyword);
        } else if (requestCode == jobRequestCode && resultCode == Activity.RESULT_OK && data.getExtras() != null) {
            // jobName and the mode are set before search(""), so search takes the job branch and
            // queries the job. selectSearchType then clears the text, which the watcher ignores in
            // the job mode, and shows the job label.
            jobName = data.getExtras().getString("job");
            searchMode = SEARCH_TYPE_OTHER;
            search("");
            selectSearchType(mSeltOther);
        }
    }

    public void setJobMode(boolean isJobMode) {
        // The job mode swaps the text field for the job label and its switch button; leaving it
        // makes the field visible again and focuses it.
        if (isJobMode) {
            mEtSearch.setVisibility(View.INVISIBLE);
            mTvJob.setVisibility(View.VISIBLE);
            mTvSwitchJob.setVisibility(View.VISIBLE);
            mTvJob.setText(jobName);
        } else {
            mEtSearch.setVisibility(View.VISIBLE);
            mEtSearch.requestFocus();
            mTvJob.setVisibility(View.GONE);
            mTvSwitchJob.setVisibility(View.GONE);
        }
    }

    public void showClearHistoryDialog() {

        // The dialog is 80% of the screen wide, has no title and is built with
        // setCancelable(false), so its cancel and confirm buttons close it.
        clearDialog = new CommonDialog.CommonDialogBuilder(mContext).setLayoutRes(R.layout.dialog_title_content_btn)
                .putText(R.id.txt_dialog_title, "")
                .putText(R.id.btn_common_dialog_confirm, getString(R.string.title_bar_txt_confirm))
                .putText(R.id.tv_dialog_content, getString(R.string.txt_clear_history))
                .setSize((int) (ScreenUtils2.getScreenWidth(mContext) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setVisibility(R.id.txt_dialog_confirm, false)
                .setVisibility(R.id.btn_common_dialog_container, true)
                .setVisibility(R.id.txt_dialog_title, false)
                .setBackgroundRes(R.drawable.shape_dialog_bg)
                .setOnClickListener(R.id.btn_common_dialog_cancel, this::onDialogCancelClick)
                .setOnClickListener(R.id.btn_common_dialog_confirm, this::onClearHistoryConfirm)
                .setCancelable(false).show();
        // The content view is found on the shown dialog and restyled as centered black text.
        TextView tvContent = (TextView) clearDialog.findViewById(R.id.tv_dialog_content);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setTextColor(Color.BLACK);
    }

    @SensorsDataInstrumented
    private void onDialogCancelClick(View v) {
        clearDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onClearHistoryConfirm(View v) {
        // Storage and the shared list are both cleared, so the adapter shows nothing and
        // updateHistoryFooter removes the footer before the dialog closes.
        historyStore.clearSearchHistory();
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        updateHistoryFooter();
        clearDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
