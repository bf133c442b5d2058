/*
 * Shows the user's live income and a paged bill list for a chosen month, with a header holding the
 * total, a month selector and a withdraw button. refreshData and onLoadMoreRequested both set
 * pageIndex and isLoadingMore and then call requestBills. Its callback either replaces or appends
 * rows, decides whether more pages exist from the page size, and stores the response for the
 * withdraw check. Picking a month or tapping the empty view calls resetList, which clears the rows
 * and reloads page one. A WithdrawalSuccess event reloads page one as well.
 */
package com.fennoren.ziliao.ui.activities.live.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DatePicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.InComeAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.InComeBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.service.LiveApi;
import com.fennoren.ziliao.ui.activities.me.BillingDetailsActivity;
import com.fennoren.ziliao.ui.activities.me.CashActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.NumberUtils;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @id 直播账单页面
 */
@SuppressLint("WrongConstant")
public class LiveInComeAndExpenseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private InComeAdapter incomeAdapter;
    /**
     * Decides whether showIncome appends or replaces rows, and whether onFailed steps pageIndex
     * back; only refreshData clears it.
     */
    private boolean isLoadingMore;

    private EmptyLayout emptyLayout;

    /**
     * A returned page holding fewer rows than this is taken as the last page.
     */
    private final int pageSize = 16;
    /**
     * 1-based; refreshData resets it to 1 and load-more advances it by one.
     */
    private int pageIndex = 1;

    /**
     * The last successful response; the withdraw button reads its liveGains.
     */
    private InComeBean incomeBean;
    private TextView incomeAmountView;

    private TextView dateView;
    /**
     * The month sent as searchMonth, in year-dash-two-digit-month form; it changes when a month is
     * picked.
     */
    private String currentMonth;
    /**
     * Set only once, from today's date in initHeaderView, so the picker's range end and its
     * preselected month stay at the current month even after another month is picked.
     */
    private int selectedYear;
    private int selectedMonth;

    public static void start(Context context){
        context.startActivity(new Intent(context, LiveInComeAndExpenseActivity.class));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_live_income_and_expense_layout);
    }

    @Override
    protected boolean canSwipeBack(){
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        mTvTitle.setText(R.string.menu_account_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, new LinearLayoutManager(this),  new HSpacesItemDecoration(2));
        incomeAdapter = new InComeAdapter(null);
        mRecyclerView.setAdapter(incomeAdapter);

        emptyLayout = new EmptyLayout(this);
        incomeAdapter.setEmptyView(emptyLayout);
        incomeAdapter.setEnableLoadMore(true);
        // Keeps the header with the total and month selector visible while the empty view is
        // showing.
        incomeAdapter.setHeaderAndEmpty(true);
        initHeaderView();
        AppUtils.setupRefresh(mRefreshLayout, this);
        incomeAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // The first load runs without the pull-to-refresh spinner.
        refreshData(false);
    }

    private void initHeaderView() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives months 1 to 12 for formatMonth.
        selectedMonth = calendar.get(Calendar.MONTH) + 1; // 获取月
        selectedYear = calendar.get(Calendar.YEAR);  // 获取年
        currentMonth = formatMonth("" + selectedYear, "" + selectedMonth);

        //头部
        View view = LayoutInflater.from(mContext).inflate(R.layout.in_come_and_expense_hand_layout, null);
        incomeAdapter.addHeaderView(view);
        incomeAmountView = view.findViewById(R.id.tv_in_come_amount);
        dateView = view.findViewById(R.id.tv_date);
        dateView.setText(TextUtils.isEmpty(currentMonth)? "" : currentMonth);
        dateView.setOnClickListener(this::onDateClicked);


        view.findViewById(R.id.btn_get_receive).setOnClickListener(this::onWithdrawClicked);
    }

    @SensorsDataInstrumented
    private void onDateClicked(View view) {
        cn.qqtheme.framework.picker.DateTimePicker picker = new DatePicker(this, 1);
        picker.setDateRangeStart(2016, 9, 1);
        // The picker's range ends at the current month, so future months cannot be chosen.
        picker.setDateRangeEnd(selectedYear, selectedMonth, 1);
        picker.setSelectedItem(selectedYear, selectedMonth, 1, 1);
        picker.setOnDateTimePickListener((cn.qqtheme.framework.picker.DateTimePicker.OnYearMonthTimePickListener) this::onDatePicked);
        picker.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onDatePicked(String year, String month, String s2, String s3) {
        LogUtil.log("year" + year + "==========month=======" + month);
        // The picked month is both stored for the next request and displayed, and then resetList
        // fetches its first page.
        dateView.setText(currentMonth = formatMonth(year, month));
        resetList();
    }

    @SensorsDataInstrumented
    private void onWithdrawClicked(View view) {
        // The withdraw screen opens only when the raw liveGains is at least 5000; the header shows
        // liveGains divided by 100, so 5000 appears as 50.
        if(incomeBean != null && !TextUtils.isEmpty(incomeBean.getLiveGains())
                && Double.parseDouble(incomeBean.getLiveGains()) >= 5000){
            CashActivity.start(mContext, incomeBean.getLiveGains(), "3", false);
        } else {
            ToastHelper.showToast(mContext, "您的收益不足以提现");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtnBack.setOnClickListener(this::onBackClicked);
        emptyLayout.setOnLayoutClickListener(this::onRetryClicked);

        incomeAdapter.setOnItemClickListener((adapter, view, position) -> {
            BillingDetailsActivity.start(mContext, incomeAdapter.getData().get(position).getBillId(),
                    incomeAdapter.getData().get(position).getBillType());

        });
    }

    @SensorsDataInstrumented
    private void onBackClicked(View view) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRetryClicked(View view) {
        resetList();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public void resetList() {
        // Shows state 2 on the empty view and clears the rows before reloading, so no rows from
        // the previous month remain while the request runs.
        emptyLayout.setErrorType(2);
        incomeAdapter.setNewData(null);
        refreshData(false);
    }


    public void requestBills() {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageItemCount", String.valueOf(pageSize));
        // An unset month is sent as an empty value instead of being left out.
        params.put("searchMonth",TextUtils.isEmpty(currentMonth) ? "" : currentMonth);
        new LiveApi().loadIncome(params, this, new BaseResponseCallback<InComeBean>() {
            @Override
            public void onSuccess(InComeBean obj) {
                InComeBean inComeBean = obj;
                showIncome(inComeBean);
            }

            @Override
            public void onFailed(String code, String msg) {
                // Undoes the increment made in onLoadMoreRequested, so the next load-more asks for
                // the same page again.
                if (isLoadingMore) {
                    pageIndex--;
                }
                if (incomeAdapter != null) {
                    incomeAdapter.loadMoreFail();
                }

                if (emptyLayout != null) {
                    emptyLayout.setErrorType(1);
                }

                ToastHelper.showToast(mContext, msg);
            }

            public void showIncome(InComeBean item) {
                // The response is stored before the view guard, so the withdraw check sees the
                // newest balance even when the views are gone.
                incomeBean = item;
                if (incomeAdapter == null || emptyLayout == null) {
                    return;
                }
                if(incomeAmountView != null){
                    String liveGains = item.getLiveGains();
                    // The raw amount is divided by 100 for display, e.g. 12345 becomes 123.45.
                    incomeAmountView.setText(NumberUtils.divide(liveGains, String.valueOf(100), 2, 1));
                }

                List<InComeBean.InnerComeBean> list = item.getLiveBills();

                // A missing bill list is treated as empty, which also ends paging through the size
                // check below.
                if(list == null){
                    list = new ArrayList<>();
                }

                if (isLoadingMore) {
                    incomeAdapter.addData(list);
                } else {
                   incomeAdapter.setNewData(list);
                }

                // With pageSize 16, a page of 16 rows allows another load-more, while a page of 7
                // marks the end.
                if (list.size() < pageSize) {
                    incomeAdapter.loadMoreEnd();
                } else {
                    incomeAdapter.loadMoreComplete();
                }
                // Configured on every success, so the no-data message shows whenever the adapter
                // ends up with no rows.
                emptyLayout.setErrorType(3);
                emptyLayout.setNotifyInfo(getResources().getString(R.string.text_no_data));
                emptyLayout.setInfoImg(R.drawable.ic_no_feed);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the spinner stops either way.
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        refreshData(true);
    }

    public void refreshData(boolean showProgress) {
        isLoadingMore = false;
        // Passing true shows the spinner for a pull-to-refresh; other reloads pass false.
        mRefreshLayout.setRefreshing(showProgress);
        pageIndex = 1;
        requestBills();
    }

    @Override
    public void onLoadMoreRequested() {
        // Set before the request so the response is appended; pageIndex moves forward and is
        // stepped back if the request then fails.
        isLoadingMore = true;
        pageIndex++;
        requestBills();
    }

    public String formatMonth(String year, String month){
        // Pads single-digit months with a zero, e.g. month "7" becomes "07", while "12" stays as
        // it is.
        return year + "-" + (month.length() < 2? ("0" + month) : month);
    }

    @Subscribe
    public void withdrawalSuccess(Event.WithdrawalSuccess success){
        refreshData(false);
    }
}
