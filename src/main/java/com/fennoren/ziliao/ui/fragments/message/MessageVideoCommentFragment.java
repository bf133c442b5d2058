/*
 * Shows the signed-in customer's video evaluations as a paged, pull-to-refresh list, filtered by a
 * level chosen with four radio buttons whose labels show the count for each level. initView builds
 * the API object, reads the label format strings, wires the list and calls markJudgesRead;
 * setupView then selects All and loads page one. Refresh and every filter click go through
 * loadComments, which resets paging and replaces the list. Scrolling to the end goes through
 * onLoadMoreRequested, loadMore and requestComments, which append later pages. The two paths share
 * judgeLevel, pageIndex, lastPageIndex, hasNewItems and the judges list.
 */
package com.fennoren.ziliao.ui.fragments.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.UserVideoEvaluateAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.JudgeAllBean;
import com.fennoren.ziliao.bean.JudgeBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.http.message.MessageService;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageVideoCommentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The single list behind the adapter: loadComments replaces its contents in place,
     * requestComments appends to it, and onItemClick indexes it by adapter position.
     */
    private List<JudgeBean> judges;
    private UserVideoEvaluateAdapter adapter;
    private ApiImpl commentApi;

    /**
     * Level sent to the server: "0" all, "1" good, "2" middle, "3" negative, as set in
     * setClickListener; refresh and load more reuse the current value.
     */
    private String judgeLevel = "0";
    /**
     * Format strings with one count placeholder each, filled with 0 in setupView and with the
     * server totals after each reload.
     */
    private String tipsAll;
    private String tipsGood;
    private String tipsMiddle;
    private String tipsNegative;


    /**
     * pageIndex is the page requested next or last; lastPageIndex holds the pageIndex that
     * loadMore last acted on, so loadMore can tell whether a full page has already moved the
     * counter forward.
     */
    private int pageIndex;
    private int lastPageIndex;
    /**
     * Sent as pageItemCount, and also the size that counts as a full page when deciding whether
     * more pages exist.
     */
    private int pageSize = 20;

    /**
     * Set when an appended page holds an unseen item, and cleared only on the
     * full-page-with-new-items branch of appendJudgeData.
     */
    private boolean hasNewItems = false;

    @BindView(R.id.spv_user_video_evaluate)
    SwipeRefreshLayout spvUserVideoEvaluate;
    @BindView(R.id.rv_user_video_evaluate)
    RecyclerView rvUserVideoEvaluate;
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
    @BindView(R.id.view_login)
    RelativeLayout rlLogin;


    public static MessageVideoCommentFragment newInstance(String param1, String param2) {
        MessageVideoCommentFragment fragment = new MessageVideoCommentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_video_comment, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        commentApi = new ApiImpl();
        tipsAll = getString(R.string.comments_detail_child_tips1);
        tipsGood = getString(R.string.comments_detail_child_tips2);
        tipsMiddle = getString(R.string.comments_detail_child_tips3);
        tipsNegative = getString(R.string.comments_detail_child_tips4);
        initRecyclerView();
        loadCustomerInfo();
    }


    /**
     * Calls markJudgesRead for the current token customer; the callbacks take no action, and an
     * exception thrown while starting the call is only printed.
     */
    private void loadCustomerInfo() {
        try {
            MessageService messageService = new MessageService();
            messageService.markJudgesRead(LaiXiApplication.tokenCustomerId, MessageVideoCommentFragment.this, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    onCustomerInfo((String) data);
                }

                public void onCustomerInfo(String info) {

                }

                @Override
                public void onFailed(String code, String message) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRecyclerView() {
        judges = new ArrayList<>();
        AppUtils.setupRefresh(spvUserVideoEvaluate, this);
        rvUserVideoEvaluate.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the judges list itself, so later changes to judges show after a notify
        // or setNewData call.
        adapter = new UserVideoEvaluateAdapter(getActivity(), judges, R.layout.layout_user_evaluate_item);
        // Registers this fragment so that scrolling to the list end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this,rvUserVideoEvaluate);
        rvUserVideoEvaluate.setAdapter(adapter);

    }

    @Override
    protected void setupView(View v) {
        super.setupView(v);
        // Labels show zero counts until the first response arrives; String.format needs the tips
        // strings read in initView to be set first.
        mRbtnAll.setChecked(true);
        mRbtnAll.setText(String.format(tipsAll, 0));
        mRbtnGood.setText(String.format(tipsGood, 0));
        mRbtnMiddle.setText(String.format(tipsMiddle, 0));
        mRbtnNegative.setText(String.format(tipsNegative, 0));
        loadComments("0", judgeLevel);
    }

    @Override
    protected void initData() {
        super.initData();
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes judges directly because the adapter shows that same list; the judger's
        // id is passed under the key "customerId" to open that person's home page.
        bundle.putString("customerId", judges.get(position).judgerId);
        AppUtils.openActivity(getActivity(), PersonalHomePagerActivity.class, bundle);
    }

    @OnClick({R.id.comment_title_all, R.id.comment_title_good, R.id.comment_title_middle, R.id.comment_title_negtive})
    public void setClickListener(View view) {
        // Each button sets the level and then reloads from page one; an id not listed keeps the
        // previous level but still reloads.
        switch (view.getId()) {
            case R.id.comment_title_all: //全部 0
                judgeLevel = "0";
                break;
            case R.id.comment_title_good: //好评 1
                judgeLevel = "1";
                break;
            case R.id.comment_title_middle: // 中评 2
                judgeLevel = "2";
                break;
            case R.id.comment_title_negtive: // 差评 3
                judgeLevel = "3";
                break;
        }
        loadComments("0", judgeLevel);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void loadComments(String judgeType, String judgeLevel) {
        // Returns without a request, and leaves the paging state untouched, when
        // LaiXiApplication.ub or the list view is null.
        if (null == LaiXiApplication.ub || null == rvUserVideoEvaluate) {
            return;
        }

        // Both counters go back to 1, so the next loadMore increments pageIndex and asks for page
        // 2.
        pageIndex = 1;
        lastPageIndex = pageIndex;
        Map<String, String> map = new HashMap<>();
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        // Sends the judgeType passed in ("0" from every caller here), whereas requestComments
        // always sends "1".
        map.put("judgeType", judgeType);
        map.put("judgeLevel", judgeLevel);
        map.put("pageIndex", "1");
        map.put("pageItemCount", "" + pageSize);
        map.put("versionFlag", "1");
        // The spinner shown here is turned off in both callbacks.
        spvUserVideoEvaluate.setRefreshing(true);
        commentApi.findJudgeDetails(map, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                updateJudgeData((BaseUrlBean<JudgeAllBean>) data);
            }


            public void updateJudgeData(BaseUrlBean<JudgeAllBean> data) {
                // After unbind the view fields are null, so a response that arrives once the views
                // are released stops here without touching them.
                if (null == mRbtnAll) {
                    return;
                }
                mRbtnAll.setText(String.format(tipsAll, data.data.amount));
                mRbtnGood.setText(String.format(tipsGood, data.data.high));
                mRbtnMiddle.setText(String.format(tipsMiddle, data.data.middle));
                mRbtnNegative.setText(String.format(tipsNegative, data.data.low));
                judges.clear();
                judges.addAll(data.data.JudgementList);
                adapter.setNewData(judges);

                // A short first page means there is nothing more to load: for example, 7 items
                // (fewer than 20) end load more, while exactly 20 enable it.
                if(judges.size() < pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.setEnableLoadMore(true);
                }
                if (judges.size() == 0) {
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
                if (null != spvUserVideoEvaluate) {
                    spvUserVideoEvaluate.setRefreshing(false);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                try {
                    if (null == mRbtnAll) {
                        return;
                    }
                    // "10002" is handled as an empty result and shows the empty layout without a
                    // toast; any other code shows the network-error toast. A null code throws
                    // NullPointerException here, which the catch ignores.
                    if (code.equals("10002")) { //空数据
                        if (null != emptyLayout) {
                            emptyLayout.setErrorType(3);
                            emptyLayout.setNotifyInfo(getResources().getString(R.string.toast_no_judge_data_txt));
                            emptyLayout.setInfoImg(R.drawable.ic_no_judge);
                        }
                        if (null != spvUserVideoEvaluate) {
                            spvUserVideoEvaluate.setRefreshing(false);
                        }
                    } else { //网络异常
                        ToastHelper.showToast(getActivity(), getResources().getString(R.string.toast_net_error_txt));
                        if (null != spvUserVideoEvaluate) {
                            spvUserVideoEvaluate.setRefreshing(false);
                        }
                        if (null != emptyLayout) {
                            emptyLayout.setErrorType(1);
                        }
                    }

                } catch (NullPointerException e) {

                }
            }
        });
    }

    @Override
    public void onRefresh() {
        loadComments("0", judgeLevel);
    }

    @Override
    public void onLoadMoreRequested() {
        // Runs loadMore on the list view's thread after 500 ms rather than at once.
        rvUserVideoEvaluate.postDelayed(this::loadMore,500);
    }

    private void loadMore() {

        // With pageIndex 1 and lastPageIndex 1 after a reload, this increments pageIndex to 2. If
        // a full page 2 then moved pageIndex to 3, the next call sees 3 > 1, only records
        // lastPageIndex = 3 and requests page 3.
        if (pageIndex > lastPageIndex) {
            lastPageIndex = pageIndex;
        } else {
            pageIndex++;
        }

        requestComments();

    }

    private void requestComments() {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        // Asks for the current pageIndex with judgeType "1" and the selected level.
        map.put("judgeType", "1");
        map.put("judgeLevel", judgeLevel);
        map.put("pageIndex", "" + pageIndex);
        map.put("pageItemCount", "" + pageSize);
        map.put("versionFlag", "1");
        commentApi.findJudgeDetails(map, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                appendJudgeData((BaseUrlBean<JudgeAllBean>) data);
            }

            public void appendJudgeData(BaseUrlBean<JudgeAllBean> data) {

                // A full page moves the counter forward right away; loadMore then detects this
                // through lastPageIndex instead of incrementing again.
                if (data.data.JudgementList.size() == pageSize) {
                    pageIndex++;
                }
                List<JudgeBean> jds = new ArrayList<>();
                // 只追加列表中还没有的评价
                for (int i = 0; i < data.data.JudgementList.size(); i++) {
                    // contains relies on JudgeBean's equals, so items already shown, for example
                    // ones shifted in from a neighbouring page, are not added twice.
                    if (!judges.contains(data.data.JudgementList.get(i))) {
                        hasNewItems = true;
                        jds.add(data.data.JudgementList.get(i));
                        judges.add(data.data.JudgementList.get(i));
                    }
                }

                // Paging continues only when a full page brought new items. Otherwise the counter
                // steps back by one and load more ends; for example, if page 3 returns 5 items,
                // pageIndex stays at 3 and then drops to 2.
                if (hasNewItems && data.data.JudgementList.size() >= pageSize) {
                    hasNewItems = false;
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                } else {
                    pageIndex--;//回退页码
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreEnd();
                }

            }

            @Override
            public void onFailed(String code, String message) {
                // Stepping back makes the next loadMore request the same page again. For example,
                // if page 2 fails, pageIndex drops to 1, which is not greater than lastPageIndex
                // 1, so loadMore increments it back to 2.
                pageIndex--;//回退页码
                if (null != spvUserVideoEvaluate) {
                    spvUserVideoEvaluate.setRefreshing(false);
                }
                // "10002" stops load more, while other codes mark the load as failed in the
                // adapter.
                if(code.equals("10002")) {
                    adapter.loadMoreEnd();
                }else {
                    adapter.loadMoreFail();
                }
            }

        });
    }
}
