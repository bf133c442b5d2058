/*
 * Shows a ranking list loaded through CustomerHandler.loadShareTop, with pull-to-refresh, paging
 * on scroll and a bottom popup that picks the total, monthly, weekly or daily ranking.
 * requestRankList loads page one and replaces the list. It is reached from lazy load, refresh, a
 * filter choice and a tap on the empty layout. loadMoreRankList appends later pages and skips
 * entries already shown. Both requests read the shared topType set by the filter and the shared
 * paging fields. The host must be a RecommendAwardActivity, because onCreate casts to it, and it
 * receives the user's counts when rankType is "0".
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.PraiseRankAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.ShareBean;
import com.fennoren.ziliao.bean.ShareInfoListBean;
import com.fennoren.ziliao.bean.ShareTopBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ResponseParser;
import com.fennoren.ziliao.http.request.handler.CustomerHandler;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.me.RecommendAwardActivity;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking list with a filter for total, monthly, weekly and daily rankings.
 */
public class PraiseRankFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Argument keys that newInstance writes and onCreate reads back into rankType and paramType.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Comes from param1. initView calls equals on it, so the fragment needs a non-null param1. "0"
     * and "2" pick those adapter types, and any other value picks "1".
     */
    private String rankType;
    /**
     * Defaults to "1". It is replaced by param2 whenever arguments exist, even if param2 itself is
     * null.
     */
    private String paramType = "1";
    @BindView(R.id.springView_rank)
    SwipeRefreshLayout mSpvRank;
    @BindView(R.id.lv_rank_praise)
    RecyclerView mRvRankPraise;
    /**
     * The list the adapter shows and onItemClick indexes. A first-page response replaces it, and
     * load-more appends to it.
     */
    private List<ShareTopBean> rankList;
    private PraiseRankAdapter adapter;
    @BindView(R.id.fragment_praise_rank)
    RelativeLayout mRlPraiseRank;
    @BindView(R.id.txt_rank_filter)
    TextView mTxtRankFilter;
    private PopupWindow filterPopup;
    private View filterView;
    private Context hostContext;
    private CheckBox totalRankBox, monthRankBox, weekRankBox, dayRankBox;
    /**
     * Filled in the order total, month, week, day, so an index here matches the onClick position
     * and rankTitles.
     */
    private CheckBox[] rankBoxes;
    private String[] rankTitles;
    /**
     * Set when a load-more page adds at least one unseen entry. It is reset only on the branch
     * that keeps paging open.
     */
    private boolean hasNewItems = false;
    /**
     * Index of the chosen filter as a string, from "0" (total, the default) to "3" (day), sent
     * with every request.
     */
    private String topType = "0";
    private int pageSize = 10;
    /**
     * One-based page counter. requestRankList resets it to 1, and onLoadMoreRequested advances it
     * before each extra page.
     */
    private int pageNumber = 1;
    private String pendingText;
    /**
     * Records the last page that came back full: 1 after a first-page request, otherwise
     * pageNumber when a load-more page has pageSize items.
     */
    private int loadedPageNumber;
    private ArrayList<ShareTopBean> moreRankList;
    @BindView(R.id.txt_my_current_rank)
    TextView mTxtCurrentRank;
    private String myRankText;
    private RecommendAwardActivity awardActivity;
    private LoadingDialogFragment loadingDialog;

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    public static PraiseRankFragment newInstance(String param1, String param2) {
        PraiseRankFragment fragment = new PraiseRankFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PraiseRankFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rankType = getArguments().getString(ARG_PARAM1);
            paramType = getArguments().getString(ARG_PARAM2);
        }
        hostContext = getActivity();
        // Throws ClassCastException if the host is any other activity.
        awardActivity = (RecommendAwardActivity) getActivity();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_praise_rank, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        emptyLayout.setOnLayoutClickListener(v -> onEmptyClick(v));
    }

    /**
     * Retries page one with the blocking dialog (updateType 0). Type 2 is set after the request
     * starts; success later dismisses the layout, and failure sets type 1.
     */
    @SensorsDataInstrumented
    private void onEmptyClick(View v) {
        requestRankList(paramType, topType, "1", 0);
        emptyLayout.setErrorType(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initView() {
        super.initView();
        AppUtils.setupRecyclerWithDecoration(mRvRankPraise, new LinearLayoutManager(context), new HSpacesItemDecoration(2));
        AppUtils.setupRefresh(mSpvRank, this);
        rankTitles = new String[]{"总排行", "本月排行", "本周排行", "当天排行"};
        rankList = new ArrayList<>();
        adapter = new PraiseRankAdapter(rankList, R.layout.layout_lv_item_rank, context);
        // Maps rankType to the adapter type: "0" and "2" pass through, and every other value
        // becomes "1".
        if (rankType.equals("0")) {
            adapter.setAdapterType("0");
        } else if (rankType.equals("2")) {
            adapter.setAdapterType("2");
        } else {
            adapter.setAdapterType("1");
        }
        // Load-more is tied to this RecyclerView, and scrolling to its end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRvRankPraise);
        mRvRankPraise.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        requestRankList(paramType, topType, "1", 0);
    }

    /**
     * Starts paging again from page one and replaces the list on success. The keyWord argument
     * fills the slot where loadMoreRankList passes the page number, so callers pass "1".
     * updateType 0 shows a blocking loading dialog, and any other value relies on the swipe
     * spinner alone.
     */
    public void requestRankList(String paramType, String topType, String keyWord, int updateType) {
        pageNumber = 1;
        loadedPageNumber = pageNumber;
        LogUtil.log("pageIndex：" + pageNumber);
        // A new dialog is made on every call, even when it is not shown. For that reason each
        // dismiss first checks isAdded.
        loadingDialog = LoadingDialogFragment.newInstance("正在加载...");
        CustomerHandler customerHandler = new CustomerHandler();
        String customerId = LaiXiApplication.ub.customerId;
        if (updateType == 0) {
            if (loadingDialog != null && !loadingDialog.isAdded()) {
                // Shown through the activity's framework fragment manager and made
                // non-cancellable, so the user waits until success, failure or an exception
                // dismisses it.
                loadingDialog.show(getActivity().getFragmentManager(), "");
                loadingDialog.setCancelable(false);
            }
        }
        try {
            customerHandler.loadShareTop(customerId, paramType, topType, keyWord, pageSize + "",
                    hostContext, new ApiCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            handleResponse((String) result);
                        }

                        // Closes the dialog and empty layout, updates the user's own rank, and
                        // then replaces the list. The swipe spinner is stopped even when parsing
                        // returns null.
                        public void handleResponse(String result) {
                            if (loadingDialog != null && loadingDialog.isAdded())
                                loadingDialog.dismiss();
                            if (emptyLayout != null)
                                emptyLayout.dismiss();
                            ShareBean shareBean = ResponseParser.parseShare(result);
                            if (shareBean != null) {
                                ArrayList<ShareInfoListBean> myInfo = shareBean.myInfo;     //我的排名信息
                                // Only the first myInfo entry is used. Counts go to the host only
                                // on the "0" ranking tab.
                                if (myInfo != null && myInfo.size() > 0) {
                                    ShareInfoListBean shareInfoListBean = myInfo.get(0);
                                    if (awardActivity != null && "0".equals(rankType)) {
                                        awardActivity.setCounts(shareInfoListBean.myAmt, shareInfoListBean.myCnt, shareInfoListBean.myShopNumber);
                                    }
                                    if (mTxtCurrentRank != null) {
                                        myRankText = shareInfoListBean.myNumber;
                                        // An empty rank or "0" is shown as "无"; for example, a
                                        // myNumber of "0" displays "无".
                                        if (TextUtils.isEmpty(myRankText) || "0".equals(myRankText))
                                            myRankText = "无";
                                        mTxtCurrentRank.setText(myRankText);
                                    }
                                }
                                // The adapter gets the response's own list object, so later
                                // appends to rankList also change the adapter's data. For example,
                                // 7 items (fewer than 10) end paging, while 10 items enable
                                // load-more for page 2.
                                rankList = shareBean.topInfo;
                                adapter.setNewData(rankList);
                                if (rankList.size() < pageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.setEnableLoadMore(true);
                                }
                            }
                            if (mSpvRank != null) {
                                mSpvRank.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onFailed(String retcode, String retdesc) {
                            if (loadingDialog != null && loadingDialog.isAdded())
                                loadingDialog.dismiss();
                            if (mSpvRank != null) {
                                mSpvRank.setRefreshing(false);
                            }
                            if (emptyLayout != null) {
                                emptyLayout.setErrorType(1);
                            }
                            ToastHelper.showToast(context, retdesc);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (loadingDialog != null && loadingDialog.isAdded())
                loadingDialog.dismiss();
            if (mSpvRank != null) {
                mSpvRank.setRefreshing(false);
            }
        }
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
    }

    @OnClick(R.id.txt_rank_filter)
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.txt_rank_filter:
                showFilterPopup();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the popup on the first tap only and reuses it afterwards. The dismiss listener
     * restores the window alpha however the popup closes.
     */
    private void showFilterPopup() {
        if (filterView == null) {
            filterView = LayoutInflater.from(hostContext).inflate(R.layout.layout_pup_rank_filter, null);
            filterPopup = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            initFilterPopup(filterView);
            filterPopup.setOnDismissListener(() -> restoreAlpha());
        }
        filterPopup.setTouchable(true);
        filterPopup.setOutsideTouchable(true);
        // An empty bitmap background is set so that, together with outside touchable, a tap
        // outside the popup can dismiss it.
        filterPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        filterPopup.setAnimationStyle(R.style.PopupAnimation);
        filterPopup.showAtLocation(mRlPraiseRank, Gravity.BOTTOM, 0, 0);
        // Dims the host window to 0.6 while the popup is open; restoreAlpha sets it back to 1.0.
        AppUtils.setWindowAlpha(0.6f, hostContext);
    }

    private void restoreAlpha() {
        AppUtils.setWindowAlpha(1.0f, hostContext);
    }

    private void initFilterPopup(View popupView) {
        totalRankBox = popupView.findViewById(R.id.txt_total_rank);
        monthRankBox = popupView.findViewById(R.id.txt_month_rank);
        weekRankBox = popupView.findViewById(R.id.txt_week_rank);
        dayRankBox = popupView.findViewById(R.id.txt_day_rank);
        TextView cancelBtn = popupView.findViewById(R.id.txt_cancel);
        cancelBtn.setOnClickListener(this);
        // The array order must stay total, month, week, day to match selectRankType's positions
        // and rankTitles.
        rankBoxes = new CheckBox[]{totalRankBox, monthRankBox, weekRankBox, dayRankBox};
        totalRankBox.setOnClickListener(this);
        monthRankBox.setOnClickListener(this);
        weekRankBox.setOnClickListener(this);
        dayRankBox.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.txt_total_rank:
                selectRankType(0);
                break;
            case R.id.txt_month_rank:
                selectRankType(1);
                break;
            case R.id.txt_week_rank:
                selectRankType(2);
                break;
            case R.id.txt_day_rank:
                selectRankType(3);
                break;
            // Restores alpha directly as well; the dismiss listener also sets it to 1.0, so doing
            // it twice has no extra effect.
            case R.id.txt_cancel:
                filterPopup.dismiss();
                AppUtils.setWindowAlpha(1.0f, hostContext);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Leaves only the chosen box checked and updates the label and topType, then reloads page one.
     * For example, position 2 checks the week box, shows "本周排行", sets topType to "2" and refreshes
     * without the dialog (updateType 1).
     */
    private void selectRankType(int position) {
        for (int i = 0; i < 4; i++) {
            rankBoxes[i].setChecked(false);
            if (i == position)
                rankBoxes[i].setChecked(true);
        }
        mTxtRankFilter.setText(rankTitles[position]);
        topType = "" + position;
        filterPopup.dismiss();
        AppUtils.setWindowAlpha(1.0f, hostContext);
        LogUtil.log("topType---" + topType);
        requestRankList(paramType, topType, "1", 1);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads page one for the current filter, with the spinner and no
        // dialog.
        requestRankList(paramType, topType, "1", 1);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request. The success handler records it as loaded on a
        // full page.
        pageNumber += 1;
        loadMoreRankList(paramType);
    }

    /**
     * Requests pageNumber for the current topType and appends only entries that rankList.contains
     * does not already hold, so the check depends on ShareTopBean's equals. For example, if page 2
     * returns 10 unseen items, the list grows to 20 and paging stays open. If it returns 4 items,
     * or 10 that were all seen before, paging ends.
     */
    private void loadMoreRankList(String paramType) {
        CustomerHandler customerHandler = new CustomerHandler();
        String customerId = LaiXiApplication.ub.customerId;
        try {
            customerHandler.loadShareTop(customerId, paramType, topType,
                    "" + pageNumber, "" + pageSize, hostContext, new ApiCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            handleMoreResponse((String) result);
                        }

                        public void handleMoreResponse(String response) {
                            ShareBean shareBean = ResponseParser.parseShare(response);
                            if (shareBean != null) {
                                moreRankList = shareBean.topInfo;
                                // Only a full page counts as loaded; a short last page leaves
                                // loadedPageNumber at the previous value.
                                if (moreRankList.size() == pageSize)
                                    loadedPageNumber = pageNumber;
                                for (int i = 0; i < moreRankList.size(); i++) {
                                    if (!rankList.contains(moreRankList.get(i))) {
                                        hasNewItems = true;
                                        rankList.add(moreRankList.get(i));
                                    }
                                }
                                // Paging stays open only if the page was full and added something.
                                // Otherwise the rows are refreshed and loadMoreEnd stops further
                                // requests.
                                if (hasNewItems && moreRankList.size() >= pageSize) {
                                    hasNewItems = false;
                                    adapter.setNewData(rankList);
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreEnd();
                                }
                            }
                        }

                        @Override
                        public void onFailed(String retcode, String retdesc) {
                            // Puts the adapter's footer into its failed state. pageNumber keeps
                            // the value it was advanced to.
                            adapter.loadMoreFail();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            adapter.loadMoreFail();
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // position indexes rankList, which is the same object the adapter holds after setNewData,
        // so rows and entries match. The profile screen is opened with fromPath "1".
        String customerId = rankList.get(position).customerId;
        Bundle bundle = new Bundle();
        bundle.putString("customerId", customerId);
        bundle.putString("fromPath", "1");
        AppUtils.openActivity(getActivity(), PersonalHomePagerActivity.class, bundle);
    }
}
