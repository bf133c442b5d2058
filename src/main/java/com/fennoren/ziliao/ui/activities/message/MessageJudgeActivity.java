/*
 * Shows the signed-in customer's judge messages as a paged list of twenty per page, fetched
 * through MessageService, and marks them read when the screen opens. initData builds the views and
 * adapter, sends the mark-read request and loads page 1. Each page arrives in onSuccess and
 * onJudgesLoaded appends it, while currentPage and nextPage decide whether the adapter may ask for
 * more. A long press enters an edit mode where row taps toggle each JudgeBean's isSelected flag
 * and fill selectedIds, and the title bar's select-all, cancel and delete controls act on that
 * selection. The clear button asks the server to clear the messages through clearJudges.
 */
package com.fennoren.ziliao.ui.activities.message;

import android.graphics.Color;
import android.os.Bundle;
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
import com.fennoren.ziliao.adapters.CommentListAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.Tips4EventMessage;
import com.fennoren.ziliao.bean.JudgeBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.message.MessageService;
import com.fennoren.ziliao.ui.activities.me.UserVideoEvaluateActivity;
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

/**
 * Serves as its own click, load-more and ApiCallback listener, so list pages and their failures
 * come back to onSuccess and onFailed below. The clear, mark-read and delete requests each use
 * their own anonymous callback.
 */
public class MessageJudgeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        ApiCallback {
    private RecyclerView recyclerView;
    private LoadingStateView loadingView;
    private TextView clearButton;

    private CommentListAdapter adapter;
    private List<JudgeBean> judges;
    /**
     * Paging cursor: currentPage is the last page consumed and nextPage is the page to request,
     * and another page is fetched only while nextPage is greater than currentPage. Both start at
     * 1, so nothing more loads until a full first page raises nextPage to 2.
     */
    private int currentPage = 1;
    private int nextPage = 1;
    private String customerId;
    private MessageService request;
    /**
     * True only while a page-1 request is outstanding. loadPage(1) sets it, and onJudgesLoaded
     * clears it after any response, so it chooses which paging branch runs.
     */
    private boolean firstPageLoading;
    private RelativeLayout unselectContainer;
    private RelativeLayout selectContainer;
    /**
     * True from a long press until cancel or a successful delete; it decides whether a row tap
     * toggles selection or opens the judger's page.
     */
    private boolean editMode;
    private TextView countText;
    private TextView selectAllText;
    private TextView deleteText;
    /**
     * Holds the msgIds of rows picked in edit mode. It stays null until the first long press
     * creates it and is cleared each time edit mode is entered.
     */
    private List<String> selectedIds;
    /**
     * Decides what the select-all control does next: true selects every row and false deselects
     * them all. Row taps set it to false only once every row is selected.
     */
    private boolean canSelectAll = true;

    @Override
    public void initContentView() {
        setContentView(View.inflate(this, R.layout.activity_message_topic, null));
    }

    @Override
    protected void initData() {
        // Views must be looked up first because the list, adapter and loading view set up below
        // depend on them.
        setupViews();
        judges = new ArrayList<>();
        // The customer id comes from the application's shared ub object; the fetch, clear and
        // mark-read calls use it, while delete sends tokenCustomerId.
        customerId = LaiXiApplication.ub.customerId;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new HSpacesItemDecoration(3));
        adapter = new CommentListAdapter(judges, R.layout.item_lv_comments, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemClickListener(this);
        request = new MessageService();
        // Mark-read and the first page load are sent one after the other without either waiting
        // for the other's response.
        markAsRead();
        loadPage(currentPage);
    }

    protected void setupViews() {
        loadingView = findViewById(R.id.net_load_view);
        final ImageButton backButton = findViewById(R.id.titlebar_imgBtn_back);
        final TextView titleTextView = findViewById(R.id.txt_titlebar_title);
        clearButton = findViewById(R.id.titlebar_tv_save);
        recyclerView = findViewById(R.id.plv_new_publish);

        titleTextView.setText(getString(R.string.judge_msg_title));
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setText(getString(R.string.clear_notice));
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        unselectContainer = findViewById(R.id.titlebar_unselect_container);
        selectContainer = findViewById(R.id.titlebar_select_container);
        final TextView cancelText = findViewById(R.id.titlebar_tv_cancel);
        countText = findViewById(R.id.titlebar_tv_count);
        selectAllText = findViewById(R.id.titlebar_tv_selectall);
        deleteText = findViewById(R.id.tv_delete);
        cancelText.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        deleteText.setOnClickListener(this);

        // After a network error, the loading view's retry requests page 1 again, which sends the
        // response back through the first-page branch of onJudgesLoaded.
        loadingView.setOnErrorListener(this::reloadFirstPage);
    }

    private void reloadFirstPage() {
        loadPage(1);
    }

    /**
     * Handles clicks on the title bar and edit controls registered in setupViews. Back finishes
     * the screen, the clear button asks for confirmation first, and the edit controls change the
     * selection.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.titlebar_tv_save:
                DialogUtils.showConfirmDialog(context,
                        getString(R.string.ensure_clear),
                        getString(R.string.done),
                        getString(R.string.text_cancel), new DialogCallback() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                clearAllJudges();
                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                            }
                        });
                break;
            // Cancel leaves edit mode and clears every row's flag; selectedIds keeps its contents
            // until the next long press clears it.
            case R.id.titlebar_tv_cancel:
                editMode = false;
                for (JudgeBean judge : judges) {
                    judge.isSelected = false;
                }
                updateEditMode();
                break;
            case R.id.titlebar_tv_selectall:
                toggleSelectAll();
                break;
            case R.id.tv_delete:
                // With nothing selected, the delete tap does nothing.
                if (selectedIds.size() == 0) return;
                deleteSelected(selectedIds);
                LogUtil.print("删除" + selectedIds);
                break;
        }
    }

    /**
     * On success, the list is emptied locally and the empty state is shown. The server call is
     * made through clearJudges.
     */
    private void clearAllJudges() {
        try {
            MessageService request = new MessageService();
            // Uses a fresh MessageService rather than the shared request field. A failure reported
            // by the callback and an exception thrown while sending both end in the same
            // network-error toast.
            request.clearJudges(customerId, this,
                    new ApiCallback() {
                        @Override
                        public void onSuccess(Object result) {

                            judges.clear();
                            adapter.notifyDataSetChanged();
                            // Shows the same empty state that onJudgesLoaded uses for an empty
                            // list, and hides the clear button because there is nothing left to
                            // clear.
                            loadingView.setEmptyData(true,
                                    getString(R.string.not_judge_msg),
                                    false,
                                    "",
                                    true, R.drawable.ic_no_judge);
                            clearButton.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailed(String code, String message) {
                            ToastHelper.showToast(MessageJudgeActivity.this, AppConfigUtil.netErrorTips);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(this, AppConfigUtil.netErrorTips);
        }
    }

    private void markAsRead() {
        try {
            MessageService request = new MessageService();
            // Failures are ignored. Only on success is a Tips4EventMessage built with 3 posted on
            // the default EventBus for any subscriber.
            request.markJudgesRead(customerId, this,
                    new ApiCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            EventBus.getDefault().post(new Tips4EventMessage(3));
                        }

                        @Override
                        public void onFailed(String code, String message) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only page 1 sets firstPageLoading and shows the full-screen loading state; later pages rely
     * on the adapter's load-more footer. The page number is sent as a string, and the response
     * reaches this activity's onSuccess or onFailed.
     */
    private void loadPage(int page) {
        if (page == 1) {
            firstPageLoading = true;
            loadingView.setLoading();
        }
        try {
            request.fetchJudgeList(customerId, page + "", this, this);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown while sending the request shows the network-error view directly
            // instead of going through a callback.
            loadingView.setNetError();
        }
    }

    /**
     * The adapter calls this near the end of the list. Example: after a first page of 20,
     * currentPage is 1 and nextPage is 2, so page 2 is requested. After a short first page,
     * nextPage stays 1 and load-more is ended.
     */
    @Override
    public void onLoadMoreRequested() {
        if (nextPage > currentPage) {
            loadPage(nextPage);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Only the list request reports to this callback, so the result is cast to a list of
        // JudgeBean.
        onJudgesLoaded((List<JudgeBean>) result);
    }

    public void onJudgesLoaded(List<JudgeBean> result) {
        loadingView.dismiss();
        // a full page of 20 means another page may follow
        if (firstPageLoading && null != result) {
            judges.addAll(result);
            if (result.size() == 20) {
                nextPage++;
            }
            if (result.size() < 20) {
                adapter.loadMoreEnd();
            } else {
                adapter.setEnableLoadMore(true);
            }
        } else if (!firstPageLoading && null != result) {
            judges.addAll(result);
            if (result.size() == 20) {
                currentPage = nextPage;
                nextPage = currentPage + 1;
            } else {
                currentPage++;
            }
        } else {
            // A null result still advances currentPage, so the cursors can meet and further
            // loading stops.
            currentPage++;
        }
        firstPageLoading = false;
        // An empty list after any response shows the empty state, hides the clear button and stops
        // load-more.
        if (judges.size() == 0) {
            loadingView.setEmptyData(true,
                    getString(R.string.not_judge_msg),
                    false,
                    "",
                    true, R.drawable.ic_no_judge);
            clearButton.setVisibility(View.GONE);
            adapter.loadMoreEnd();
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
        // Hands the same list back to the adapter and finishes the current load-more cycle so the
        // footer can trigger again.
        adapter.setNewData(judges);
        adapter.loadMoreComplete();
    }

    /**
     * Handles list failures only. With no rows yet, the full-screen network error is shown;
     * otherwise the load-more footer switches to its failed state.
     */
    @Override
    public void onFailed(String code, String message) {
        ToastHelper.showToast(MessageJudgeActivity.this, AppConfigUtil.netErrorTips);
        if (judges.size() == 0) {
            loadingView.setNetError();
            clearButton.setVisibility(View.GONE);
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * Flips between selecting every loaded row and none. Selecting rebuilds selectedIds from each
     * row's msgId, so ids added by earlier taps are not duplicated. The count text uses
     * formatCountText for a non-zero count and the select prompt for zero. The delete text is set
     * white after selecting and gray after deselecting.
     */
    private void toggleSelectAll() {
        if (canSelectAll) {
            selectAllText.setText("取消全选");
            canSelectAll = false;
            selectedIds.clear();
            for (JudgeBean judge : judges) {
                judge.isSelected = true;
                selectedIds.add(judge.msgId);
            }

            int count = selectedIds.size();
            if (count > 0) {
                countText.setText(StringUtils2.formatCountText(this, R.string.message_title, count + ""));
            } else {
                countText.setText(getString(R.string.select_msg));

            }
            adapter.notifyDataSetChanged();

            deleteText.setTextColor(Color.WHITE);
        } else {
            selectAllText.setText("全选");
            canSelectAll = true;
            selectedIds.clear();
            for (JudgeBean judge : judges) {
                judge.isSelected = false;
            }

            int count = selectedIds.size();
            if (count > 0) {
                countText.setText(StringUtils2.formatCountText(this, R.string.message_title, count + ""));
            } else {
                countText.setText(getString(R.string.select_msg));
            }
            adapter.notifyDataSetChanged();

            deleteText.setTextColor(Color.GRAY);
        }
    }

    /**
     * Removal goes through deleteJudgesByIds with ids joined by StringUtils2. Only rows whose
     * isSelected flag is set are then removed locally.
     */
    private void deleteSelected(List<String> ids) {

        MessageService service = new MessageService();
        try {
            service.deleteJudgesByIds(LaiXiApplication.tokenCustomerId,
                    StringUtils2.joinIds(ids),
                    this,
                    new ApiCallback() {
                        @Override
                        public void onSuccess(Object result) {

                            // Stepping i back after a remove keeps the next row, which shifts into
                            // index i, from being skipped.
                            for (int i = 0; i < judges.size(); i++) {
                                if (judges.get(i).isSelected) {
                                    judges.remove(i);
                                    i--;
                                }
                            }
                            // Leaving edit mode here restores the normal title bar and hides the
                            // row checkboxes through updateEditMode.
                            editMode = false;
                            updateEditMode();
                            ToastHelper.showToast(MessageJudgeActivity.this, R.string.toast_delete_success);
                            if (judges.size() == 0) {
                                loadingView.setEmptyData(true,
                                        getString(R.string.not_judge_msg),
                                        false,
                                        "",
                                        true, R.drawable.ic_no_judge);
                                clearButton.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailed(String code, String message) {
                            ToastHelper.showToast(MessageJudgeActivity.this, R.string.toast_net_error_txt);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(this, R.string.toast_net_error_txt);
        }
    }

    /**
     * Applies editMode to the screen: it resets the count text to the select prompt, tells the
     * adapter to show or hide row checkboxes, and swaps the normal and selection title containers
     * and the delete control.
     */
    private void updateEditMode() {
        countText.setText(getString(R.string.select_msg));
        adapter.setCheckBox(editMode);

        unselectContainer.setVisibility(editMode ? View.GONE : View.VISIBLE);
        selectContainer.setVisibility(editMode ? View.VISIBLE : View.GONE);
        deleteText.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position equal to the list size lies past the last judge row and is ignored, which
        // keeps judges.get within range.
        if (position == judges.size()) return;
        if (editMode) {
            JudgeBean judge = judges.get(position);
            // Toggles the row and mirrors the change in selectedIds by msgId; removing by value
            // drops the first matching id.
            judge.isSelected = !judge.isSelected;
            if (judge.isSelected) {
                selectedIds.add(judge.msgId);
            } else {
                selectedIds.remove(judge.msgId);
            }

            int count = selectedIds.size();
            // Three states follow from the count. With every row selected, the control switches to
            // deselecting all; with some selected, it stays select-all; with none selected, the
            // delete text turns gray and the prompt returns.
            if (count == judges.size()) {
                selectAllText.setText("取消全选");
                canSelectAll = false;
                deleteText.setTextColor(Color.WHITE);
                countText.setText(StringUtils2.formatCountText(this, R.string.message_title, count + ""));
            } else if (count > 0) {
                selectAllText.setText("全选");
                canSelectAll = true;
                deleteText.setTextColor(Color.WHITE);
                countText.setText(StringUtils2.formatCountText(this, R.string.message_title, count + ""));
            } else {
                selectAllText.setText("全选");
                canSelectAll = true;
                deleteText.setTextColor(Color.GRAY);
                countText.setText(getString(R.string.select_msg));
            }
            this.adapter.notifyDataSetChanged();
        } else {
            // Outside edit mode, a tap opens UserVideoEvaluateActivity for the judger, passing
            // judgerCustomerId under the customerId key.
            JudgeBean judgeBean = judges.get(position);
            Bundle bd = new Bundle();
            bd.putString("customerId", judgeBean.judgerCustomerId);
            AppUtils.openActivity(context, UserVideoEvaluateActivity.class, bd);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns true in every case, so the long press is always consumed, including past the
        // last row.
        if (position == judges.size()) return true;
        // Only entering edit mode does anything; a long press while already editing leaves the
        // selection as it is.
        if (!editMode) {
            deleteText.setTextColor(Color.GRAY);
            editMode = true;
            // selectedIds is created here, so it exists before any edit-mode tap uses it.
            if (null == selectedIds) {
                selectedIds = new ArrayList<>();
            } else {
                selectedIds.clear();
            }
            updateEditMode();
        }
        return true;
    }
}
