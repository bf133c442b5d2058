/*
 * Shows a paged score ranking for one answering period, which callers pass through start as an
 * intent extra. init creates the adapter and repository and reads the period, and initViews relies
 * on both when it wires the list, pull-to-refresh and load-more, then asks for the first page.
 * loadData sends every request through AnswerRepository with a callback that either replaces or
 * appends rows, or sets the empty layout. The page counter is shared by onLoadMoreRequested,
 * loadData and the failure path, which steps it back.
 */
package com.fennoren.ziliao.ui.activities.discover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.AnswerRankAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.AnswerRankBean;
import com.fennoren.ziliao.bean.BaseAnswerRankBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.request.AnswerRepository;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DiscoverAnswerRankActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.btn_back)
    ImageButton mImgBtnBack;
    @BindView(R.id.tv_title)
    TextView mTxtTitle;
    @BindView(R.id.swipe_answer_rank)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_answer_rank)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_answer_rank_tips)
    TextView txtAnswerRankTips;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    /**
     * Rows are AnswerRankBean objects; onItemClick casts to that type.
     */
    private AnswerRankAdapter adapter;
    private AnswerRepository answerRankApi;
    /**
     * Read once from the "period" extra, then used in the title and in every rank request.
     */
    private String period;

    /**
     * page is 1-based, and pageSize also sets where paging stops: a page with fewer than 20 rows
     * ends load-more.
     */
    private int page = 1, pageSize = 20;

    /**
     * Both values travel as string extras on the intent.
     */
    public static void start(Context context, String period, String myScore){
        Intent intent = new Intent(context, DiscoverAnswerRankActivity.class);
        intent.putExtra("period", period);
        intent.putExtra("myScore", myScore);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_discover_answer_rank);
    }

    @Override
    protected void init() {
        super.init();
        // The adapter starts with no data; rows first arrive through setNewData after the first
        // successful load.
        adapter = new AnswerRankAdapter(mContext, null);
        answerRankApi = new AnswerRepository();
        period = getIntent().getStringExtra("period");
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        super.initViews();
        mImgBtnBack.setVisibility(View.VISIBLE);
        // The period is spliced into the title, so a period of "12" shows 第12期答题得分排行榜.
        mTxtTitle.setText("第"+period+"期答题得分排行榜");
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, new LinearLayoutManager(mContext),new HSpacesItemDecoration(2));
        AppUtils.setupRefresh(mSwipeRefreshLayout,this);
        adapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        // The first request is a non-load-more load, so page is reset to 1.
        loadData(false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mEmptyLayout.setOnLayoutClickListener(this::onEmptyLayoutClick);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @OnClick(R.id.btn_back)
    public void onBack(){
        finish();
    }

    @SensorsDataInstrumented
    private void onEmptyLayoutClick(View view) {
        // Tapping the empty layout retries from the first page.
        mEmptyLayout.setErrorType(2);
        loadData(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The adapter field is read here, not the parameter of the same name, and the row's
        // customerId is passed under the "customerId" key.
        bundle.putString("customerId", ((AnswerRankBean) this.adapter.getData().get(position)).customerId);
        AppUtils.openActivity(mContext, PersonalHomePagerActivity.class,bundle);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh discards the paging position and fetches page 1 again.
        mSwipeRefreshLayout.setRefreshing(true);
        loadData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments before the request; a failed load-more steps page back, so the next
        // attempt requests the same page again.
        page++;
        loadData(true);
    }

    private void loadData(final boolean loadMore){
        // Only a load-more keeps the page that onLoadMoreRequested incremented; any other load
        // starts over at 1.
        if(!loadMore){
            page = 1;
        }
        // Each request carries the signed-in customer id held on the application, along with
        // period, page and pageSize.
        answerRankApi.getAnswerRank(LaiXiApplication.tokenCustomerId, period, page, pageSize, this, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                showRankResult((BaseAnswerRankBean) o);
            }

            private void showRankResult(BaseAnswerRankBean bean) {
                // After the binding is cleared this field is null, and the check keeps a late
                // response from touching the tips, spinner or empty layout.
                if (txtAnswerRankTips != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    try {
                        // A rank of 0 shows the not-yet-joined prompt; any other number is
                        // formatted into txt_rank_500. A non-numeric rank throws, the tips text is
                        // left as it was, and the empty layout is still dismissed.
                        int rank = Integer.parseInt(bean.rank);
                        txtAnswerRankTips.setText(rank==0?"您还未参加本期答题，赶紧参与瓜分大奖吧。":String.format(getString(R.string.txt_rank_500), bean.rank));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mEmptyLayout.dismiss();
                }
                // A null or empty list ends load-more when appending. On a first-page load it
                // shows the no-data state instead.
                if (bean.list == null || bean.list.size() <= 0){
                    if(loadMore){
                        adapter.loadMoreEnd();
                    }else {
                        if (mEmptyLayout != null) {
                            mEmptyLayout.setErrorType(3);
                            mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
                            mEmptyLayout.setNotifyInfo("暂无数据");
                        }
                    }
                    return;
                }
                // A first-page load replaces the adapter contents and a load-more appends to them;
                // both then decide whether more pages remain.
                if (!loadMore){
                    adapter.setNewData(bean.list);
                    updateLoadMoreState(bean);
                }else {
                    adapter.addData(bean.list);
                    updateLoadMoreState(bean);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // Marks the load-more footer as failed and rolls back the page, so the retry asks
                // for the same page.
                if (loadMore) {
                    page--;
                    adapter.loadMoreFail();
                }
                if (mEmptyLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Code 10002 shows the no-feed image; 10004 also shows the server's message;
                    // any other code falls through to the general error state.
                    if ("10002".equals(code)) {
                        mEmptyLayout.setErrorType(3);
                        mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
                    } else if ("10004".equals(code)) {
                        mEmptyLayout.setErrorType(3);
                        mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
                        mEmptyLayout.setNotifyInfo(msg + "");
                    } else {
                        mEmptyLayout.setErrorType(1);
                    }
                }
            }
        });
    }

    /**
     * A full page (20 rows) keeps load-more enabled and a short one, say 7 rows, ends it. If the
     * last page holds exactly 20 rows, one more request returns an empty list and ends paging at
     * the empty-list branch.
     */
    private void updateLoadMoreState(BaseAnswerRankBean bean) {
        if (bean.list.size() < pageSize){
            adapter.loadMoreEnd();
        }else {
            adapter.loadMoreComplete();
        }
    }
}
