/*
 * Shows a paged list of entries (nickname, photo, registration time) returned by
 * CustomerHandler.loadShareTop for the current customer, filtered by the type given to
 * newInstance. The first page loads in onLazyLoad and again on pull-to-refresh; loadFirstPage
 * replaces the contents, while scrolling to the end calls loadNextPage, which appends. Both share
 * shareList, which is also the adapter's data, and the paging counters pageIndex and loadedPage.
 * The empty-state layout reports missing data or failures, and tapping a row opens that person's
 * home page.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.SharePersonBean;
import com.fennoren.ziliao.bean.ShareTopPersonBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ResponseParser;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.request.handler.CustomerHandler;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.me.QrCodeActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.ui.widgets.roundconner.GlideCircleTransform;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class InvitationPersonFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.lv_near_by)
    RecyclerView mRvMySendInvitation;
    @BindView(R.id.emptyLayout_my_send_invitation)
    EmptyLayout emptyLayout;
    @BindView(R.id.springView_near_by)
    SwipeRefreshLayout mSwipeNearBy;
    @BindView(R.id.tv_tips)
    TextView mTvUnbindTips;

    /**
     * shareList is the same list object passed to the adapter, so clearing or appending to it
     * changes the adapter's data; it is null until initView runs.
     */
    private InvitationAdapter adapter;
    private List<ShareTopPersonBean> shareList = null;

    /**
     * pageIndex is the page sent with the next request; loadedPage is the last page that loaded
     * successfully. Keeping them apart lets a failed load-more retry: after page 1, a request sets
     * pageIndex to 2, and if it fails loadedPage stays 1, so the next request asks for page 2
     * again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int loadedPage = 1;
    private String type;
    private String customerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person_invitation, container, false);
    }

    /**
     * Storing type in the fragment's arguments lets initView read it back and keeps it when the
     * system recreates the fragment.
     */
    public static InvitationPersonFragment newInstance(String type) {
        InvitationPersonFragment top = new InvitationPersonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        top.setArguments(bundle);
        return top;

    }

    @Override
    protected void initView() {
        super.initView();
        // getArguments() holds "type" only when the fragment came from newInstance; type drives
        // the request, the tips row for "2" and the empty-state text for "5".
        type = getArguments().getString("type");
        if ("2".equals(type)) {
            mTvUnbindTips.setVisibility(View.VISIBLE);
            // Only for type "2" is the tips text shown, opening QrCodeActivity when tapped; other
            // types keep the visibility set in the layout.
            mTvUnbindTips.setOnClickListener(view -> {
                AppUtils.openActivity(context, QrCodeActivity.class, null);
            });
        }
        AppUtils.setupRefresh(mSwipeNearBy, this);
        AppUtils.setupRecyclerWithDecoration(mRvMySendInvitation,
                new LinearLayoutManager(context),
                new HSpacesItemDecoration(2));
        // The list and adapter are created here, and initData attaches the adapter's click
        // listener, so initView must run before initData.
        shareList = new ArrayList<>();
        adapter = new InvitationAdapter(shareList);
        mRvMySendInvitation.setAdapter(adapter);
        // Registering with the RecyclerView makes the adapter call onLoadMoreRequested when the
        // user scrolls to the end.
        adapter.setOnLoadMoreListener(this, mRvMySendInvitation);

    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        loadFirstPage();
    }

    @Override
    protected void initData() {
        super.initData();
        // Tapping the empty-state layout retries the first page and then switches it to error type
        // 2; the result callbacks set error type 3 or 1, or dismiss it.
        emptyLayout.setOnLayoutClickListener(v -> {
            loadFirstPage();
            emptyLayout.setErrorType(2);
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes shareList, the adapter's data, so the tapped row's
            // shareToCustomerId is read directly; rows without an id do nothing.
            customerId = shareList.get(position).shareToCustomerId;
            if (TextUtils.isEmpty(customerId))
                return;
            // The home page opens only when AppConfigUtil.hasTimeUnit returns false for this id,
            // which is passed under the "customerId" key.
            if (!AppConfigUtil.hasTimeUnit(customerId)) {
                Bundle bundle = new Bundle();
                bundle.putString("customerId", customerId);
                AppUtils.openActivity(getActivity(), PersonalHomePagerActivity.class, bundle);
            }
        });
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
    }


    private void loadFirstPage() {
        // When LaiXiApplication.ub is null this returns before any request, so no callback runs
        // and the refresh indicator is not cleared here.
        if (LaiXiApplication.ub == null) return;
        CustomerHandler nearByHandler = new CustomerHandler();
        String fhyCustomerId = LaiXiApplication.ub.customerId;
        try {
            nearByHandler.loadShareTop(fhyCustomerId, type,
                    "0", "" + pageIndex, "" + pageSize, getActivity(), new ApiCallback() {
                        @Override
                        public void onSuccess(Object jsonObject) {
                            handleResponse((String) jsonObject);
                        }

                        public void handleResponse(String jsonObject) {
                            // The views may already be unbound when the response arrives, leaving
                            // these fields null, so each use is guarded.
                            if (mSwipeNearBy != null) {
                                mSwipeNearBy.setRefreshing(false);
                            }
                            // A successful first-page response resets both counters, so the next
                            // load-more asks for page 2.
                            pageIndex = 1;
                            loadedPage = pageIndex;
                            SharePersonBean sharePersonBean = ResponseParser.parseSharePerson
                                    (jsonObject);
                            // An unparsable response and one without topInfo get the same empty
                            // state: error type 3, the shop message for type "5" or the general
                            // one otherwise, and the no-feed image; shareList keeps its old
                            // contents.
                            if (sharePersonBean == null) {
                                if (emptyLayout != null) {
                                    emptyLayout.setErrorType(3);
                                    if (type.equals("5")) {
                                        emptyLayout.setNotifyInfo(getString(R.string.em_notify_shop));
                                    } else {
                                        emptyLayout.setNotifyInfo(getString(R.string.em_notify_info));
                                    }
                                    emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                                }
                                return;
                            }
                            ArrayList<ShareTopPersonBean> topPersonBeans = sharePersonBean.topInfo;
                            if (topPersonBeans == null) {
                                if (emptyLayout != null) {
                                    emptyLayout.setErrorType(3);
                                    if (type.equals("5")) {
                                        emptyLayout.setNotifyInfo(getString(R.string.em_notify_shop));
                                    } else {
                                        emptyLayout.setNotifyInfo(getString(R.string.em_notify_info));
                                    }
                                    emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                                }
                                return;
                            } else {
                                if (emptyLayout != null) {
                                    emptyLayout.dismiss();
                                }
                            }
                            // The first page replaces the list rather than appending, so a refresh
                            // does not duplicate rows. An empty topInfo still reaches here: the
                            // empty layout is dismissed, the list emptied, and load-more ended.
                            shareList.clear();
                            shareList.addAll(topPersonBeans);
                            adapter.setNewData(shareList);
                            // Fewer rows than pageSize means no further page: 7 rows with pageSize
                            // 10 ends load-more, while exactly 10 enables it.
                            if (shareList.size() < pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.setEnableLoadMore(true);
                            }
                        }

                        @Override
                        public void onFailed(String errorCode, String error) {
                            // A failed first page shows the error text, stops the refresh
                            // indicator and sets error type 1 on the empty layout.
                            ToastHelper.showToast(getActivity(), error);
                            if (mSwipeNearBy != null) {
                                mSwipeNearBy.setRefreshing(false);
                            }
                            if (emptyLayout != null) {
                                emptyLayout.setErrorType(1);
                            }
                        }
                    }
            );
        } catch (Exception e) {
            // An exception thrown while starting the request is handled like a reported failure,
            // minus the toast.
            e.printStackTrace();
            if (mSwipeNearBy != null) {
                mSwipeNearBy.setRefreshing(false);
            }
            if (emptyLayout != null) {
                emptyLayout.setErrorType(1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void loadNextPage() {
        CustomerHandler nearByHandler = new CustomerHandler();
        String fhyCustomerId = LaiXiApplication.ub.customerId;
        try {
            nearByHandler.loadShareTop(fhyCustomerId, type,
                    "0", "" + pageIndex, "" + pageSize, getActivity(), new ApiCallback() {
                        @Override
                        public void onSuccess(Object jsonObject) {
                            handleMoreResponse((String) jsonObject);
                        }

                        public void handleMoreResponse(String jsonObject) {
                            SharePersonBean sharePersonBean = ResponseParser.parseSharePerson
                                    (jsonObject);
                            // A missing or unparsable page ends load-more rather than marking a
                            // failure.
                            if (sharePersonBean == null) {
                                adapter.loadMoreEnd();
                                return;
                            }
                            ArrayList<ShareTopPersonBean> topPersonBeans = sharePersonBean
                                    .topInfo;
                            if (topPersonBeans == null) {
                                adapter.loadMoreEnd();
                                return;
                            }
                            // Rows are appended, and loadedPage advances only here, once the page
                            // has been added.
                            shareList.addAll(topPersonBeans);
                            loadedPage = pageIndex;
                            adapter.setNewData(shareList);
                            adapter.loadMoreComplete();
                        }

                        @Override
                        public void onFailed(String errorCode, String error) {
                            // Error code "10002" is treated as the end of the list; any other
                            // failure marks the load as failed, leaving loadedPage unchanged so
                            // the same page is requested next time.
                            if (errorCode.equals("10002")) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreFail();
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadFirstPage();
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page is derived from the last successful one, not from pageIndex, so a failed
        // attempt never skips a page.
        pageIndex = loadedPage + 1;
        loadNextPage();
    }

    class InvitationAdapter extends BaseQuickAdapter<ShareTopPersonBean, BaseViewHolder> {
        public InvitationAdapter(List<ShareTopPersonBean> list) {
            super(R.layout.item_invitation_award, list);
            // mContext comes from the fragment's activity, so the adapter must be built while the
            // fragment is attached; bindItem passes it to GlideCircleTransform.
            mContext = getActivity();

        }

        @Override
        protected void convert(BaseViewHolder helper, ShareTopPersonBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, ShareTopPersonBean item) {
            String shareToDate = item.shareToDate;
            String shareToPhoto = item.shareToPhoto;
            String shareToNickName = item.shareToNickName;
            helper.setText(R.id.txt_recharge_yaoq, TextUtils.isEmpty
                    (shareToNickName) ? "" : shareToNickName);
            if (!TextUtils.isEmpty(shareToDate)) {
                // shareToDate is expected as numeric text: Long.valueOf parses it and
                // DateUtil.formatDate formats it after the registration-time label. An empty date
                // leaves the time view untouched.
                helper.setText(R.id.txt_recharge_time, "注册时间:" + DateUtil.formatDate(Long.valueOf(shareToDate)));
            }
            // A remote photo is loaded with ApiUrls.resize200Suffix appended and center cropping;
            // without one, the local ic_none_head drawable goes through a circle transform. Both
            // calls also pass ic_male_forbid.
            if (!TextUtils.isEmpty(shareToPhoto)) {
                ImageLoader.with(helper.getView(R.id.img_direct_head))
                        .loadUrl(shareToPhoto + ApiUrls.resize200Suffix, R.drawable.ic_male_forbid, new
                                CenterCrop());
            } else {
                ImageLoader.with(helper.getView(R.id.img_direct_head))
                        .loadResource(R.drawable.ic_none_head, R.drawable.ic_male_forbid, new
                                GlideCircleTransform(mContext));
            }
        }
    }

}
