/*
 * Lists comment notices on moments for the signed-in customer, loaded through ContentRepository in
 * pages of pageSize with pull-to-refresh and load-more. initData sets an EmptyLayout as the
 * adapter's empty view and loads page 1. A refresh resets page to 1 and replaces the data, while
 * load-more advances page and appends only items not already shown. Tapping a notice fetches its
 * moment through getFollowPost and opens NewMomentDetailActivity, a long press confirms deleting
 * that notice, and the title bar button clears all notices through ReportApi. initListeners uses
 * emptyLayout and adapter, so it needs initData to have created them first.
 */
package com.fennoren.ziliao.ui.activities.message;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.MessageMomentNoticeAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.MessageMomentCommentBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.message.ReportApi;
import com.fennoren.ziliao.ui.activities.home.NewMomentDetailActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Acts as its own refresh and load-more listener; the refresh path, the load-more path and the
 * failure rollback all share the page field.
 */
public class MessageMomentNoticeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.btn_back)
    ImageButton imgBtnBack;
    @BindView(R.id.tv_title)
    TextView txtTitle;
    @BindView(R.id.tv_right)
    TextView mTitlebarTvSave;
    @BindView(R.id.rv_moment_notice)
    RecyclerView rvMomentNotice;
    @BindView(R.id.swipe_moment_notice)
    SwipeRefreshLayout swipeNotice;

    /**
     * Created in initData and set as the adapter's empty view; its error type, text and image are
     * changed below for load failures and empty results.
     */
    EmptyLayout emptyLayout;
    private MessageMomentNoticeAdapter adapter;
    private ContentRepository request;
    /**
     * The 1-based page to request next: onRefresh resets it, onLoadMoreRequested advances it, and
     * a failed load-more steps it back.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Set when a load-more response appends at least one unseen notice, and reset only when
     * loading continues.
     */
    private boolean hasNewItems = false;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_message_moment_notice);
    }

    @Override
    protected void initViews() {
        super.initViews();
        imgBtnBack.setVisibility(View.VISIBLE);
        txtTitle.setText(R.string.txt_dynamic_comment);
        mTitlebarTvSave.setText(getString(R.string.clear_notice));

        // The recycler and refresh setup go through shared AppUtils helpers, with this activity as
        // the refresh listener.
        AppUtils.setupRecyclerWithDecoration(rvMomentNotice, new LinearLayoutManager(context), new HSpacesItemDecoration(2));
        AppUtils.setupRefresh(swipeNotice, this);
    }

    @Override
    protected void initData() {
        super.initData();
        emptyLayout = new EmptyLayout(context);
        request = new ContentRepository();
        // Starts with null data and is filled by the first loadNotices response.
        adapter = new MessageMomentNoticeAdapter(context, null);
        adapter.setOnLoadMoreListener(this, rvMomentNotice);
        rvMomentNotice.setAdapter(adapter);
        adapter.setEmptyView(emptyLayout);

        page = 1;
        // The first load runs as a refresh, with isLoadMore false, so it replaces whatever the
        // adapter holds.
        loadNotices(false);
        fetchBaseUrl();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Tapping the empty layout retries the first page.
        emptyLayout.setOnLayoutClickListener(this::onEmptyLayoutClick);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // A blocking loading indicator covers the detail request and is dismissed on both
                // success and failure.
                showLoading("正在请求中...");
                // Looks up the tapped notice by position in the adapter's data and requests its
                // moment by actionId, sending the current latitude and longitude text.
                request.getFollowPost(LaiXiApplication.tokenCustomerId, "", ((MessageMomentCommentBean) MessageMomentNoticeActivity.this.adapter.getData().get(position)).actionId, AppConfigUtil.getLatitudeText() + "", AppConfigUtil.getLongitudeText(), MessageMomentNoticeActivity.this, new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onDetailLoaded((HomeFollowPostBean) result);
                    }

                    public void onDetailLoaded(HomeFollowPostBean detailBean) {
                        dismissLoading();
                        // Opens the moment detail with the fetched bean and the list position.
                        NewMomentDetailActivity.start(context, detailBean, false, position);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        dismissLoading();
                        // Concatenating with an empty string turns a null message into the text
                        // "null" instead of passing null.
                        ToastHelper.showToast(context, message + "");
                    }
                });
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Deletion happens only after the confirm dialog's positive button. The position
                // captured here is used for both the msgId lookup and the later adapter.remove.
                DialogUtils.showConfirmDialog(context,
                        "确定删除当前通知消息?",
                        "确定",
                        "取消", new DialogCallback() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                deleteNotice(((MessageMomentCommentBean) MessageMomentNoticeActivity.this.adapter.getData().get(position)).msgId, position);
                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                            }
                        });
                // Returns true, so the long press is consumed.
                return true;
            }
        });
    }

    /**
     * Reloads page 1 as a refresh and sets the empty layout to error type 2 while the request
     * runs; the click is also reported to the Sensors Data tracker.
     */
    @SensorsDataInstrumented
    private void onEmptyLayoutClick(View v) {
        loadNotices(false);
        emptyLayout.setErrorType(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * ButterKnife binds this to the back and clear buttons; clearing all notices needs
     * confirmation first.
     */
    @OnClick({R.id.btn_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_right:
                DialogUtils.showConfirmDialog(context,
                        "确定清空当前通知消息?",
                        "确定",
                        "取消", new DialogCallback() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                deleteAllNotices();
                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                            }
                        });
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 and replaces the list with the response.
        page = 1;
        loadNotices(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the request and is rolled back if that request fails.
        page++;
        loadNotices(true);
    }

    private void deleteAllNotices() {
        try {
            // Sends the clear request through ReportApi. On success, the adapter data is dropped,
            // the empty layout shows the no-comment text and image, and the clear button is
            // hidden.
            new ReportApi().clearReports(LaiXiApplication.tokenCustomerId, this, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    onClearSuccess((String) result);
                }

                public void onClearSuccess(String ret) {
                    adapter.setNewData(null);
                    // Without an empty layout, the data is still cleared, but the empty state and
                    // hiding the button are skipped.
                    if (emptyLayout == null) return;
                    emptyLayout.setErrorType(3);
                    emptyLayout.setNotifyInfo(getString(R.string.txt_no_comment_now));
                    emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                    mTitlebarTvSave.setVisibility(View.GONE);
                }

                @Override
                public void onFailed(String code, String message) {
                    ToastHelper.showToast(MessageMomentNoticeActivity.this.context, AppConfigUtil.netErrorTips);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(context, AppConfigUtil.netErrorTips);
        }
    }

    /**
     * Deletes one notice by msgId. Only on success is the row at position removed, and an emptied
     * list switches to the no-comment state and hides the clear button.
     */
    private void deleteNotice(String msgId, int position) {
        ReportApi reportApi = new ReportApi();
        try {
            reportApi.deleteReportsByIds(LaiXiApplication.tokenCustomerId,
                    msgId,
                    this,
                    new ApiCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            onDeleteSuccess((String) result);
                        }

                        public void onDeleteSuccess(String ret) {
                            adapter.remove(position);
                            if (adapter.getData().size() == 0) {
                                emptyLayout.setErrorType(3);
                                emptyLayout.setNotifyInfo(getString(R.string.txt_no_comment_now));
                                emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                                mTitlebarTvSave.setVisibility(View.GONE);
                            }
                            ToastHelper.showToast(MessageMomentNoticeActivity.this.context, R.string.toast_delete_success);
                        }

                        @Override
                        public void onFailed(String code, String message) {
                            ToastHelper.showToast(MessageMomentNoticeActivity.this.context, R.string.toast_net_error_txt);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(context, R.string.toast_net_error_txt);
        }
    }

    private void fetchBaseUrl() {
        request.getStringById(LaiXiApplication.tokenCustomerId, this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onBaseUrlLoaded((BaseUrlBean) result);
            }

            public void onBaseUrlLoaded(BaseUrlBean<String> baseUrlBean) {
            }

            @Override
            public void onFailed(String code, String message) {
            }
        });
    }

    /**
     * Loads the current page with pageSize, and isLoadMore picks the path: false replaces the
     * adapter's data and true appends. Example: a refresh returning 12 items with pageSize 20 ends
     * load-more at once, while 20 items enable it.
     */
    private void loadNotices(final boolean isLoadMore) {
        request.getMessageComments(LaiXiApplication.tokenCustomerId, page + "", pageSize + "", this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onNoticesLoaded((List<MessageMomentCommentBean>) result);
            }

            public void onNoticesLoaded(List<MessageMomentCommentBean> notices) {
                if (!isLoadMore) {
                    adapter.getData().clear();
                    adapter.getData().addAll(notices);

                    if (adapter.getData().size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.setEnableLoadMore(true);
                    }
                    // Passes the same list back so the adapter redraws with the replaced contents.
                    adapter.setNewData(adapter.getData());
                    if (emptyLayout != null)
                        swipeNotice.setRefreshing(false);
                    // The clear button is shown only when the refreshed list has rows; this path
                    // does not hide it when the list is empty.
                    if (mTitlebarTvSave != null && adapter.getData().size() > 0)
                        mTitlebarTvSave.setVisibility(View.VISIBLE);
                } else {
                    // only append items that are not already shown
                    for (int i = 0; i < notices.size(); i++) {
                        // Membership is tested with contains, so the beans' equals decides what
                        // counts as already shown.
                        if (!adapter.getData().contains(notices.get(i))) {
                            hasNewItems = true;
                            adapter.getData().add(notices.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // Load-more ends when nothing new was appended or the page came back short;
                    // for example, 20 returned items that are all already shown end loading.
                    // Otherwise the flag is reset for the next round.
                    if (!hasNewItems || notices.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        hasNewItems = false;
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailed(String code, String message) {
                // A refresh failure stops the spinner and fills the empty layout: code "10002"
                // gets the no-comment text and image, and any other code gets error type 1.
                if (!isLoadMore) {
                    if (swipeNotice != null)
                        swipeNotice.setRefreshing(false);
                    if (code.equals("10002")) {
                        if (emptyLayout != null) {
                            emptyLayout.setErrorType(3);
                            emptyLayout.setNotifyInfo(getString(R.string.txt_no_comment_now));
                            emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                        }
                    } else {
                        if (emptyLayout != null)
                            emptyLayout.setErrorType(1);
                    }
                } else {
                    // During load-more, code "10002" ends loading and keeps page advanced. Other
                    // codes step page back so a retry asks for the same page.
                    if (code.equals("10002")) {
                        adapter.loadMoreEnd();
                    } else {
                        page--;
                        adapter.loadMoreFail();
                    }
                }
            }
        });
    }
}
