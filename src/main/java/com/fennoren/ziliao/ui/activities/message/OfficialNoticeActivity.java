/*
 * Shows the list of official notices in a RecyclerView, fetching them all in one request once
 * setup finishes, and marks them read on the server in comma-separated batches. initData builds
 * the request, the list and the adapter. onAfterInitData then attaches the adapter, inflates the
 * loading, empty and error views and starts loadNotices, whose success appends to the notices list
 * and hands it to the adapter. markRead is the one server path for read state, used by the
 * mark-all button, by an automatic pass over notices without an image, and by tapping an item. A
 * saved preference flag decides whether the tip banner shows.
 */
package com.fennoren.ziliao.ui.activities.message;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.OfficialNoticeAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.OfficialNoticeBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.client.message.notice.NoticeRequest;
import com.fennoren.ziliao.ui.activities.web.WebActivity;
import com.fennoren.ziliao.ui.widgets.CustomOfficialLoadMoreView;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 官方通知
 */

public class OfficialNoticeActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_official_notice)
    RecyclerView mRvOfficialNotice;
    @BindView(R.id.btn_back)
    ImageButton titlebarImgBtnBack;
    @BindView(R.id.tv_title)
    TextView txtTitlebarTitle;
    @BindView(R.id.btn_right)
    ImageButton imgBtnAllRead;
    /**
     * Tip banner, kept hidden once the preference official_message_read_flag is true.
     */
    @BindView(R.id.rl_official_notice_tip)
    RelativeLayout rlOfficialNoticeTip;

    /**
     * Notices as received, in the order passed to the adapter; the mark-read loops and the item
     * click handler index it with the same positions as noticeAdapter.getData().
     */
    private List<OfficialNoticeBean> notices;
    private OfficialNoticeAdapter noticeAdapter;
    private NoticeRequest noticeRequest;

    /**
     * State views used as the adapter's empty view: loading while a request runs, then empty or
     * error on failure. All three stay null until isTranslucentActivity runs.
     */
    private View emptyView;
    private View errorView;
    private View loadingView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_official_notice);
    }

    /**
     * Needs no extras because the notices are fetched when the screen opens.
     */
    public static void start(Context activity) {
        Intent intent = new Intent(activity, OfficialNoticeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses mRvOfficialNotice and imgBtnAllRead, so the views must already be bound; the
        // adapter made here is attached to the RecyclerView later, in onAfterInitData.
        noticeRequest = new NoticeRequest();
        notices = new ArrayList<>();
        noticeAdapter = new OfficialNoticeAdapter(currentActivity, notices);
        noticeAdapter.setOnLoadMoreListener(this, mRvOfficialNotice);
        noticeAdapter.setLoadMoreView(new CustomOfficialLoadMoreView());
        imgBtnAllRead.setVisibility(View.VISIBLE);
        imgBtnAllRead.setImageResource(R.drawable.ic_official_msg_read);
        imgBtnAllRead.setOnClickListener(this::markAllRead);

        // Applies the saved banner state and sets the banner's dismiss click.
        clearFixedOrientation();
    }

    @SensorsDataInstrumented
    private void markAllRead(View view) {
        Analytics.trackButtonClick("全部设为已读图标","消息-通知-官方通知");
        noticeAdapter.getData();
        if (noticeAdapter.getData().size() == 0) {
            ToastHelper.showToast(currentActivity, "暂无未读消息");
            // The early return skips the tracking call at the end, so the click is tracked here
            // too.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        rlOfficialNoticeTip.setVisibility(View.GONE);
        // The flag is saved before the dialog is answered, so the banner stays hidden even if the
        // user picks 否.
        PrefsHelper.putBoolean(currentActivity, "official_message_read_flag", true);
        DialogUtils.showConfirmDialog(currentActivity, "温馨提示",
                "是否全部设为已读", "是", "否", new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Collects the mass_id of each notice not yet read while setting every
                        // loaded item to read locally, so the list redraws at once without waiting
                        // for the server.
                        StringBuilder unreadIds = new StringBuilder();
                        for (int i = 0; i < notices.size(); i++) {
                            OfficialNoticeBean notice = notices.get(i);
                            if (notice.isRead != 1) {
                                unreadIds.append(notice.mass_id).append(",");
                            }
                            noticeAdapter.getData().get(i).isRead = 1;
                        }
                        noticeAdapter.notifyDataSetChanged();
                        // Drops the trailing comma: ids 7 and 9 give "7,9," which becomes "7,9".
                        if (unreadIds.length() > 1) {
                            unreadIds.delete(unreadIds.length() - 1, unreadIds.length());
                        }
                        // Nothing is sent when every notice was already read.
                        if (TextUtils.isEmpty(unreadIds.toString())) {
                            return;
                        }
                        // Position -2 makes markRead show a loading dialog and a result toast.
                        markRead(unreadIds.toString(), -2);
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void clearFixedOrientation() {
        // The flag defaults to false, so the banner shows until the user taps it or uses mark-all;
        // both save true.
        boolean isRead = PrefsHelper.getBooleanWithDefault(currentActivity,
                "official_message_read_flag",
                false);
        rlOfficialNoticeTip.setVisibility(isRead ? View.GONE : View.VISIBLE);

        rlOfficialNoticeTip.setOnClickListener(v -> {
            rlOfficialNoticeTip.setVisibility(View.GONE);
            PrefsHelper.putBoolean(currentActivity, "official_message_read_flag",
                    true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void isTranslucentActivity() {
        // Inflated against the RecyclerView's parent without attaching, so the adapter can host
        // them as its empty view; tapping the empty or error view retries loadNotices.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRvOfficialNotice.getParent(),
                false);
        emptyView.setOnClickListener(this::reloadOnEmptyClick);
        errorView = getLayoutInflater().inflate(R.layout.layout_load_error,
                (ViewGroup) mRvOfficialNotice.getParent(), false);
        errorView.setOnClickListener(this::reloadOnErrorClick);
        loadingView = getLayoutInflater().inflate(R.layout.loading_view,
                (ViewGroup) mRvOfficialNotice.getParent(), false);
    }

    @SensorsDataInstrumented
    private void reloadOnErrorClick(View v) {
        loadNotices();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void reloadOnEmptyClick(View v) {
        loadNotices();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onAfterInitData() {
        super.onAfterInitData();
        titlebarImgBtnBack.setVisibility(View.VISIBLE);
        txtTitlebarTitle.setText("来惜官方通知");
        AppUtils.setupRecyclerWithDecoration(mRvOfficialNotice,
                new LinearLayoutManager(currentActivity), new HSpacesItemDecoration(0));
        mRvOfficialNotice.setAdapter(noticeAdapter);
        isTranslucentActivity();
        loadNotices();
    }

    private void loadNotices() {
        // The loading view fills the list until the callback swaps in data, the empty view or the
        // error view.
        if (noticeAdapter != null) {
            noticeAdapter.setEmptyView(loadingView);
        }

        // Fetches every official notice for LaiXiApplication.tokenCustomerId in one call.
        noticeRequest.getOfficialNotices(LaiXiApplication.tokenCustomerId,
                this, new ApiCallback<List<OfficialNoticeBean>>() {
                    @Override
                    public void onSuccess(List<OfficialNoticeBean> data) {
                        handleNotices(data);

                    }

                    public void handleNotices(List<OfficialNoticeBean> data) {
                        // Results are appended to notices rather than replacing its contents.
                        notices.addAll(data);
                        noticeAdapter.setNewData(notices);
                        // loadMoreEnd marks the list as complete, which is why onLoadMoreRequested
                        // can stay empty.
                        noticeAdapter.loadMoreEnd();

                        // Notices without an image are marked read as soon as they load.
                        markNoImageItemsRead();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // A failure before isTranslucentActivity has run shows nothing new. Code
                        // "10002" shows the empty view and any other code shows the error view;
                        // both retry on tap.
                        if (emptyView != null) {
                            if ("10002".equals(code)) {
                                noticeAdapter.setEmptyView(emptyView);
                            } else {
                                noticeAdapter.setEmptyView(errorView);
                            }
                        }
                    }
                });
    }

    /**
     * Marks as read each notice whose img_url is empty, locally at once and on the server in one
     * batch with position -1, which shows no loading or toast. Notices already flagged read are
     * included again, since isRead is not checked.
     */
    private void markNoImageItemsRead() {
        StringBuilder unreadIds = new StringBuilder();
        for (int i = 0; i < notices.size(); i++) {
            OfficialNoticeBean notice = notices.get(i);
            if (TextUtils.isEmpty(notice.img_url)) {
                unreadIds.append(notice.mass_id).append(",");
                noticeAdapter.getData().get(i).isRead = 1;
            }
        }
        noticeAdapter.notifyDataSetChanged();
        if (unreadIds.length() > 1) {
            unreadIds.delete(unreadIds.length() - 1, unreadIds.length());
        }
        if (TextUtils.isEmpty(unreadIds.toString())) {
            return;
        }
        markRead(unreadIds.toString(), -1);
    }

    /**
     * position -1: silent batch update, -2: "mark all" with loading and toast,
     * otherwise the adapter position of the single notice to update.
     */
    private void markRead(String unreadIds, int position) {
        // Only the mark-all path blocks the screen with a loading dialog.
        if (position == -2) {
            showLoading("正在提交中...");
        }
        // unreadIds holds one mass_id or several joined by commas.
        noticeRequest.markNoticesRead(LaiXiApplication.tokenCustomerId,
                unreadIds + "", this, new ApiCallback<BaseUrlBean<Object>>() {
                    @Override
                    public void onSuccess(BaseUrlBean<Object> data) {
                        handleSuccess(data);
                    }

                    public void handleSuccess(BaseUrlBean<Object> data) {
                        dismissLoading();
                        // A single tapped item is set read and redrawn only after the server
                        // confirms; both batch paths set their items read before the call.
                        if (position != -1 &&
                                position != -2
                                ) {
                            noticeAdapter.getData().get(position).isRead = 1;
                            noticeAdapter.notifyItemChanged(position);
                        }
                        if (position == -2) {
                            ToastHelper.showToast(currentActivity, "已全部设为已读");
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Failure is silent except for mark-all, which shows the server message;
                        // read flags already set locally are kept.
                        if (position == -2) {
                            ToastHelper.showToast(currentActivity, msg);
                        }
                        dismissLoading();
                    }
                });
    }

    /**
     * Left empty: all notices arrive in the first request and loadMoreEnd is called right after.
     */
    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    protected void onFinishInit() {
        super.onFinishInit();
        // Item child clicks are wired only at the end of setup.
        noticeAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClicked(adapter, view, position));
    }

    private void onItemChildClicked(BaseQuickAdapter adapter, View view, int position) {
        // Both the picture and the view-now text open the notice's msg_url in WebActivity with
        // activity type "3", then mark that single notice read by its adapter position.
        switch (view.getId()) {
            case R.id.img_official_pic:
                //跳转
            case R.id.txt_official_view_now:
                // Reached from the picture case too, which has no break and falls through.
                Intent intent = new Intent(currentActivity, WebActivity.class);
                intent.putExtra(ApiUrls.urlKey, notices.get(position).msg_url);
                intent.putExtra(ApiUrls.activityTypeKey, "3");
                startActivity(intent);
                markRead(notices.get(position).mass_id, position);
                break;
        }
    }
}
