/*
 * Lists the user's call records of one call type in a pull-to-refresh list that loads page by
 * page, and opens a profile or the edit screen from an entry. refreshCallLogs reloads page 1 and
 * replaces the shared callRecords list. Load-more requests go through loadNextPage and
 * requestCallLogs, which append only records not already held. pageIndex and loadedPage together
 * decide which page is asked for next, and both request callbacks drive the adapter's load-more
 * state. Refreshes are triggered by resume, lazy load, swipe, the empty layout, reloadFromTop and
 * a deletion event; setting up the view also posts the customer id to the call-log read URL.
 */
package com.fennoren.ziliao.ui.fragments.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CallRecordsAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.CallRecordBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.chat.ChatListApi;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.message.LiveCallLogEditActivity;
import com.fennoren.ziliao.ui.activities.web.WebActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.ui.widgets.spannable.SpannableClickable;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;

public class CallRecordsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.springView_call_log)
    SwipeRefreshLayout mSplvCallLog;
    @BindView(R.id.plv_call_log)
    RecyclerView mPlvCallLog;
    @BindView(R.id.img_notify_close)
    ImageView mImageClose;
    @BindView(R.id.txt_notify)
    TextView mTxtNotity;
    @BindView(R.id.ll_tips_container)
    LinearLayout mLlContainer;
    @BindView(R.id.home_near_by_empty_layout)
    EmptyLayout mEmptyLayout;

    /**
     * This list is shared with the adapter: it is passed to the constructor and to every
     * setNewData call, so click positions index straight into it.
     */
    private List<CallRecordBean> callRecords;
    private ChatListApi callLogApi;
    private CallRecordsAdapter adapter;
    private String callType;
    /**
     * pageIndex is the page to request. loadedPage is set to 1 by each refresh and raised to
     * pageIndex in loadNextPage. It stays 0 until a refresh gets past its early return, and
     * onResume relies on that.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int loadedPage = 0;// 已加载的page
    /**
     * Set while a page is being appended if any record in it is new, and reset after each append.
     */
    private boolean hasNewItems = false;

    public static Fragment newInstance(String callType) {
        Bundle bundle = new Bundle();
        CallRecordsFragment callFragment = new CallRecordsFragment();
        bundle.putString("type", callType);
        callFragment.setArguments(bundle);
        return callFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calllog_tips, null);
    }

    @Override
    protected void initView() {
        updateNotifyTip();
        callLogApi = new ChatListApi();
        // lazyLoaded is an inherited flag; it is set here only when user info is already present.
        if (LaiXiApplication.ub != null)
            lazyLoaded = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            callType = bundle.getString("type");
        }

        mPlvCallLog.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPlvCallLog.addItemDecoration(new HSpacesItemDecoration(3));
        callRecords = new ArrayList<>();
        adapter = new CallRecordsAdapter(callRecords, R.layout.item_call_list, context);
        mPlvCallLog.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mPlvCallLog);
        adapter.setOnItemLongClickListener(this);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        AppUtils.setupRefresh(mSplvCallLog, this);
        markCallLogRead();
    }

    private void markCallLogRead() {
        Map<String, String> params = new HashMap<>(1);
        params.put("customerId", LaiXiApplication.tokenCustomerId);

        // Fire-and-forget: errors are ignored and the response is only logged, so the list loads
        // whether or not this request succeeds.
        BaseRequest.postAsync(ApiUrls.emptyCallLogIsReadUrl(), params, this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                LogUtil.log("通话记录设置为已读  " + s);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mImageClose.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
        // Tapping the empty layout retries a refresh and sets error type 2 at once; the refresh
        // callbacks later dismiss the layout or set another type.
        mEmptyLayout.setOnLayoutClickListener(view -> {
            refreshCallLogs();
            mEmptyLayout.setErrorType(2);
        });
    }

    @Override
    protected void handleClick(View view) {
        switch (view.getId()) {
            case R.id.img_notify_close:
                mLlContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only while no refresh has got past its early return, for example when user
        // info was missing on an earlier pass. Later resumes keep the current list.
        if (loadedPage == 0)
            refreshCallLogs();
    }

    @Override
    protected void onLazyLoad() {
        refreshCallLogs();
    }

    @Override
    public void onRefresh() {
        refreshCallLogs();
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page is fetched one second after the adapter asks for it.
        mPlvCallLog.postDelayed(this::loadNextPage, 1000);
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // After a refresh, pageIndex and loadedPage are both 1, so the first call takes the else
        // branch and asks for page 2. A full page 2 raises pageIndex to 3 in appendResults. The
        // next call then finds 3 > 1, sets loadedPage to 3 and asks for page 3 without
        // incrementing again.
        if (pageIndex > loadedPage) {
            loadedPage = pageIndex;
        } else {
            pageIndex++;
        }
        requestCallLogs();
    }

    /**
     * 加载下一页的记录
     */
    private void requestCallLogs() {
        try {
            callLogApi.queryCallRecords(LaiXiApplication.tokenCustomerId, pageIndex + "", pageSize + "", callType, this, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    appendResults((List<CallRecordBean>) obj);
                }

                private void appendResults(List<CallRecordBean> loadCallRecords) {
                    // Only a full page of 20 records moves pageIndex on. After a short page,
                    // loadNextPage may ask for the same page again, and the contains check below
                    // drops the records already held.
                    if (loadCallRecords.size() == pageSize) {
                        pageIndex++;
                    }
                    List<CallRecordBean> newAddRecords = new ArrayList<>();
                    for (int i = 0; i < loadCallRecords.size(); i++) {
                        // contains relies on CallRecordBean equality, so a record already in the
                        // list is neither added nor counted as new.
                        if (!callRecords.contains(loadCallRecords.get(i))) {
                            hasNewItems = true;
                            newAddRecords.add(loadCallRecords.get(i));// 需要添加的
                            callRecords.add(loadCallRecords.get(i));
                        }
                    }
                    if (adapter != null)
                        adapter.setNewData(callRecords);

                    // A page that adds nothing ends load-more, even if it is a full page of
                    // records that are already known.
                    if (!hasNewItems) {
                        adapter.loadMoreEnd();
                    } else if (adapter != null)
                        adapter.loadMoreComplete();
                    hasNewItems = false;
                }

                @Override
                public void onFailed(String code, String msg) {
                    pageIndex--;
                    if (!isAdded())
                        return;
                    if (code.equals("10002")) {
                        if (isAdded())
                            adapter.loadMoreEnd();
                    } else {
                        if (isAdded())
                            adapter.loadMoreFail();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从头重新加载列表数据
     */
    public void refreshCallLogs() {
        // Returns when user info is missing or the views are not bound yet, leaving pageIndex and
        // loadedPage untouched.
        if (LaiXiApplication.ub == null || mLlContainer == null)
            return;

        pageIndex = 1;
        // Setting both to 1 makes the next loadNextPage ask for page 2.
        loadedPage = pageIndex;
        mSplvCallLog.setRefreshing(true);
        try {
            callLogApi.queryCallRecords(LaiXiApplication.tokenCustomerId, pageIndex + "", pageSize + "", callType, this, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    refreshResults((List<CallRecordBean>) obj);
                }

                private void refreshResults(List<CallRecordBean> list) {
                    // The first page replaces everything held, including records added by earlier
                    // load-more calls.
                    callRecords.clear();
                    callRecords.addAll(list);
                    adapter.setNewData(callRecords);

                    if (mSplvCallLog != null) {
                        mSplvCallLog.setRefreshing(false);
                    }
                    // A page shorter than 20 records means there is nothing after it, so load-more
                    // ends; a full page turns load-more on.
                    if (list.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.setEnableLoadMore(true);
                    }

                    if (mEmptyLayout != null)
                        mEmptyLayout.dismiss();
                }

                @Override
                public void onFailed(String code, String msg) {
                    if (mSplvCallLog != null) {
                        mSplvCallLog.setRefreshing(false);
                    }

                    // The spinner is stopped before the isAdded check; getResources below needs
                    // the fragment to be attached.
                    if (!isAdded())
                        return;
                    // Code 10002 shows the no-call-log message and image. Every other failure
                    // shows error type 1, whether or not records are already loaded, and then a
                    // network-error toast.
                    if (code.equals("10002")) {
                        if (mEmptyLayout != null) {
                            mEmptyLayout.setErrorType(3);
                            mEmptyLayout.setNotifyInfo(getResources().getString(R.string.no_calllog));
                            mEmptyLayout.setInfoImg(R.drawable.ic_no_friend);
                        }
                    } else {
                        if (callRecords == null || callRecords.size() == 0) {
                            if (mEmptyLayout != null)
                                mEmptyLayout.setErrorType(1);
                        } else {
                            if (mEmptyLayout != null)
                                mEmptyLayout.setErrorType(1);
                        }
                        if (isAdded())
                            ToastHelper.showToast(context, getResources().getString(R.string.toast_net_error_txt));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * EventBus subscriber: any call-log deletion event reloads the list from page 1.
     */
    @Subscribe
    public void deleteCallLogEvent(Event.DeleteCallLogEvent event) {
        LogUtil.log("===========onActivityResult===REQUEST_EDIT_CALL_LOG=========");
        refreshCallLogs();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes callRecords, which is the adapter's own data list.
        bundle.putString("customerId", callRecords.get(position).targetId);
        AppUtils.openActivity(getActivity(), PersonalHomePagerActivity.class, bundle);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), LiveCallLogEditActivity.class)
                .putExtra("type", callType);
        // Started through the host activity, so the result for request code 18 is delivered to the
        // activity's onActivityResult. Returning true consumes the long press.
        getActivity().startActivityForResult(intent, 18);
        return true;
    }


    /**
     * Chooses the tip from the user's sex. Ladies get two strings, with the second one blue,
     * underlined and linking to the safety guide page; others get a single plain string. With no
     * user info, the tip is hidden.
     */
    private void updateNotifyTip() {
        if (LaiXiApplication.ub != null && mTxtNotity != null) {
            mTxtNotity.setVisibility(View.VISIBLE);
            if (LaiXiApplication.isLady(LaiXiApplication.ub.sex)) {
                CharSequence notifyText = new SpanUtils()
                        .append((CharSequence) getString(R.string.txt_lady_notify))
                        .append((CharSequence) getString(R.string.txt_lady_notify_append))
                        .setForegroundColor(Color.BLUE)
                        .setUnderline()
                        .setClickSpan(new SpannableClickable() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View view) {
                                WebActivity.startWeb(context, ApiUrls.safetyGuideUrl());
                            }
                        })
                        .create();
                mTxtNotity.setText(notifyText);
                // LinkMovementMethod is required for the click span to receive taps.
                mTxtNotity.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                mTxtNotity.setText(R.string.txt_man_notify);
            }
        } else {
            if (mTxtNotity != null)
                mTxtNotity.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls to the top only when there is data, then reloads page 1 through onRefresh.
     */
    public void reloadFromTop() {
        if (adapter != null && adapter.getData().size() > 0)
            mPlvCallLog.scrollToPosition(0);
        onRefresh();
    }
}
