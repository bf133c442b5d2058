/*
 * Lists the user's bills page by page. initData and pull-to-refresh request page 1 and replace the
 * list, while the adapter's load-more asks for pageIndex + 1 and appends. pageIndex moves only
 * when a page arrives, so a failed load-more retries the same page, and a page shorter than
 * PAGE_SIZE stops further loading. Tapping a bill opens its detail screen with its id and type.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.RechargeDetailsAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.AccountBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ApiServiceImpl;
import com.fennoren.ziliao.http.api.ResponseParser;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单明细: the wallet's bills, newest first, 20 a page with load-more; a bill opens its detail
 * (AccountDetailActivity, by bill id and type).
 */
public class BillActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final int PAGE_SIZE = 20;
    ImageButton mBtnBack;
    TextView mTvTitle;
    SwipeRefreshLayout mRefresh;
    RecyclerView mRecyclerView;

    private RechargeDetailsAdapter adapter;
    private ApiServiceImpl billApi;
    /**
     * Number of the last page shown; advanced only in the success callback.
     */
    private int pageIndex = 1;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BillActivity.class));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_bill);
    }

    @Override
    protected void initView() {
        mBtnBack = findViewById(R.id.btn_back);
        mTvTitle = findViewById(R.id.tv_title);
        mRefresh = findViewById(R.id.refresh);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvTitle.setText("账单明细");
        mBtnBack.setOnClickListener(v -> finish());
        billApi = new ApiServiceImpl();
        adapter = new RechargeDetailsAdapter(mContext, new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        mRefresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(() -> loadBills(pageIndex + 1), mRecyclerView);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> openDetail(adapter.getItem(position)));
    }

    @Override
    protected void initData() {
        mRefresh.setRefreshing(true);
        loadBills(1);
    }

    @Override
    public void onRefresh() {
        loadBills(1);
    }

    private void loadBills(final int page) {
        billApi.getBillList(LaiXiApplication.tokenCustomerId, page, PAGE_SIZE, this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String json) {
                mRefresh.setRefreshing(false);
                List<AccountBean> bills = ResponseParser.parseAccountList(json);
                // A reply that does not parse counts as an empty page: on page 1 it clears the
                // list and ends load-more.
                if (bills == null) {
                    bills = new ArrayList<>();
                }
                pageIndex = page;
                if (page == 1) {
                    adapter.setNewData(bills);
                } else {
                    adapter.addData(bills);
                }
                // Example with 45 bills: pages 1 and 2 bring 20 each and complete, and page 3
                // brings 5 and ends; with exactly 40, page 3 comes back empty and ends then.
                if (bills.size() < PAGE_SIZE) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                mRefresh.setRefreshing(false);
                // Only a load-more failure is reported to the adapter; a failed first load or
                // refresh just stops the spinner, shows the message and keeps the old list.
                if (page > 1) {
                    adapter.loadMoreFail();
                }
                ToastHelper.showToast(mContext, msg);
            }
        });
    }

    private void openDetail(AccountBean bill) {
        // Nothing opens when the adapter gives no item for the tapped position.
        if (bill == null) {
            return;
        }
        Intent intent = new Intent(this, AccountDetailActivity.class);
        intent.putExtra("billId", bill.billId);
        intent.putExtra("billType", bill.billType);
        startActivity(intent);
    }
}
