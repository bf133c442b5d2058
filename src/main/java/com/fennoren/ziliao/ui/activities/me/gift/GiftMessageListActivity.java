/*
 * Pages through gift notification messages in a linear list, twenty per request, appending each
 * page and asking for the next one when the adapter requests more. After every successful page
 * that leaves rows present, it sends the ids of entries still at status 0 to the service with
 * status 1, marks all local rows as 1, and posts "UNREAD_CLEAR" on EventBus. The right-hand title
 * button is visible only while rows exist. It asks for confirmation in a dialog, then sends the
 * same call with status 2, which empties the list.
 */
package com.fennoren.ziliao.ui.activities.me.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.GiftMessageAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.GiftUnReadBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.GiftApi;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.jakewharton.rxbinding2.view.RxView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class GiftMessageListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page requested next, starting at 1; onLoadMoreRequested increments it before loading, and a
     * failed load past page 1 rolls it back so the same page is retried.
     */
    private int pageIndex = 1;
    /**
     * Also the last-page threshold: a returned page shorter than this ends load-more.
     */
    private int pageSize = 20;

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private GiftApi giftApi;
    private GiftMessageAdapter adapter;
    private EmptyLayout emptyLayout;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GiftMessageListActivity.class));
    }

    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_gift_message_list);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("礼品通知");
        mTvRight.setText("清空");
        emptyLayout = new EmptyLayout(this);
        giftApi = new GiftApi();
        // Starts with no data; rows arrive only through loadMessages, which appends them.
        adapter = new GiftMessageAdapter(null);
        AppUtils.setupRecyclerWithDecoration(mRecyclerView,
                new LinearLayoutManager(this), new HSpacesItemDecoration(2));
        mRecyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setEmptyView(emptyLayout);
        // Requests page 1 right away.
        loadMessages();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        RxView.clicks(mBtnBack).subscribe(this::onBackClick);
        RxView.clicks(mTvRight).subscribe(this::onClearClick);
        emptyLayout.setOnLayoutClickListener(this::onEmptyLayoutClick);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    private void onBackClick(Object obj) throws Exception {
        onBackPressed();
    }

    private void onClearClick(Object obj) throws Exception {
        // With no rows the click does nothing and no dialog opens.
        if (adapter.getData().size() != 0) {
            new MaterialDialog.Builder(mContext)
                    .cancelable(true)
                    .content("确定清空已读消息列表?")
                    .positiveText("确定")
                    .negativeText("取消")
                    .autoDismiss(true)
                    .onPositive((dialog, which) -> onClearConfirmed(dialog, which))
                    .onNegative((dialog, which) -> onClearCancelled(dialog, which))
                    .build()
                    .show();
        }
    }

    private void onClearConfirmed(MaterialDialog dialog, DialogAction which) {
        // Status 2 makes the callback in markMessagesRead empty the adapter and hide the clear
        // button once the server replies.
        markMessagesRead(2);
        dialog.dismiss();
    }

    private static void onClearCancelled(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    @SensorsDataInstrumented
    private void onEmptyLayoutClick(View view){
        // Requests the current pageIndex again and appends whatever it returns.
        loadMessages();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void loadMessages() {
        giftApi.loadGiftUnReadPage(pageIndex, pageSize, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleMessages((BaseUrlBean<GiftUnReadBean>) data);
            }

            public void handleMessages(BaseUrlBean<GiftUnReadBean> data) {
                // If any level of the response is null, appending and load-more updates are
                // skipped, but the steps below still run.
                if(data != null && data.data != null && data.data.getMsgs() != null ) {
                    adapter.addData(data.data.getMsgs());
                    // Example with pageSize 20: a page of 20 rows keeps load-more open, while a
                    // page of 7 marks the end.
                    if (data.data.getMsgs().size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // Runs after every successful page while rows exist, so rows from earlier pages
                // are scanned again; only their status-0 ids are sent.
                if (adapter.getData().size() != 0) {
                    markMessagesRead(1);
                }
                updateClearButton();
                showEmptyHint();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // Failure marks load-more as failed and switches the empty layout to type 1.
                adapter.loadMoreFail();
                emptyLayout.setErrorType(1);
                // Undoes the increment from onLoadMoreRequested so the next request asks for the
                // same page; page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }

    /**
     * Only configures text and state; the layout is already the adapter's empty view from
     * initView.
     */
    private void showEmptyHint() {
        emptyLayout.setNoDataContent("暂无未读消息");
        emptyLayout.setErrorType(3);
        emptyLayout.setInfoImg(0);
    }

    /**
     * Collects ids of rows with status 0 into a set, so duplicate ids are sent once. The set's
     * toString form, minus its brackets, becomes a comma-and-space separated string; for example,
     * ids 4 and 9 give "4, 9" in HashSet order. With no unread rows the string is empty, but the
     * request is still sent.
     */
    public void markMessagesRead(int status) {
        Set<Object> unreadIds = new HashSet<>();
        for (GiftUnReadBean.GiftMessageBean message : adapter.getData()) {
            if (message.getStatus() == 0)
                unreadIds.add(message.getMsgID());
        }
        // "[a, b, c]" -> "a, b, c"
        String ids = unreadIds.toString();
        giftApi.markGiftRead(
                ids.substring(1, ids.length() - 1),
                status,
                this, new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleMarkResult((BaseUrlBean<GiftUnReadBean>) data);
                    }

                    public void handleMarkResult(BaseUrlBean<GiftUnReadBean> data) {
                        // Status 2 empties the list and hides the button; any other status marks
                        // every local row as 1 without reloading and notifies EventBus subscribers
                        // with "UNREAD_CLEAR".
                        if (status == 2) {
                            adapter.setNewData(null);
                            updateClearButton();
                        } else {
                            for (GiftUnReadBean.GiftMessageBean message : adapter.getData()) {
                                message.setStatus(1);
                            }
                            EventBus.getDefault().post("UNREAD_CLEAR");
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances before loading; the failure path in loadMessages undoes this.
        pageIndex++;
        loadMessages();
    }

    /**
     * Shows the clear button only while the adapter has rows; called after each page load and
     * after a confirmed clear.
     */
    public void updateClearButton() {
        if (adapter.getData().size() > 0) {
            mTvRight.setVisibility(View.VISIBLE);
        } else {
            mTvRight.setVisibility(View.GONE);
        }
    }
}
