/*
 * Shows a paged list of likes fetched through ContentRepository.getPraiseList for the id passed as
 * param2. onStart calls refresh, load-more advances page after a delay, and each success replaces,
 * appends or clears rows. Each success also reports the server count through PraiseCountListener
 * and asks the host NewMomentDetailActivity to stop refreshing. Tapping the empty view retries the
 * current page. addPraise and removeSelfPraise edit the list locally, so the current user's row
 * can be added or removed without reloading.
 */
package com.fennoren.ziliao.ui.fragments.moment;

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
import com.fennoren.ziliao.adapters.moment.NewMomentPraiseAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.MomentGiftBean;
import com.fennoren.ziliao.bean.SendPraiseListBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.activities.home.NewMomentDetailActivity;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.widgets.TopEmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 动态--点赞
 *
 */
public class MomentPraiseFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_LIVE_ID = "live_id";

    @BindView(R.id.rv_dynamic_praise)
    RecyclerView rvDynamicPraise;
    private NewMomentPraiseAdapter adapter;
    private TopEmptyLayout emptyLayout;
    private ContentRepository praiseApi;
    /**
     * page is 1-based and is read by the callbacks when the response arrives, not when the request
     * is made.
     */
    private int page = 1;
    private int pageSize = 20;
    private String param1Value;
    private String param2Value;
    private PraiseCountListener cntListener;
    private String liveId;

    /**
     * param2 becomes the first argument of getPraiseList, and liveId becomes its fifth.
     */
    public static MomentPraiseFragment newInstance(String param1, String param2, String liveId) {
        MomentPraiseFragment fragment = new MomentPraiseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_LIVE_ID, liveId);

        fragment.setArguments(args);
        return fragment;
    }

    public MomentPraiseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
            liveId = getArguments().getString(ARG_LIVE_ID);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads from the first page in onStart, so coming back to the screen refreshes the list.
        refresh();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moment_praise, container, false);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // These are created here, so loadPraises and the empty-view click both depend on initView
        // having run first.
        emptyLayout = new TopEmptyLayout(context);
        praiseApi = new ContentRepository();
        rvDynamicPraise.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDynamicPraise.addItemDecoration(new HSpacesItemDecoration(2));
        adapter = new NewMomentPraiseAdapter(getActivity(), null);

        rvDynamicPraise.setAdapter(adapter);
        rvDynamicPraise.setHasFixedSize(true);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, rvDynamicPraise);
        adapter.setEmptyView(emptyLayout);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }

    /**
     * Starts false; refresh clears it and each callback sets it, so after a refresh it stays false
     * only until that request is answered.
     */
    public boolean dataLoaded;

    public void refresh() {
        page = 1;
        dataLoaded = false;
        loadPraises();
    }

    @Override
    public void onLoadMoreRequested() {
        // loadNextPage runs after AppConfig.LOAD_MORE_DELAY and increments page before requesting,
        // which is why onFailed steps it back.
        rvDynamicPraise.postDelayed(this::loadNextPage, AppConfig.LOAD_MORE_DELAY);
    }

    private void loadNextPage() {
        LogUtil.log("onLoadMoreRequested");
        page++;
        loadPraises();
    }

    @Override
    protected void initData() {
        super.initData();
        adapter.setOnItemClickListener(this::onPraiseItemClick);

        emptyLayout.setOnLayoutClickListener(this::onEmptyLayoutClick);
    }

    private void onPraiseItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Uses this fragment's adapter field and expects a MomentGiftBean row; its customerId
        // opens PersonalHomePagerActivity.
        bundle.putString("customerId", ((MomentGiftBean) (this.adapter.getData().get(position))).customerId);
        AppUtils.openActivity(context, PersonalHomePagerActivity.class, bundle);
    }

    @SensorsDataInstrumented
    private void onEmptyLayoutClick(View view) {
        // Retries with the current page value, then reports the click to the Sensors tracking
        // helper.
        loadPraises();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void loadPraises() {
        // Arguments go in the order param2Value, the fixed "0", page, pageSize, liveId, with page
        // and size as decimal strings such as "1" and "20".
        praiseApi.getPraiseList(param2Value, "0", "" + page, "" + pageSize, liveId, MomentPraiseFragment.this, new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        SendPraiseListBean praiseListBean = (SendPraiseListBean) o;

                        List<MomentGiftBean> list = praiseListBean.getList();
                        int cnt = praiseListBean.getCnt();
                        if (cntListener != null) {
                            // The total count is reported on every successful page, before any
                            // rows change.
                            cntListener.onPraiseCntChanged(cnt);
                        }

                        if (list.size() > 0) {
                            if (page == 1) {
                                adapter.setNewData(list);
                            } else {
                                adapter.addData(list);
                            }
                        } else {
                            // An empty first page clears the adapter so that the empty view
                            // appears; an empty later page leaves the rows as they are.
                            if (page == 1) {
                                adapter.setNewData(null);
                            }
                        }

                        // Fewer rows than pageSize ends paging: 7 of 20 calls loadMoreEnd. Exactly
                        // 20 keeps paging open, and a following empty page then ends it.
                        if (list.size() < pageSize) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }

                        // Set on every success, so the no-data text and image are ready whenever
                        // the list is empty.
                        emptyLayout.setNoDataContent("还没有获得点赞哦~");
                        emptyLayout.setErrorType(3);
                        emptyLayout.setInfoImg(0);

                        dataLoaded = true;
                        // The cast assumes the host is NewMomentDetailActivity; when the fragment
                        // has no activity, the call is skipped.
                        NewMomentDetailActivity newMomentDetailActivity = (NewMomentDetailActivity) getActivity();
                        if (newMomentDetailActivity != null) {
                            newMomentDetailActivity.stopRefreshIfReady();
                        }
                    }

                    @Override
                    public void onFailed(String s, String errorMsg) {
                        // Stepping back keeps the failed page for the next attempt: a failure on
                        // page 2 leaves page 1, and the next loadNextPage asks for page 2 again.
                        if (page > 1) {
                            page--;
                        }
                        if(adapter != null) {
                            adapter.loadMoreFail();
                        }
                        // isAdded guards the toast, so a response that arrives after the fragment
                        // is detached shows nothing.
                        if (!TextUtils.isEmpty(errorMsg) && isAdded()) {
                            ToastHelper.showToast((MomentPraiseFragment.this.getActivity()), errorMsg);
                        }
                        // The error state shows only when there are no rows, so a failed load-more
                        // keeps the loaded list on screen.
                        if (adapter.getData().size() == 0) {
                            if (emptyLayout != null) {
                                emptyLayout.setErrorType(1);
                            }
                        }

                        dataLoaded = true;
                        NewMomentDetailActivity newMomentDetailActivity = (NewMomentDetailActivity) getActivity();
                        if (newMomentDetailActivity != null) {
                            newMomentDetailActivity.stopRefreshIfReady();
                        }
                    }
                }
        );
    }

    public void addPraise(final MomentGiftBean giftBean) {
        // Scrolls to the top and inserts at index 0 locally; no request is made, and page is
        // unchanged.
        rvDynamicPraise.smoothScrollToPosition(0);
        adapter.addData(0, giftBean);
    }

    public void removeSelfPraise() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Removes at most one row, the first whose customerId equals
            // LaiXiApplication.tokenCustomerId. The break also stops the index loop after remove
            // has shifted later rows down.
            if (LaiXiApplication.tokenCustomerId.equals(adapter.getData().get(i).customerId)) {
                adapter.remove(i);
                break;
            }
        }

        // When that removal empties the list, the no-data content is set again, so the empty view
        // shows the no-likes message instead of an earlier error state.
        if (adapter.getData().size() == 0) {
            emptyLayout.setNoDataContent("还没有获得点赞哦~");
            emptyLayout.setErrorType(3);
            emptyLayout.setInfoImg(0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface PraiseCountListener {
        void onPraiseCntChanged(int count);
    }

    public void setCntListener(PraiseCountListener cntListener) {
        this.cntListener = cntListener;
    }
}
