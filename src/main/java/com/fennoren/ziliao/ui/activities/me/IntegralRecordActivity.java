/*
 * Shows the signed-in customer's points records in a paged list. initViews builds the list,
 * adapter and empty view and fetches the first page, and initListeners then wires retry on the
 * empty view and load-more on the adapter. It uses those objects, so it must run after initViews.
 * Every fetch sends customerId, pageIndex and pageItemCount to ContentRepository.getIntegralList.
 * The callback appends the returned rows and tells the adapter whether more pages remain, with
 * pageIndex as the only paging state.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.IntegralAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.IntegralBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralRecordActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private IntegralAdapter adapter;
    private EmptyLayout emptyLayout;
    private ContentRepository requester;
    /**
     * One-based page number. It is advanced before a load-more and stepped back when that load
     * fails.
     */
    private int pageIndex = 1;
    /**
     * Sent as pageItemCount and also used to detect the last page: a page shorter than this ends
     * load-more.
     */
    private int pageSize = 10;

    /**
     * Launches the screen with no extras; everything it shows comes from the request it makes
     * itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, IntegralRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_integral_record);
    }

    @Override
    protected void initRequester() {
        super.initRequester();
        // loadIntegralRecords uses this repository, so it must exist before initViews triggers the
        // first load.
        requester = new ContentRepository();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTvTitle.setText(R.string.text_integral_record);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this);
        RecyclerView.ItemDecoration decoration = new HSpacesItemDecoration(2);
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, lm, decoration);
        // Starts with no rows; each successful page is appended through addData.
        adapter = new IntegralAdapter(mContext, null);
        mRecyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        emptyLayout = new EmptyLayout(this);
        // The empty layout is the adapter's empty view, so it shows only while no rows have been
        // added.
        adapter.setEmptyView(emptyLayout);
        // The first request goes out with pageIndex 1.
        loadIntegralRecords();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        emptyLayout.setOnLayoutClickListener(this::onRetryClick);
        adapter.setOnLoadMoreListener(this::loadNextPage, mRecyclerView);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        // A retry reloads the current pageIndex, which after a failed first load is still 1.
        emptyLayout.setErrorType(2);
        loadIntegralRecords();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void loadNextPage() {
        // A failed load-more moves the index back, so a retry asks for the same page again.
        pageIndex = pageIndex + 1;
        loadIntegralRecords();
    }


    @OnClick(R.id.btn_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Builds string parameters from the current paging state. For example pageIndex 2 and pageSize
     * 10 send "2" and "10". The customer id is read from the application-wide static field at call
     * time.
     */
    public void loadIntegralRecords() {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("pageIndex", pageIndex + "");
        params.put("pageItemCount", pageSize + "");

        requester.getIntegralList(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object content) {
                // The cast assumes the repository delivers a List of IntegralSubListBean; any
                // other type fails here with a ClassCastException.
                handleRecords((List<IntegralBean.IntegralSubListBean>) content);
            }

            @Override
            public void onFailed(String code, String msg) {
                // The guard keeps pageIndex at 1 or above. A failed first load leaves it at 1, and
                // a failed page 3 rolls it back to 2.
                if (pageIndex > 1) {
                    pageIndex = pageIndex - 1;
                }
                // loadMoreFail lets the adapter's footer offer a retry, and the empty view is
                // switched to another state in case the list is still empty.
                adapter.loadMoreFail();
                emptyLayout.setErrorType(1);
            }

            public void handleRecords(List<IntegralBean.IntegralSubListBean> list) {
                // An empty page shows the no-data state and stops further load-more requests.
                if (list.size() == 0) {
                    emptyLayout.setNoDataContent("暂无数据");
                    emptyLayout.setErrorType(3);
                    emptyLayout.setInfoImg(0);
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(list);
                    // Example with pageSize 10: 7 rows end paging, while 10 rows allow another
                    // request. If that next page comes back empty, the branch above ends paging.
                    if (list.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }
        });
    }

}
