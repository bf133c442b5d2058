/*
 * Shows a paged list of gift records fetched with getVideoGiftList for the id passed as toUserId.
 * initView builds the adapter and the MediaApi client. onStart and refresh restart at page 1,
 * load-more advances page after a delay, and each response replaces or appends rows and opens or
 * ends paging. Both callbacks set dataLoaded and ask the host NewMomentDetailActivity to stop
 * refreshing, and each success passes the server's total count to the CountChangeListener.
 * addNewGift inserts a gift at the top locally, with no request.
 */
package com.fennoren.ziliao.ui.fragments.moment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.moment.NewMomentGiftAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.RewardListBean;
import com.fennoren.ziliao.bean.SendGiftListBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.MediaApi;
import com.fennoren.ziliao.ui.activities.home.NewMomentDetailActivity;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.widgets.TopEmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.ToastHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态--礼物
 *
 */
public class MomentGiftFragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener {
    private static final String ARG_LIVE_ID = "live_id";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    @BindView(R.id.rv_dynamic_gift)
    RecyclerView rvDynamicGift;
    private NewMomentGiftAdapter adapter;
    private TopEmptyLayout emptyLayout;
    private MediaApi giftApi;
    private String param2Value;
    private String param3Value;
    /**
     * page is 1-based and shared by loadGifts and both callbacks, which read it when the response
     * arrives rather than capturing it when the request is made.
     */
    private int page = 1;
    private int pageSize = 20;
    private CountChangeListener cntListener;
    private String liveId;

    public MomentGiftFragment() {
        // Required empty public constructor
    }

    public interface CountChangeListener {
        /**
         * 数量回调
         */
        void onGiftCntChanged(int cnt);
    }

    /**
     * pageIndex goes under ARG_PARAM1, toUserId is the id the gift list is requested for, mode is
     * handed to the adapter, and liveId is sent as the last request argument.
     */
    public static MomentGiftFragment newInstance(String pageIndex, String toUserId, String mode, String liveId) {
        MomentGiftFragment fragment = new MomentGiftFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, pageIndex);
        args.putString(ARG_PARAM2, toUserId);
        args.putString(ARG_PARAM3, mode);
        args.putString(ARG_LIVE_ID, liveId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading in onStart means every return to the foreground reloads from page 1.
        page = 1;
        loadGifts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param2Value = getArguments().getString(ARG_PARAM2);
            param3Value = getArguments().getString(ARG_PARAM3);
            liveId = getArguments().getString(ARG_LIVE_ID);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_gift, container, false);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The empty view and the API client are created here, so loadGifts does nothing until
        // initView has run.
        emptyLayout = new TopEmptyLayout(context);
        giftApi = new MediaApi();
        rvDynamicGift.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDynamicGift.addItemDecoration(new HSpacesItemDecoration(2));
        adapter = new NewMomentGiftAdapter(getActivity(), null, param3Value);
        adapter.setOnLoadMoreListener(this, rvDynamicGift);
        rvDynamicGift.setAdapter(adapter);
        rvDynamicGift.setHasFixedSize(true);
        adapter.setEmptyView(emptyLayout);
        adapter.setEnableLoadMore(true);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits AppConfig.LOAD_MORE_DELAY before calling loadNextPage, which advances page before
        // requesting, so a failure has to step it back.
        rvDynamicGift.postDelayed(this::loadNextPage, AppConfig.LOAD_MORE_DELAY);
    }

    private void loadNextPage() {
        page++;
        loadGifts();
    }

    @Override
    protected void initData() {
        super.initData();

        adapter.setOnItemClickListener(this::onGiftItemClick);
    }

    private void onGiftItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Reads the row from this fragment's adapter field, not from the lambda parameter, and
        // expects a RewardListBean there; its customerId opens PersonalHomePagerActivity.
        bundle.putString("customerId", ((RewardListBean) (this.adapter.getData().get(position))).customerId);
        AppUtils.openActivity(context, PersonalHomePagerActivity.class, bundle);
    }

    /**
     * Starts false; refresh clears it and either callback sets it, while onStart and load-more
     * never clear it.
     */
    public boolean dataLoaded;

    public void refresh() {
        page = 1;
        dataLoaded = false;
        loadGifts();
    }

    public void loadGifts() {
        // Returns silently before initView has run. String concatenation turns a null param2Value
        // into the text "null" in the request.
        if (giftApi == null) return;
        giftApi.getVideoGiftList("" + param2Value, "" + pageSize, "" + page, this, new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        SendGiftListBean giftListBean = (SendGiftListBean) o;
                        List<RewardListBean> list = giftListBean.getList();
                        // The count goes to the listener on every successful page, before the rows
                        // are applied.
                        int cnt = giftListBean.getCnt();
                        if (cntListener != null) {
                            cntListener.onGiftCntChanged(cnt);
                        }
                        // A null list is treated as empty, and an empty page adds nothing, so an
                        // empty first page leaves any earlier rows in place.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        if (list.size() > 0) {
                            if (page == 1) {
                                adapter.setNewData(list);
                            } else {
                                adapter.addData(list);
                            }
                        }

                        // Fewer rows than pageSize ends paging: 13 rows of 20 calls loadMoreEnd,
                        // while a full 20 keeps paging open and the next request decides.
                        if (list.size() < pageSize) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }

                        if (emptyLayout != null) {
                            // The no-data state is set after every success, so the empty view
                            // shows it whenever the list holds nothing.
                            emptyLayout.setNoDataContent("还没有收到礼物哦~");
                            emptyLayout.setErrorType(3);
                            emptyLayout.setInfoImg(0);
                        }

                        dataLoaded = true;
                        // The cast assumes the host is NewMomentDetailActivity; a fragment with no
                        // activity gets null and skips the call.
                        NewMomentDetailActivity newMomentDetailActivity = (NewMomentDetailActivity) getActivity();
                        if (newMomentDetailActivity != null) {
                            newMomentDetailActivity.stopRefreshIfReady();
                        }
                    }

                    @Override
                    public void onFailed(String s, String errorMsg) {
                        // Steps page back so the next load-more asks for the same page again: a
                        // failure on page 3 leaves page 2, and loadNextPage makes it 3 once more.
                        if (page > 1) {
                            page--;
                        }
                        if(adapter != null) {
                            adapter.loadMoreFail();
                        }
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastHelper.showToast((MomentGiftFragment.this.getActivity()), errorMsg);
                        }
                        if (emptyLayout != null) {
                            // Failure switches the empty view to its error state whether or not
                            // rows are already shown.
                            emptyLayout.setErrorType(1);
                        }

                        dataLoaded = true;
                        NewMomentDetailActivity newMomentDetailActivity = (NewMomentDetailActivity) getActivity();
                        if (newMomentDetailActivity != null) {
                            newMomentDetailActivity.stopRefreshIfReady();
                        }
                    }
                },
                liveId
        );
    }

    @SuppressLint("CheckResult")
    public void addNewGift(final RewardListBean giftBean) {
        // 添加经验等级图标
        Observable.fromIterable(adapter.getData())
                .filter(rewardListBean -> !LaiXiApplication.isMySelf(rewardListBean.customerId))
                .map(rewardListBean -> {
                    // Every existing row that isMySelf does not match gets giftBean's levelIcon
                    // and trafficPermit. The stream has no scheduler, so it runs synchronously and
                    // the adapter redraw happens before the insert below.
                    rewardListBean.levelIcon = giftBean.levelIcon;
                    rewardListBean.trafficPermit = giftBean.trafficPermit;
                    return rewardListBean;
                })
                .doOnComplete(this::refreshAdapter)
                .subscribe(value -> {
                });

        // Scrolls to the top and puts the new gift at index 0 without a server round trip, so page
        // is not adjusted.
        rvDynamicGift.smoothScrollToPosition(0);
        adapter.addData(0, giftBean);
    }

    private void refreshAdapter() throws Exception {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setCntListener(CountChangeListener cntListener) {
        this.cntListener = cntListener;
    }
}
