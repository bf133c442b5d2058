/*
 * Shows a paged list of report messages for the current user, with multi-select delete and
 * clear-all. initData marks all reports read, then asks ReportApi for page 1 with this activity as
 * the callback. List replies therefore arrive in onSuccess and onFailed, while delete, clear and
 * mark-read use their own anonymous callbacks. Paging is tracked by page, nextPage and loading: a
 * full page of 20 items moves nextPage ahead, and a shorter page ends load-more. A long press
 * enters select mode, and the title bar switches to a container with cancel, count, select-all and
 * delete.
 */
package com.fennoren.ziliao.ui.activities.message;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.MessageReportAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.Tips4EventMessage;
import com.fennoren.ziliao.bean.ReportBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.message.ReportApi;
import com.fennoren.ziliao.ui.widgets.LoadingStateView;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageReportActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener, ApiCallback {
    private RecyclerView recyclerView;
    private LoadingStateView loadingView;
    private MessageReportAdapter adapter;
    private List<ReportBean> reports;
    /**
     * True while checkboxes are shown; set by a long press and cleared by cancel or by a
     * successful delete.
     */
    private boolean selectMode;
    /**
     * True means the next select-all tap checks every item; false means all are checked and the
     * next tap unchecks them.
     */
    private boolean selectAll = true;
    /**
     * Created on the first long press and cleared on later ones; holds the msgIds of checked
     * reports.
     */
    private List<String> selectedIds;

    /**
     * True only while page 1 is being fetched; showReports uses it to tell a first load from a
     * load-more.
     */
    private boolean loading;
    /**
     * page is the last page appended and nextPage is the one load-more asks for; both start at 1.
     */
    private int page = 1;
    private int nextPage = 1;

    private UserBean user;
    private String customerId;

    private ImageButton backButton;
    private TextView titleView, saveButton;

    private RelativeLayout unselectContainer, selectContainer;
    private TextView cancelView, countView, selectAllView, deleteView;

    private ReportApi api;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_message_topic);
    }

    @Override
    protected void initData() {
        initViews();

        reports = new ArrayList<>();

        View footView = View.inflate(this, R.layout.item_foot, null);
        TextView tv = (TextView) footView.findViewById(R.id.lv_tv_footview);
        tv.setText("");
        tv.setBackgroundColor(Color.TRANSPARENT);
        adapter = new MessageReportAdapter(reports, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new HSpacesItemDecoration(2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        // Load-more requests from the adapter come back to onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        user = LaiXiApplication.ub;
        // Every request in this class sends this customerId, taken from the app-wide user.
        customerId = user.customerId;

        api = new ReportApi();

        //标记所有未读为已读
        markAllRead();

        //获取通知消息列表
        loadPage(page);
    }

    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.plv_new_publish);
        loadingView = (LoadingStateView) findViewById(R.id.net_load_view);
        backButton = (ImageButton) findViewById(R.id.titlebar_imgBtn_back);
        titleView = (TextView) findViewById(R.id.txt_titlebar_title);
        saveButton = (TextView) findViewById(R.id.titlebar_tv_save);

        unselectContainer = (RelativeLayout) findViewById(R.id.titlebar_unselect_container);
        selectContainer = (RelativeLayout) findViewById(R.id.titlebar_select_container);
        cancelView = (TextView) findViewById(R.id.titlebar_tv_cancel);
        countView = (TextView) findViewById(R.id.titlebar_tv_count);
        selectAllView = (TextView) findViewById(R.id.titlebar_tv_selectall);
        deleteView = (TextView) findViewById(R.id.tv_delete);

        // The activity itself is the listener; widgetClick below switches on these same ids.
        cancelView.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

        titleView.setText(getString(R.string.report_msg_title));

        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText(getString(R.string.clear_notice));
        saveButton.setOnClickListener(this);

        backButton.setOnClickListener(this);

        loadingView.setOnErrorListener(new LoadingStateView.OnErrorListener() {
            @Override
            public void errorClick() {
                // loadPage(1) sets loading, so the retry's reply is handled as a first load.
                loadPage(1);
            }
        });

    }

    @Override
    protected void refresh() {
        super.refresh();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);

        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.titlebar_tv_cancel:
                // Cancel unchecks the items but leaves selectedIds as is; the next long press
                // clears it.
                selectMode = false;
                for (ReportBean report : reports) {
                    report.isSelected = false;
                }
                updateSelectionUi();
                break;
            case R.id.titlebar_tv_save:
                // The clear runs only from the positive button; the negative button does nothing.
                DialogUtils.showConfirmDialog(mContext, getString(R.string.ensure_clear), getString(R.string.done), getString(R.string.text_cancel), new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        clearAll();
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
                // Nothing is sent when no item is checked.
                if (selectedIds.size() == 0) {
                    return;
                }
                deleteSelected(selectedIds);
                LogUtil.log("删除" + selectedIds);
                break;
            default:
                break;
        }
    }

    /**
     * 切换全选状态
     */
    private void toggleSelectAll() {
        // When selectAll is true, every report is checked and its msgId added. selectedIds is
        // cleared first so no id is added twice. For example, with 5 reports the count label shows
        // 5 and delete turns white.
        if (selectAll) {
            selectAll = false;
            selectAllView.setText("取消全选");
            selectedIds.clear();

            for (ReportBean report : reports) {
                report.isSelected = true;
                selectedIds.add(report.msgId);
            }

            // The count here equals reports.size(), so the prompt text shows only when the list is
            // empty.
            int count = selectedIds.size();
            if (count > 0) {
                countView.setText(StringUtils2.getFormatString(this, R.string.message_title, "" + count));
            } else {
                countView.setText(getString(R.string.select_msg));
            }

            adapter.notifyDataSetChanged();
            deleteView.setTextColor(Color.WHITE);
        } else {
            // Unchecks every item and empties selectedIds; the count is then always 0, so the
            // prompt shows and delete turns gray.
            selectAll = true;
            selectAllView.setText("全选");
            selectedIds.clear();
            for (ReportBean report : reports) {
                report.isSelected = false;
            }

            int count = selectedIds.size();
            if (count > 0) {
                countView.setText(StringUtils2.getFormatString(this, R.string.message_title, "" + count));
            } else {
                countView.setText(getString(R.string.select_msg));
            }

            adapter.notifyDataSetChanged();
            deleteView.setTextColor(Color.GRAY);
        }
    }

    private void deleteSelected(final List<String> selectedIds) {
        //批量删除
        ReportApi api = new ReportApi();
        try {
            // Sends the ids joined into one string; the list is updated only in the success
            // callback.
            api.markReports(StringUtils2.listToString(selectedIds), this, new ApiCallback() {
                @Override
                public void onSuccess(Object jsonArray) {
                    // The reply is cast to String; markAllRead and clearAll do the same.
                    onDeleteSuccess((String) jsonArray);
                }

                public void onDeleteSuccess(String jsonArray) {
                    // This removes every report whose isSelected is set, rather than matching ids.
                    // The i-- rechecks the slot that the next item shifted into. For example, if
                    // items 2 and 3 are both checked, removing 2 moves old 3 into slot 2, and the
                    // loop visits it again.
                    for (int i = 0; i < reports.size(); i++) {
                        if (reports.get(i).isSelected) {
                            reports.remove(i);
                            i--;
                        }
                    }

                    // Select mode ends after a delete, and the title bar returns to normal.
                    selectMode = false;
                    updateSelectionUi();
                    ToastHelper.showToast(MessageReportActivity.this, R.string.toast_delete_success);
                    if (reports.size() == 0) {
                        // If the delete emptied the list, the empty state shows and the clear
                        // button is hidden.
                        loadingView.setEmptyData(true, getString(
                                R.string.not_report_msg), false, "", true, R.drawable.ic_no_report);
                        saveButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(String msg, String code) {
                    ToastHelper.showToast(MessageReportActivity.this, R.string.toast_net_error_txt);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(MessageReportActivity.this, R.string.toast_net_error_txt);
        }
    }

    /**
     * 删除所有
     */
    private void clearAll() {
        try {
            // Clears every report for this customer on the server; the local list is emptied only
            // on success.
            new ReportApi().deleteReports(customerId, this, new ApiCallback() {
                @Override
                public void onSuccess(Object jsonArray) {
                    onClearSuccess((String) jsonArray);
                }

                public void onClearSuccess(String jsonArray) {
                    reports.clear();
                    adapter.notifyDataSetChanged();
                    loadingView.setEmptyData(true, getString(
                            R.string.not_report_msg), false, "", true, R.drawable.ic_no_report);
                    saveButton.setVisibility(View.GONE);
                }

                @Override
                public void onFailed(String msg, String code) {
                    ToastHelper.showToast(MessageReportActivity.this, AppConfigUtil.netErrorTips);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(this, AppConfigUtil.netErrorTips);
        }
    }

    /**
     * 全部标记为已读
     */
    private void markAllRead() {
        try {
            new ReportApi().readReports(customerId, this, new ApiCallback() {
                @Override
                public void onSuccess(Object aVoid) {
                    onMarkSuccess((String) aVoid);
                }

                public void onMarkSuccess(String aVoid) {
                    // The event is posted only on success; a failed mark-read is ignored without
                    // telling the user.
                    EventBus.getDefault().post(
                            new Tips4EventMessage(2));
                }

                @Override
                public void onFailed(String msg, String code) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载数据
     *
     * @param mPage the mPage to load
     */
    private void loadPage(int mPage) {
        // Only page 1 shows the full-screen loading view and sets loading; later pages use the
        // adapter's load-more footer.
        if (mPage == 1) {
            loading = true;
            loadingView.setLoading();
        }
        try {
            // The reply comes back to this activity's onSuccess or onFailed.
            api.getReportList(customerId, mPage + "", this, this);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(this, AppConfigUtil.netErrorTips);
            loadingView.setNetError();
            // If the request could not be sent, load-more is ended so the footer stops spinning.
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits AppConfig.LOAD_MORE_DELAY before fetching the next page.
        recyclerView.postDelayed(() -> MessageReportActivity.this.loadMore(), AppConfig.LOAD_MORE_DELAY);
    }

    private void loadMore() {
        // nextPage passes page only after a full page of 20. Otherwise there are no more pages and
        // load-more ends.
        if (nextPage > page) {
            loadPage(nextPage);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onSuccess(Object jsonArray) {
        // Unchecked cast; the list reply must hold ReportBean items.
        showReports((List<ReportBean>) jsonArray);
    }

    public void showReports(List<ReportBean> data) {
        loadingView.dismiss();
        // There are three cases: a first load (loading set), a load-more, and a null reply.
        if (loading && data != null) {
            reports.addAll(data);
            // Example: a first page of 20 moves nextPage from 1 to 2 and keeps load-more on. A
            // first page of 15 leaves nextPage at 1, so load-more ends.
            if (data.size() == 20) {
                nextPage += 1;
            }
            if (data.size() < 20)
                adapter.loadMoreEnd();
            else
                adapter.setEnableLoadMore(true);
        } else if (!loading && data != null) {
            reports.addAll(data);
            // Example: page 1 and nextPage 2, and page 2 returns 20, so page becomes 2 and
            // nextPage 3. A shorter reply makes page 2, equal to nextPage, so the next loadMore
            // ends.
            if (data.size() == 20) {
                page = nextPage;
                nextPage = page + 1;
            } else {
                page += 1;
            }
        } else {
            // A null reply still moves page ahead.
            page++;
        }
        adapter.loadMoreComplete();
        loading = false;

        if (reports.size() == 0) {
            loadingView.setEmptyData(true, getString(
                    R.string.not_report_msg), false, "", true, R.drawable.ic_no_report);
            saveButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
        }

        // Hands the same accumulated list back to the adapter.
        adapter.setNewData(reports);
    }

    @Override
    public void onFailed(String msg, String code) {
        // Skips all UI work when recyclerView is unset, which means initViews has not run.
        if (recyclerView == null) return;
        ToastHelper.showToast(this, AppConfigUtil.netErrorTips);
        // The network-error view appears only when nothing is shown yet; otherwise current items
        // stay and the footer shows the failure.
        if (reports.size() == 0) {
            saveButton.setVisibility(View.GONE);
            loadingView.setNetError();
        }
        adapter.loadMoreFail();

    }


    /**
     * ListView Item点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position past the last report is ignored.
        if (position == reports.size()) {
            return;
        } else {
            // Outside select mode a tap does nothing.
            if (selectMode) {
                ReportBean report = reports.get(position);
                report.isSelected = !report.isSelected;
                if (report.isSelected)
                    selectedIds.add(report.msgId);
                else {
                    // remove(Object) drops the first equal msgId.
                    selectedIds.remove(report.msgId);
                }

                int count = selectedIds.size();
                if (count > 0) {
                    countView.setText(StringUtils2.getFormatString(this, R.string.message_title, "" + count));
                } else {
                    countView.setText(getString(R.string.select_msg));
                }

                this.adapter.notifyDataSetChanged();
                // The select-all label and delete color follow the count. All checked switches the
                // label to "cancel select all"; none checked turns delete gray; some checked keeps
                // delete white.
                if (selectedIds.size() == reports.size()) {
                    selectAll = false;
                    selectAllView.setText("取消全选");
                    deleteView.setTextColor(Color.WHITE);
                } else if (selectedIds.size() == 0) {
                    selectAll = true;
                    selectAllView.setText("全选");
                    deleteView.setTextColor(Color.GRAY);
                } else {
                    selectAll = true;
                    selectAllView.setText("全选");
                    deleteView.setTextColor(Color.WHITE);
                }
            }
        }
    }

    /**
     * ListView Item长点击事件
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == reports.size()) {
            return true;
        } else {
            // A long press only enters select mode; while already in it, the press is consumed and
            // nothing else happens.
            if (!selectMode) {
                deleteView.setTextColor(Color.GRAY);
                selectMode = true;
                if (selectedIds == null) {
                    selectedIds = new ArrayList<>();
                } else {
                    selectedIds.clear();
                }
                updateSelectionUi();
            }
        }

        // Returning true marks the long press as handled on every path.
        return true;
    }

    private void updateSelectionUi() {
        // The count label resets to the prompt on every mode change.
        countView.setText(getString(R.string.select_msg));
        // Tells the adapter whether to show its checkboxes.
        adapter.setCheckBox(selectMode);
        unselectContainer.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        selectContainer.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        deleteView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }
}
