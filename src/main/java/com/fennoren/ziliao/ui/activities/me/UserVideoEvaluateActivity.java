/*
 * Shows a paged list of evaluations for the customer whose id arrives in the launching intent,
 * filtered by one of four radio tabs. Tab clicks, pull-to-refresh and start-up all go through
 * loadJudgements, which restarts at page 1, sends a "0" type and fills the tab counts and the
 * shared judgeList through handleJudges. Scrolling to the end goes through onLoadMoreRequested and
 * loadMoreJudgements, which send type "1" and append only unseen items. The two paths share
 * pageIndex, lastPageIndex and hasNewItems, so a refresh resets the paging that later load-more
 * calls build on.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.UserVideoEvaluateAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.JudgeAllBean;
import com.fennoren.ziliao.bean.JudgeBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserVideoEvaluateActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_user_video_evaluate)
    RecyclerView rvUserVideoEvaluate;
    @BindView(R.id.spv_user_video_evaluate)
    SwipeRefreshLayout spvUserVideoEvaluate;
    @BindView(R.id.tv_title)
    TextView txtTitle;
    @BindView(R.id.btn_back)
    ImageButton imgBtnBack;
    /**
     * Read once in init and sent as the customerId parameter on every request.
     */
    private String customerId;
    private UserVideoEvaluateAdapter judgeAdapter;
    @BindView(R.id.comment_rgp)
    RadioGroup mCommentRgp;
    @BindView(R.id.comment_title_all)
    RadioButton mRbtnAll;
    @BindView(R.id.comment_title_good)
    RadioButton mRbtnGood;
    @BindView(R.id.comment_title_middle)
    RadioButton mRbtnMiddle;
    @BindView(R.id.comment_title_negtive)
    RadioButton mRbtnNegative;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    /**
     * The same list instance is handed to the adapter, so it is the adapter's data: handleJudges
     * replaces its contents, handleMoreJudges appends to it, and item clicks index into it.
     */
    private List<JudgeBean> judgeList;
    /**
     * Holds "0" to "3", set by the tab clicks; load-more requests reuse it, so appended pages
     * match the tab that is showing.
     */
    private String judgeLevel = "0";
    private ApiImpl judgeApi;

    private String allTabTipFormat;
    private String goodTabTipFormat;
    private String middleTabTipFormat;
    private String negativeTabTipFormat;
    /**
     * Page number of the last load-more request; handleMoreJudges moves it up after a full page
     * and back down after a short page or failure.
     */
    private int pageIndex = 1;
    /**
     * Used both as the requested page size and as the threshold that decides whether more pages
     * may exist.
     */
    private int pageSize = 20;
    /**
     * Set when a load-more page adds something not already in judgeList; it is cleared only on the
     * path that keeps load-more enabled.
     */
    private boolean hasNewItems = false;
    /**
     * Snapshot of pageIndex that onLoadMoreRequested compares against to decide whether pageIndex
     * still needs a step.
     */
    private int lastPageIndex;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_user_video_evaluate);
    }

    @Override
    protected void init() {
        super.init();
        // Needs an intent that carries extras; without any, getExtras() returns null and this line
        // throws.
        customerId = getIntent().getExtras().getString("customerId");
        judgeApi = new ApiImpl();
        allTabTipFormat = getString(R.string.comments_detail_child_tips1);
        goodTabTipFormat = getString(R.string.comments_detail_child_tips2);
        middleTabTipFormat = getString(R.string.comments_detail_child_tips3);
        negativeTabTipFormat = getString(R.string.comments_detail_child_tips4);
        initRecyclerView();
    }

    private void initRecyclerView() {
        judgeList = new ArrayList<>();
        AppUtils.setupRefresh(spvUserVideoEvaluate, this);
        rvUserVideoEvaluate.setLayoutManager(new LinearLayoutManager(context));
        judgeAdapter = new UserVideoEvaluateAdapter(context, judgeList, R.layout.layout_user_evaluate_item);
        rvUserVideoEvaluate.setAdapter(judgeAdapter);
        // The first page is requested before the load-more listener is attached.
        loadJudgements("0",judgeLevel);
        judgeAdapter.setOnLoadMoreListener(this, rvUserVideoEvaluate);
    }

    @Override
    protected void initTitleAndTabs() {
        super.initTitleAndTabs();
        imgBtnBack.setVisibility(View.VISIBLE);
        txtTitle.setText("评价详情");
        mRbtnAll.setChecked(true);
        // Zero counts are shown until the first response supplies real ones in handleJudges.
        mRbtnAll.setText(String.format(allTabTipFormat,0));
        mRbtnGood.setText(String.format(goodTabTipFormat,0));
        mRbtnMiddle.setText(String.format(middleTabTipFormat,0));
        mRbtnNegative.setText(String.format(negativeTabTipFormat,0));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        judgeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position maps straight into judgeList because that list is the adapter's
                // data.
                bundle.putString("customerId", judgeList.get(position).judgerId);
                AppUtils.openActivity(context, PersonalHomePagerActivity.class, bundle);
            }

        });

    }

    @OnClick({R.id.btn_back, R.id.comment_title_all, R.id.comment_title_good, R.id.comment_title_middle, R.id.comment_title_negtive})
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.comment_title_all:
                judgeLevel = "0";
                break;
            case R.id.comment_title_good:
                judgeLevel = "1";
                break;
            case R.id.comment_title_middle:
                judgeLevel = "2";
                break;
            case R.id.comment_title_negtive:
                judgeLevel = "3";
                break;
            default:
                break;
        }
        // Each tab click restarts from page 1 with the newly chosen level.
        loadJudgements("0", judgeLevel);
    }

    private void loadJudgements(String judgeType, String level) {
        // Resetting both counters means the next load-more call sees pageIndex == lastPageIndex
        // and steps to page 2.
        pageIndex=1;
        lastPageIndex=pageIndex;
        Map<String, String> params = new HashMap<>();
        params.put("customerId",customerId);
        params.put("judgeType", judgeType);
        params.put("judgeLevel", level);
        params.put("pageIndex","1");
        params.put("pageItemCount",pageSize+"");
        params.put("versionFlag","1");
        spvUserVideoEvaluate.setRefreshing(true);
        judgeApi.findJudgeDetails(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleJudges((BaseUrlBean<JudgeAllBean>)data);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                try {
                    // These bound views are set to null by the binding's unbind, so a response
                    // that arrives after that is ignored here.
                    if(mRbtnAll==null){
                        return;
                    }
                    // 10002: the query returned no judgements
                    if (errorCode.equals("10002")) {
                        if (null != emptyLayout) {
                            emptyLayout.setErrorType(3);
                            emptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_judge_data_txt));
                            emptyLayout.setInfoImg(R.drawable.ic_no_judge);
                        }
                        if (null != spvUserVideoEvaluate) {
                            spvUserVideoEvaluate.setRefreshing(false);
                        }
                        return;
                    }
                    // Any error code other than the one handled above shows a toast and puts the
                    // empty layout into error type 1.
                    ToastHelper.showToast(context, getResources().getString(R.string.toast_net_error_txt));
                    if (null != spvUserVideoEvaluate) {
                        spvUserVideoEvaluate.setRefreshing(false);
                    }
                    if (null != emptyLayout) {
                        emptyLayout.setErrorType(1);
                    }
                }catch (NullPointerException e){

                }
            }
        });
    }

    /**
     * Handles a first-page response: it writes the four counts into the tab labels, replaces the
     * list and decides whether load-more stays on.
     */
    public void handleJudges(BaseUrlBean<JudgeAllBean> result) {
        if(mRbtnAll==null){
            return;
        }
        if (null != spvUserVideoEvaluate) {
            spvUserVideoEvaluate.setRefreshing(false);
        }
        mRbtnAll.setText(String.format(allTabTipFormat,result.data.amount));
        mRbtnGood.setText(String.format(goodTabTipFormat,result.data.high));
        mRbtnMiddle.setText(String.format(middleTabTipFormat,result.data.middle));
        mRbtnNegative.setText(String.format(negativeTabTipFormat,result.data.low));
         // Clearing before adding drops rows left from an earlier tab or refresh.
         judgeList.clear();
        judgeList.addAll(result.data.JudgementList);
        judgeAdapter.setNewData(judgeList);
        // With pageSize 20, a first page of 12 items ends load-more at once; a page of exactly 20
        // keeps it enabled.
        if(judgeList.size()<pageSize){
            judgeAdapter.loadMoreEnd();
        }else {
            judgeAdapter.setEnableLoadMore(true);
        }
        if (judgeList.size() == 0) {
            if (null != emptyLayout) {
                emptyLayout.setErrorType(3);
                emptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_judge_data_txt));
                emptyLayout.setInfoImg(R.drawable.ic_no_judge);
            }
        } else {
            if (null != emptyLayout) {
                emptyLayout.dismiss();
            }
        }
    }

    @Override
    public void onRefresh() {
        loadJudgements("0",judgeLevel);
    }

    @Override
    public void onLoadMoreRequested() {
        // The request waits AppConfig.LOAD_MORE_DELAY before it is sent.
        rvUserVideoEvaluate.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Trace: after a refresh both counters are 1, so pageIndex steps to 2. A full page
                // 2 raises pageIndex to 3 in handleMoreJudges, so on the next call 3 > 2 only
                // moves lastPageIndex up and page 3 is requested without a second increment.
                if(pageIndex>lastPageIndex){
                    lastPageIndex=pageIndex;
                }else {
                    pageIndex++;
                }


                loadMoreJudgements();
            }
        }, AppConfig.LOAD_MORE_DELAY);
    }

    private void loadMoreJudgements() {
        Map<String, String> params = new HashMap<>();
        params.put("customerId",customerId);
        // Load-more always sends type "1", while loadJudgements sends "0".
        params.put("judgeType", "1");
        params.put("judgeLevel", judgeLevel);
        params.put("pageIndex", pageIndex + "");
        params.put("pageItemCount", pageSize + "");
        params.put("versionFlag", "1");

        judgeApi.findJudgeDetails(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleMoreJudges((BaseUrlBean<JudgeAllBean>)data);

            }

            public void handleMoreJudges(BaseUrlBean<JudgeAllBean> result) {
                // Only a full page moves pageIndex past the page just fetched.
                if (result.data.JudgementList.size() == pageSize) {
                    pageIndex++;
                }
                List<JudgeBean> list = new ArrayList<>();
                for (int i = 0; i < result.data.JudgementList.size(); i++) {
                    // Uses JudgeBean equality, so items already in the list, for example after
                    // rows shift between pages, are not added twice.
                    if (!judgeList.contains(result.data.JudgementList.get(i))) {
                        hasNewItems = true;
                        judgeList.add(result.data.JudgementList.get(i));
                        list.add(result.data.JudgementList.get(i));
                    }
                }
                // Load-more stays open only when this page added something and was full; otherwise
                // it ends.
                if (hasNewItems&&result.data.JudgementList.size()>=pageSize) {
                    hasNewItems = false;
                    judgeAdapter.setNewData(judgeList);
                    judgeAdapter.loadMoreComplete();
                } else {
                    // Undoes the step taken for the page just fetched, so a later load-more asks
                    // for the same page again.
                    pageIndex--;
                    judgeAdapter.notifyDataSetChanged();
                    judgeAdapter.loadMoreEnd();
                }

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // A failure also steps back, so a retry after loadMoreFail asks for the same page;
                // error "10002" ends load-more instead.
                pageIndex--;
                if (errorCode.equals("10002")) {
                    judgeAdapter.loadMoreEnd();
                } else {
                    judgeAdapter.loadMoreFail();
                }
            }
        });

    }
}
