/*
 * Loads one bill's detail and shows it. initData sends the customer id and the bill id and type
 * from the intent through ApiImpl.getSelfie. It parses the reply with ResponseParser, puts the
 * title into the header text and the content rows into BillDetailAdapter. Nothing is retried; a
 * failed call only shows its message.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.BillDetailAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BillingDetailsBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ResponseParser;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 账单详情: one bill, named by the "billId" and "billType" extras, shown as its title and label /
 * value rows (the remark in red).
 */
public class BillingDetailsActivity extends BaseActivity {
    ImageButton mBtnBack;
    TextView mTvTitle;
    TextView mTvBillTitle;
    RecyclerView mRecyclerView;

    private BillDetailAdapter adapter;

    /**
     * Both values travel as string extras under the keys initData reads back.
     */
    public static void start(Context context, String billId, String billType) {
        context.startActivity(new Intent(context, BillingDetailsActivity.class)
                .putExtra("billId", billId)
                .putExtra("billType", billType));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_billing_details);
    }

    @Override
    protected void initView() {
        mBtnBack = findViewById(R.id.btn_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvBillTitle = findViewById(R.id.tv_bill_title);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvTitle.setText("账单详情");
        mBtnBack.setOnClickListener(v -> finish());
        // Created with no data; the rows arrive through setNewData once the reply is parsed.
        adapter = new BillDetailAdapter(null, mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        // Concatenating with "" turns a missing extra into the text "null" rather than a null
        // parameter.
        params.put("billId", "" + getIntent().getStringExtra("billId"));
        params.put("billType", "" + getIntent().getStringExtra("billType"));
        new ApiImpl().getSelfie(params, this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String json) {
                BillingDetailsBean bill = ResponseParser.parseBillingDetails(json);
                // A reply that does not parse leaves the title and rows empty without any message.
                if (bill == null) {
                    return;
                }
                // A null or empty title shows as blank text.
                mTvBillTitle.setText(TextUtils.isEmpty(bill.title) ? "" : bill.title);
                adapter.setNewData(bill.content);
            }

            @Override
            public void onFailed(String code, String msg) {
                ToastHelper.showToast(mContext, msg);
            }
        });
    }
}
