/*
 * Shows the user's call records in a checkable list so that chosen ones can be deleted, with
 * paging as the list is scrolled. initViews sets up the adapter and starts loadCallLogs, which
 * replaces the list with page 1. onLoadMoreRequested and loadMoreCallLogs append later pages,
 * skipping records already present. onItemClick and the header button keep each record's
 * isSelected flag, selectedIds and the title texts in step. deleteSelected sends selectedIds to
 * the server, drops the checked rows and reloads. Every exit path posts a DeleteCallLogEvent
 * carrying deleteRequested.
 */
package com.fennoren.ziliao.ui.activities.message;

import android.graphics.Color;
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
import com.fennoren.ziliao.adapters.CallRecordsAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.CallRecordBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.chat.ChatListApi;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 通话纪录
 */

public class LiveCallLogEditActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.txt_edit_title)
    TextView mTxtEditTitle;
    @BindView(R.id.txt_titlebar_title)
    TextView mTxtTitlebarTitle;
    @BindView(R.id.txt_cancle_title)
    TextView mTxtCancleTitle;
    @BindView(R.id.plv_call_log)
    RecyclerView mPlvCallLog;
    @BindView(R.id.txt_delete)
    TextView mTxtDelete;
    @BindView(R.id.titlebar_imgBtn_back)
    ImageButton mImageButtonBack;
    @BindView(R.id.msg_empty_layout)
    EmptyLayout mEmptyLayout;
    private CallRecordsAdapter adapter;//adapter
    private ChatListApi callLogApi;
    private List<CallRecordBean> callRecords;
    /**
     * Holds the tradeId of each checked row. onItemClick and the header button keep it matched to
     * the beans' isSelected flags, and deleteSelected joins it into the delete request.
     */
    private List<String> selectedIds;
    //分页
    private int currentPage;
    /**
     * Compared with currentPage in onLoadMoreRequested to decide whether to advance the page;
     * loadCallLogs resets both to 1.
     */
    private int maxPage;//实际最大页
    private int pageSize = 20;
    private boolean loading = false;
    private String callType;
    private boolean selectMode = true;
    /**
     * Set while merging a loaded page when at least one record was new, and cleared once the
     * adapter has been refreshed.
     */
    private boolean hasNewItems = false;
    /**
     * True means the next tap on the header button selects every row; false means it clears them.
     * onItemClick also sets it, depending on how many rows are checked.
     */
    private boolean selectAll = true;
    /**
     * Becomes true on the first tap of the delete button and is never reset, so the posted event
     * reports whether a delete was ever asked for.
     */
    private boolean deleteRequested;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_msg_edit);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Passed unchanged to every page query, so the first page and later pages are filtered the
        // same way.
        callType = getIntent().getStringExtra("type");
        mPlvCallLog.setLayoutManager(new LinearLayoutManager(mContext));
        mPlvCallLog.addItemDecoration(new HSpacesItemDecoration(3));
        selectedIds = new ArrayList<>();
        mTxtEditTitle.setText("全选");
        mTxtTitlebarTitle.setText(R.string.txt_remove_call);
        callLogApi = new ChatListApi();
        callRecords = new ArrayList<>();
        adapter = new CallRecordsAdapter(callRecords, R.layout.item_call_list, this);
        mTxtDelete.setVisibility(View.VISIBLE);
        mImageButtonBack.setVisibility(View.VISIBLE);
        adapter.setCheckBox(selectMode);
        mPlvCallLog.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, mPlvCallLog);
        mEmptyLayout.setVisibility(View.VISIBLE);
        // Tapping the empty or error layout retries the first-page load and switches the layout to
        // error type 2 while it runs.
        mEmptyLayout.setOnLayoutClickListener(v -> {
            loadCallLogs();
            mEmptyLayout.setErrorType(2);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        loadCallLogs();
    }

    @OnClick({R.id.titlebar_imgBtn_back, R.id.txt_cancle_title, R.id.txt_edit_title, R.id.txt_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_imgBtn_back:
                // Posts the event before finishing, so listeners learn whether a delete was
                // requested.
                postDeleteEvent();
                finish();
                break;
            // The cancel view is bound but a tap on it has no effect.
            case R.id.txt_cancle_title:
                break;
            case R.id.txt_edit_title:
                // Marks every loaded row as selected and rebuilds selectedIds from scratch.
                // Example: with 5 loaded records the title shows a count of 5 and the button
                // changes to "取消全选". Where the delete text colour is set more than once, the last
                // call, Color.WHITE, is the one that shows.
                if (selectAll) {
                    selectAll = false;
                    selectedIds.clear();
                    for (int i = 0; i < callRecords.size(); i++) {
                        CallRecordBean bean = callRecords.get(i);
                        bean.isSelected = true;
                        selectedIds.add(bean.tradeId);
                    }
                    adapter.notifyDataSetChanged();
                    mTxtDelete.setTextColor(getResources().getColor(R.color.normal_black));

                    int selected = selectedIds.size();
                    if (selected > 0) {
                        mTxtTitlebarTitle.setText(StringUtils2.formatResString(LiveCallLogEditActivity.this, R.string.message_title, "" + selected));
                        mTxtDelete.setTextColor(getResources().getColor(R.color.normal_black));
                    } else {
                        mTxtDelete.setTextColor(getResources().getColor(R.color.txt_time_color2));
                        mTxtTitlebarTitle.setText(getString(R.string.txt_remove_call));
                    }
                    mTxtEditTitle.setText("取消全选");
                    mTxtDelete.setTextColor(Color.WHITE);
                } else {
                    // Clears every flag and the id list, so the count is 0. The else path
                    // therefore resets the title, and the delete text finally turns gray.
                    selectAll = true;
                    selectedIds.clear();
                    for (int i = 0; i < callRecords.size(); i++) {
                        CallRecordBean bean = callRecords.get(i);
                        bean.isSelected = false;
                    }
                    adapter.notifyDataSetChanged();
                    mTxtDelete.setTextColor(getResources().getColor(R.color.normal_black));
                    int selected = selectedIds.size();
                    if (selected > 0) {
                        mTxtTitlebarTitle.setText(StringUtils2.formatResString(LiveCallLogEditActivity.this, R.string.message_title, "" + selected));
                        mTxtDelete.setTextColor(getResources().getColor(R.color.normal_black));
                    } else {
                        mTxtDelete.setTextColor(getResources().getColor(R.color.txt_time_color2));
                        mTxtTitlebarTitle.setText(getString(R.string.txt_remove_call));
                    }
                    mTxtEditTitle.setText("全选");
                    mTxtDelete.setTextColor(Color.GRAY);
                }
                break;
            case R.id.txt_delete:
                deleteSelected();
                break;
            default:
                break;
        }
    }

    /**
     * 删除选中
     */
    public void deleteSelected() {
        // Set before the empty check, so even a tap with nothing selected makes the exit event
        // carry true.
        deleteRequested = true;
        if (selectedIds.size() == 0) return;
        try {
            // Sends all checked ids in one request, joined by StringUtils2.joinList.
            callLogApi.deleteCallRecords(LaiXiApplication.tokenCustomerId, StringUtils2.joinList(selectedIds), this, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    onDeleteSuccess((String) data);
                }

                // On failure the selection, the list and the title are left as they were, and no
                // message is shown.
                @Override
                public void onFailed(String code, String msg) {
                }

                public void onDeleteSuccess(String result) {
                    selectedIds.clear();
                    // Removes the checked beans in place. Stepping i back after each removal
                    // re-reads the element that shifted into the same slot. Example: rows [A*, B*,
                    // C] become [B*, C] after removing A; i returns to 0, B is removed, and C
                    // stays.
                    for (int i = 0; i < callRecords.size(); i++) {
                        CallRecordBean bean = callRecords.get(i);
                        if (bean.isSelected) {
                            callRecords.remove(i);
                            i--;
                        }
                    }
                    if (mTxtDelete != null) {
                        mTxtDelete.setTextColor(Color.parseColor("#cdcdcd"));
                    }
                    mTxtTitlebarTitle.setText(getString(R.string.txt_remove_call));
                    ToastHelper.showToast(LiveCallLogEditActivity.this, R.string.toast_delete_success);
                    // The reload is asynchronous, so the size check below sees only the local
                    // removals. If every row was deleted, the screen posts the event and closes at
                    // once.
                    loadCallLogs();
                    if (adapter.getData().size() == 0) {
                        postDeleteEvent();
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化拉取通话列表
     */
    public void loadCallLogs() {
        // Without a logged-in user no request is made and the list keeps whatever it already had.
        if (LaiXiApplication.ub == null) return;
        // A fresh load always starts over at page 1, with maxPage equal to it.
        currentPage = 1;
        maxPage = currentPage;
        try {
            callLogApi.queryCallRecords(LaiXiApplication.tokenCustomerId, "" + currentPage, "" + pageSize, callType, this, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    onLoadSuccess((List<CallRecordBean>) data);
                }

                // Replaces the whole list, which drops earlier pages and also any checked state
                // held by the old beans.
                public void onLoadSuccess(List<CallRecordBean> callLogs) {
                    callRecords.clear();
                    callRecords.addAll(callLogs);
                    adapter.setNewData(callRecords);
                    // A page shorter than pageSize (20) is taken as the last one, so load-more is
                    // shut off; a full page turns it back on.
                    if (callLogs.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.setEnableLoadMore(true);
                    }
                    if (mEmptyLayout != null) {
                        mEmptyLayout.dismiss();
                    }
                }

                @Override
                public void onFailed(String code, String msg) {
                    // Code "10002" shows the "no call log" message and image instead of a network
                    // error, and no toast.
                    if (code.equals("10002")) {
                        if (mEmptyLayout != null) {
                            mEmptyLayout.setErrorType(3);
                            mEmptyLayout.setNotifyInfo(getResources().getString(R.string.no_calllog));
                            mEmptyLayout.setInfoImg(R.drawable.ic_no_friend);

                        }
                    } else {
                        // Any other failure shows error type 1 and a network-error toast, whether
                        // or not rows are already shown.
                        if (callRecords == null || callRecords.size() == 0) {
                            if (mEmptyLayout != null) {
                                mEmptyLayout.setErrorType(1);
                            }
                        } else {
                            if (mEmptyLayout != null) {
                                mEmptyLayout.setErrorType(1);
                            }
                        }
                        ToastHelper.showToast(LiveCallLogEditActivity.this, getResources().getString(R.string.toast_net_error_txt));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // implement onrefresh
    @Override
    public void onRefresh() {
        // Pull-to-refresh simply restarts from page 1.
        loadCallLogs();
    }

    // impement onloadmore
    @Override
    public void onLoadMoreRequested() {
        // Right after loadCallLogs both counters are 1, so the first load-more request raises
        // currentPage to 2 and fetches page 2.
        if (currentPage <= maxPage) {
            currentPage++;
        } else {
            maxPage = currentPage;
        }
        loadMoreCallLogs();
    }

    private void loadMoreCallLogs() {
        try {
            callLogApi.queryCallRecords(LaiXiApplication.tokenCustomerId, "" + currentPage, "" + pageSize, callType, this, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    onLoadMoreSuccess((List<CallRecordBean>) data);
                }

                public void onLoadMoreSuccess(List<CallRecordBean> callLogs) {
                    // A full page also moves currentPage forward.
                    if (callLogs.size() == pageSize) {
                        currentPage++;
                    }
                    // 只追加列表中尚未存在的记录
                    List<CallRecordBean> temp = new ArrayList<>();
                    for (int i = 0; i < callLogs.size(); i++) {
                        if (!callRecords.contains(callLogs.get(i))) {
                            callRecords.add(callLogs.get(i));
                            temp.add(callLogs.get(i));
                            hasNewItems = true;
                        }
                    }
                    // New records plus a full page mean more may follow, so loading is marked
                    // complete. Otherwise the adapter is still refreshed if anything was added,
                    // and load-more is ended.
                    if (hasNewItems && callLogs.size() >= pageSize) {
                        hasNewItems = false;
                        adapter.setNewData(callRecords);
                        adapter.loadMoreComplete();
                    } else {
                        if (hasNewItems) {
                            hasNewItems = false;
                            adapter.setNewData(callRecords);
                        }
                        adapter.loadMoreEnd();
                    }
                }

                @Override
                public void onFailed(String code, String msg) {
                    // Undoes the page advance so that a retry asks for the same page; "10002" ends
                    // paging instead of showing a failure.
                    currentPage--;
                    if (code.equals("10002")) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreFail();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        postDeleteEvent();
        super.onBackPressed();
    }

    private void postDeleteEvent() {
        // Carries deleteRequested to any EventBus subscriber, which can use it to decide whether
        // to reload.
        EventBus.getDefault().post(new Event.DeleteCallLogEvent(deleteRequested));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 点击item事件
        if (selectMode) {
            // The position indexes callRecords directly, since the adapter was built over that
            // list.
            CallRecordBean bean = callRecords.get(position);
            bean.isSelected = !bean.isSelected;
            if (bean.isSelected) {
                selectedIds.add(bean.tradeId);
            } else {
                selectedIds.remove(bean.tradeId);
            }
            int selected = selectedIds.size();
            // The count sets the header button. Example with 4 rows: 4 checked gives "取消全选" and
            // selectAll false, 2 checked gives "全选" and a count of 2, and 0 checked restores the
            // plain title and the faded delete colour.
            if (selected == callRecords.size()) {
                mTxtEditTitle.setText("取消全选");
                selectAll = false;
                mTxtTitlebarTitle.setText(StringUtils2.formatResString(LiveCallLogEditActivity.this, R.string.message_title, "" + selected));
                mTxtDelete.setTextColor(getResources().getColor(R.color.normal_black));
            } else if (selected > 0) {
                mTxtEditTitle.setText("全选");
                selectAll = true;
                mTxtTitlebarTitle.setText(StringUtils2.formatResString(LiveCallLogEditActivity.this, R.string.message_title, "" + selected));
                mTxtDelete.setTextColor(getResources().getColor(R.color.normal_black));
            } else {
                mTxtEditTitle.setText("全选");
                selectAll = true;
                mTxtDelete.setTextColor(getResources().getColor(R.color.txt_time_color2));
                mTxtTitlebarTitle.setText(getString(R.string.txt_remove_call));
            }
            // Hands the same list back to the adapter so that the toggled checkbox is redrawn.
            this.adapter.setNewData(callRecords);
        } else {
            // Outside select mode a tap opens that record's counterpart profile, passing targetId
            // as "customerId".
            Bundle bundle = new Bundle();
            bundle.putString("customerId", callRecords.get(position).targetId);
            AppUtils.openActivity(this, PersonalHomePagerActivity.class, bundle);
        }

    }
}
