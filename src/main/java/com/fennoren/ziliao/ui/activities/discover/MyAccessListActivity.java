/*
 * Shows a paged, pull-to-refresh list of PostingBean entries for the current token customer,
 * fetched through ContentRepository.getPostingsWrapped. The user can select entries and delete
 * them as a batch, or clear every loaded entry. initData builds the adapter around postingList,
 * sets up the selection title bar and loads page 1. After that, the SwipeRefreshLayout drives
 * loadFirstPage and the adapter's load-more hook drives loadMoreData. Item clicks flip
 * PostingBean.isSelected and keep selectedPostings, canSelectAll and the title bar labels in step.
 * deleteAccesses sends a comma-joined list of accessId values, and setResultCode reports through
 * dataChanged whether any delete was sent.
 */
package com.fennoren.ziliao.ui.activities.discover;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 谁看过我,底部批量处理
 */
public class MyAccessListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.txt_titlebar_title)
    TextView mTxtTitle;
    @BindView(R.id.titlebar_imgBtn_back)
    ImageButton mImgBack;

    @BindView(R.id.lv_access_list)
    RecyclerView mLvAccessList;

    @BindView(R.id.springView_access_list)
    SwipeRefreshLayout springView;

    @BindView(R.id.empty_access)
    EmptyLayout emptyLayout;

    @BindView(R.id.titlebar_tv_save)
    TextView mTitlebarTvSave;


    @BindView(R.id.titlebar_tv_cancel)
    TextView mTvcancel;

    @BindView(R.id.titlebar_tv_count)
    TextView mTvcount;

    @BindView(R.id.titlebar_tv_selectall)
    TextView mTvselectall;

    @BindView(R.id.tv_delete)
    TextView mTvDelete;

    @BindView(R.id.titlebar_unselect_container)
    RelativeLayout mRlunSelectContainer;

    @BindView(R.id.titlebar_select_container)
    RelativeLayout mRlSelectContainer;

    /**
     * Shows postingList; every change to that list here is followed by setNewData or
     * notifyDataSetChanged.
     */
    HomeNearByAdapter adapter;

    private String sex;
    /**
     * Replaced by the first page's data, appended to by loadMoreData and shrunk by deleteAccesses.
     */
    List<PostingBean> postingList;

    /**
     * Holds the beans whose isSelected flag is true. onItemClick, toggleSelectAll and the resets
     * after a load or a delete keep it matching those flags.
     */
    private List<PostingBean> selectedPostings;

    private ContentRepository accessApi;
    private LoadingDialogFragment loadingDialog;

    private String customerId;
    /**
     * Set as soon as deleteAccesses sends a request; setResultCode maps true to RESULT_OK.
     */
    private boolean dataChanged;
    /**
     * Next page to request. Together with loadedPageIndex it keeps onLoadMoreRequested from
     * skipping a page that a full response already advanced to.
     */
    private int pageIndex = 1;
    private int pageSize = 16;
    /**
     * Last pageIndex that onLoadMoreRequested recorded instead of incrementing; loadFirstPage
     * resets it to 1.
     */
    private int loadedPageIndex = pageIndex;
    /**
     * Set when a load-more response contains a bean not already in postingList; cleared only when
     * loading more continues.
     */
    private boolean hasNewItems = false;

    private boolean selectMode = true;      //默认就是可以选择的
    /**
     * False while every row is selected; toggleSelectAll reads it to choose between selecting all
     * rows and clearing them.
     */
    private boolean canSelectAll = true;    //可以全选

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_access_list);
    }


    @Override
    protected void initData() {
        super.initData();

        selectedPostings = new ArrayList<>();

        // Page requests use this copy, while deleteAccesses reads LaiXiApplication.tokenCustomerId
        // again at call time.
        customerId = LaiXiApplication.tokenCustomerId;
        Intent intent = getIntent();
        sex = intent.getStringExtra("sex");

        accessApi = new ContentRepository();

        // updateSelectMode calls adapter.setCheckBox, so the adapter must exist before that step
        // runs.
        setupRecyclerView();

        updateSelectMode();

        // Runs last, after the adapter and the title bar are ready to take the response.
        loadFirstPage();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // A tap on the empty or error layout reloads page 1.
        emptyLayout.setOnLayoutClickListener(this::onRetryClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        emptyLayout.setErrorType(2);
        loadFirstPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private boolean onItemLongClick(BaseQuickAdapter quickAdapter, View v, int position) {
        // A position equal to postingList.size() lies past the last bean, in the adapter's
        // load-more row, so it is ignored. Returning true consumes the long press.
        if (position == postingList.size()) {
            return true;
        }
        // Entering selection mode starts from an empty selection with a grey delete label.
        if (!selectMode) {
            mTvDelete.setTextColor(Color.GRAY);
            selectMode = true;

            if (selectedPostings == null) {
                selectedPostings = new ArrayList<>();
            } else {
                selectedPostings.clear();
            }

            updateSelectMode();
        }
        return true;
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View v, int position) {
        if (position == postingList.size()) {
            return;
        }

        // Selection mode flips the row's flag and picks one of three label states. For example,
        // with 16 rows: 16 selected shows the count with the first label on select-all and sets
        // canSelectAll false; 3 selected shows the count 3 and a white delete label; 0 selected
        // greys delete and restores the default count text.
        if (selectMode) {
            PostingBean item = postingList.get(position);
            item.isSelected = !item.isSelected;

            if (item.isSelected) {
                selectedPostings.add(item);
            } else {
                // remove matches by equals, which here is the same bean that add stored earlier.
                selectedPostings.remove(item);
            }
            int selectCount = selectedPostings.size();
            if (selectCount == postingList.size()) {
                canSelectAll = false;
                mTvselectall.setText("\u53d6\u6d88\u5168\u9009");
                mTvDelete.setTextColor(Color.WHITE);
                mTvcount.setText(StringUtils2.formatString(mContext, R.string.message_title, selectCount + ""));
            } else if (selectCount > 0) {
                canSelectAll = true;
                mTvselectall.setText("\u5168\u9009");
                mTvDelete.setTextColor(Color.WHITE);
                mTvcount.setText(StringUtils2.formatString(mContext, R.string.message_title, selectCount + ""));
            } else {
                canSelectAll = true;
                mTvselectall.setText("\u5168\u9009");
                mTvDelete.setTextColor(Color.GRAY);
                mTvcount.setText("\u9009\u62e9\u7528\u6237");
            }
            // Redraws every row so each checkbox reflects its bean's isSelected.
            quickAdapter.notifyDataSetChanged();
        } else {
            // Outside selection mode, a bean whose isHide is "1" only shows a toast. Any other
            // bean opens PersonalHomePagerActivity with that bean's customerId.
            if ("1".equals(postingList.get(position).isHide)) {
                ToastHelper.showToast(mContext, "\u8be5\u7528\u6237\u5df2\u5f71\u85cf\u8db3\u8ff9");
            } else {
                Bundle extra = new Bundle();
                extra.putString("customerId", postingList.get(position).customerId);
                AppUtils.openActivity(mContext, PersonalHomePagerActivity.class, extra);
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        mTxtTitle.setText(R.string.txt_who_view_me);
        mTvcount.setText(R.string.txt_select_user);
        // The save slot shows the clear_notice text; setOnClickListener uses it to clear every
        // loaded entry.
        mTitlebarTvSave.setVisibility(View.VISIBLE);
        mTitlebarTvSave.setText(getString(R.string.clear_notice));

        mImgBack.setVisibility(View.VISIBLE);
        springView.setOnRefreshListener(this);
        springView.setColorSchemeColors(Color.rgb(0xfa, 0x82, 0x9e));
    }

    private void setupRecyclerView() {

        mLvAccessList.setLayoutManager(new LinearLayoutManager(mContext));
        mLvAccessList.addItemDecoration(new HSpacesItemDecoration(3));

        postingList = new ArrayList<>();

        adapter = new HomeNearByAdapter(mContext, postingList, R.layout.layout_home_near_by_item);
        adapter.setNearByType(3);
        adapter.setType(10);
        // Ties load-more to mLvAccessList, so onLoadMoreRequested fires when the list reaches its
        // end.
        adapter.setOnLoadMoreListener(this, mLvAccessList);

        mLvAccessList.setAdapter(adapter);
    }

    private void loadFirstPage() {
        // Both counters return to 1, so the next load-more request asks for page 2.
        pageIndex = 1;
        loadedPageIndex = pageIndex;

        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);

        params.put("pageIndex", "" + pageIndex);
        params.put("pageItemCount", "" + pageSize);
        // The spinner stays on until either callback turns it off.
        springView.setRefreshing(true);
        accessApi.getPostingsWrapped(params, this,
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // Assumes the callback delivers a BaseUrlBean holding a List<PostingBean>.
                        handleAccessList((BaseUrlBean<List<PostingBean>>) data);
                    }

                    void handleAccessList(BaseUrlBean<List<PostingBean>> bean) {
                        // springView and emptyLayout become null once the binding is unbound, so a
                        // late response checks them before use.
                        if (springView != null) {
                            springView.setRefreshing(false);
                        }
                        // Only a non-null bean with code 0 counts as success; anything else shows
                        // the type-1 error state over the current list.
                        if (bean != null && bean.code == 0) {
                            // An empty first page shows the empty message and then closes the
                            // screen.
                            if (bean.data == null || bean.data.size() <= 0) {
                                //告知无数据
                                if (emptyLayout != null) {
                                    emptyLayout.setErrorImag(R.drawable.ic_no_feed);
                                    emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                                    emptyLayout.setErrorType(3);
                                    emptyLayout.setShowInfo();
                                    emptyLayout.setNotifyInfo("\u6ca1\u4eba\u770b\u8fc7\u54e6");
                                    finish();
                                }
                                return;
                            }

                            // A refresh discards any selection: selectedPostings, canSelectAll and
                            // the title bar labels return to their starting state.
                            postingList = bean.data;
                            adapter.setNewData(postingList);
                            selectedPostings.clear();
                            canSelectAll = true;
                            mTvselectall.setText("\u5168\u9009");
                            mTvDelete.setTextColor(Color.GRAY);
                            mTvcount.setText(getString(R.string.txt_select_user));
                            // A short page (for example 10 rows against pageSize 16) means nothing
                            // follows, so load-more ends. A full page of 16 keeps it enabled.
                            if (postingList.size() < pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.setEnableLoadMore(true);
                            }

                            if (emptyLayout != null) {
                                emptyLayout.dismiss();
                            }
                        } else {
                            if (emptyLayout != null) {
                                emptyLayout.setErrorType(1);
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if (springView != null) {
                            springView.setRefreshing(false);
                        }
                        if (emptyLayout != null) {
                            emptyLayout.setErrorType(1);
                        }
                    }
                });
    }

    @OnClick({R.id.titlebar_imgBtn_back, R.id.titlebar_tv_cancel, R.id.titlebar_tv_save, R.id.titlebar_tv_selectall, R.id.tv_delete})
    public void setOnClickListener(View view) {
        switch (view.getId()) {
            // Back and cancel both set the result before finishing, so the caller learns whether
            // anything was deleted.
            case R.id.titlebar_imgBtn_back:
                setResultCode();
                finish();
                break;
            case R.id.titlebar_tv_cancel:
                setResultCode();
                finish();
                break;
            case R.id.titlebar_tv_save:
                DialogUtils.showConfirmDialog(mContext,
                        getString(R.string.ensure_clear),
                        getString(R.string.done),
                        getString(R.string.text_cancel),
                        new DialogCallback() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Passes postingList itself, so a successful call removes every
                                // loaded entry.
                                deleteAccesses(postingList);
                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        });
                break;
            case R.id.titlebar_tv_selectall:
                toggleSelectAll();
                break;
            case R.id.tv_delete:
                // An empty selection does nothing.
                if (selectedPostings.size() == 0) {
                    return;
                }
                deleteAccesses(selectedPostings);
                break;
        }

    }

    private void deleteAccesses(final List<PostingBean> accesses) {
        // An empty list returns before the dialog is shown.
        if (accesses.size() <= 0) {
            return;
        }
        // The loading dialog is made non-cancelable, so it stays up until a callback dismisses it.
        loadingDialog = LoadingDialogFragment.newInstance("\u6b63\u5728\u5220\u9664\u4e2d...");
        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "");
        }

        loadingDialog.setCancelable(false);

        StringBuilder stringBuilder = new StringBuilder();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // Joins the ids with commas and then drops the trailing comma. For example, accessIds 11
        // and 12 give "11,12," and then "11,12".
        for (int j = 0; j < accesses.size(); j++) {
            stringBuilder.append(accesses.get(j).accessId).append(",");
        }
        if (stringBuilder.length() > 1) {
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        }
        LogUtil.log("\u8981\u5220\u9664\u7684\u9879\u4e3a\uff1a" + stringBuilder.toString());
        dataChanged = true;

        // Sends the static token customer id, an empty second argument and the joined ids.
        accessApi.deleteItem(LaiXiApplication.tokenCustomerId, "", stringBuilder.toString(), this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleDeleteResult((BaseUrlBean<String>) data);
            }

            void handleDeleteResult(BaseUrlBean<String> bean) {
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }

                // The response body is not inspected; any onSuccess removes the sent beans from
                // postingList by equals.
                postingList.removeAll(accesses);
                adapter.notifyDataSetChanged();

                //reset
                for (PostingBean postingBean : postingList) {
                    postingBean.isSelected = false;
                }
                selectedPostings.clear();
                canSelectAll = true;
                mTvselectall.setText("\u5168\u9009");
                mTvDelete.setTextColor(Color.GRAY);
                mTvcount.setText(getString(R.string.txt_select_user));

                // Once nothing is left, the screen shows the empty message, sets the result
                // (RESULT_OK, since dataChanged is true) and closes.
                if (postingList.size() == 0) {
                    if (emptyLayout != null) {
                        emptyLayout.setErrorImag(R.drawable.ic_no_feed);
                        emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                        emptyLayout.setErrorType(3);
                        emptyLayout.setShowInfo();
                        emptyLayout.setNotifyInfo("\u6ca1\u4eba\u770b\u8fc7\u54e6");
                    }

                    setResultCode();
                    finish();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                ToastHelper.showToast(mContext, errorMsg);
            }
        });
    }


    private void toggleSelectAll() {
        // Select-all marks every bean and rebuilds selectedPostings in list order. For example, 20
        // rows give a count label of 20 and a white delete label. An empty list falls to the
        // default count text.
        if (canSelectAll) {
            canSelectAll = false;
            mTvselectall.setText("\u53d6\u6d88\u5168\u9009");
            mTvDelete.setTextColor(Color.WHITE);
            selectedPostings.clear();

            for (PostingBean postingBean : postingList) {
                postingBean.isSelected = true;
                selectedPostings.add(postingBean);
            }

            int selectCount = selectedPostings.size();
            if (selectCount > 0) {
                mTvcount.setText(StringUtils2.formatString(this, R.string.message_title, selectCount + ""));
            } else {
                mTvcount.setText(getString(R.string.txt_select_user));
            }

            adapter.notifyDataSetChanged();
        } else {
            // Clear-all unflags every bean. The selection is then empty, so the count check below
            // always lands on the default text.
            canSelectAll = true;

            selectedPostings.clear();
            //reset;
            Iterator<PostingBean> iterator = postingList.iterator();
            while (iterator.hasNext()) {
                iterator.next().isSelected = false;
            }

            int selectCount = selectedPostings.size();
            if (selectCount > 0) {
                mTvcount.setText(StringUtils2.formatString(this, R.string.message_title, selectCount + ""));
            } else {
                mTvcount.setText(getString(R.string.txt_select_user));
            }

            adapter.notifyDataSetChanged();
            mTvselectall.setText("\u5168\u9009");
            mTvDelete.setTextColor(Color.GRAY);
        }

    }

    /**
     * Shows exactly one of the two title bar containers. The adapter checkboxes and the delete
     * button follow selectMode.
     */
    private void updateSelectMode() {
        mTvcount.setText(getString(R.string.txt_select_user));
        adapter.setCheckBox(selectMode);
        mRlunSelectContainer.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        mRlSelectContainer.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        mTvDelete.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits AppConfig.LOAD_MORE_DELAY on the main thread, then picks the page. Starting from
        // 1/1, the counter steps to 2 and page 2 is requested. A full page sets pageIndex to 3;
        // the next call sees 3 > 1, records 3 without incrementing, and requests page 3.
        mLvAccessList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageIndex > loadedPageIndex) {
                    loadedPageIndex = pageIndex;
                } else {
                    pageIndex++;
                }

                loadMoreData();
            }
        }, AppConfig.LOAD_MORE_DELAY);
    }

    /**
     * Requests page pageIndex with the same parameters as loadFirstPage, but without turning the
     * spinner on.
     */
    private void loadMoreData() {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);

        params.put("pageIndex", "" + pageIndex);
        params.put("pageItemCount", "" + pageSize);

        accessApi.getPostingsWrapped(params, MyAccessListActivity.this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleMoreAccess((BaseUrlBean<List<PostingBean>>) data);
            }

            void handleMoreAccess(BaseUrlBean<List<PostingBean>> bean) {

                if (springView != null) {
                    springView.setRefreshing(false);
                }

                // Only a full page advances pageIndex; onLoadMoreRequested then records that value
                // instead of incrementing again.
                if (bean.data.size() == pageSize) {
                    pageIndex++;
                }

                List<PostingBean> temp = new ArrayList<>();

                for (int i = 0; i < bean.data.size(); i++) {
                    // contains relies on PostingBean.equals, so beans already shown are skipped
                    // rather than duplicated.
                    if (!postingList.contains(bean.data.get(i))) {
                        hasNewItems = true;
                        temp.add(bean.data.get(i));
                        postingList.add(bean.data.get(i));
                    }
                }

                // Load-more continues only when new beans arrived and the page was full. A short
                // page, or a page holding only duplicates, ends it.
                if (hasNewItems && bean.data.size() >= pageSize) {
                    hasNewItems = false;
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                } else {
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // Steps back the page counter. For example, if page 2 fails, pageIndex drops to 1;
                // the next onLoadMoreRequested sees 1 is not greater than loadedPageIndex 1,
                // increments to 2 and retries page 2.
                pageIndex--;
                if (springView != null) {
                    springView.setRefreshing(false);
                }

                // Error code "10002" ends load-more. Any other code shows the adapter's load-more
                // failure row.
                if (errorCode.equals("10002")) { //没有更多
                    adapter.loadMoreEnd();
                    return;
                }

                adapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity.
        setResultCode();
        super.onBackPressed();
    }

    /**
     * Sends an empty Intent; only the result code carries information.
     */
    private void setResultCode() {
        Intent resultInt = new Intent();
        setResult(dataChanged ? RESULT_OK : RESULT_CANCELED, resultInt);
    }
}
