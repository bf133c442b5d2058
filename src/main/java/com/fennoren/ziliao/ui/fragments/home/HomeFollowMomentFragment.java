/*
 * Shows a paged, pull-to-refresh list of moments in a RecyclerView. The rows come from one of two
 * feeds: the new-actions feed when param2 is "1", paged by cursor plus page index, or otherwise
 * the follow-posts feed, paged by page index only. refreshList resets paging and loadData picks
 * the feed; its callbacks merge pages through showPosts, set the adapter's load-more state and
 * configure the empty views. Item clicks record currentPost and currentPosition, and the EventBus
 * subscribers later edit those rows when likes, deletions, counts or unlocks are reported. A
 * MediaStore image observer keeps the icon of the top "publish" entry current, and a
 * VideoStatusListener is told when playback should pause or resume.
 */
package com.fennoren.ziliao.ui.fragments.home;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.NewMomentAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CreateActionBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.NewActionBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.receiver.ImageObserver;
import com.fennoren.ziliao.ui.activities.alivideo.SendImgMomentActivity;
import com.fennoren.ziliao.ui.activities.home.NewMomentDetailActivity;
import com.fennoren.ziliao.ui.activities.home.NewVideoPlayerActivity;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.AppUpdateChecker;
import com.fennoren.ziliao.util.ImageUtils2;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFollowMomentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Argument keys read back in onCreate; newInstance also stores the page title under
     * "PAGE_TITLE".
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Resolver used to register and unregister imageObserver; it is set only in initImageObserver.
     */
    private ContentResolver contentResolver;
    /**
     * The empty string marks the own follow list: it shows mTxtNotify, gets the publish entry at
     * the top and is required by updatePublishEmptyLayout.
     */
    private String param1;
    /**
     * "1" selects loadNewActions and any other value selects loadFollowPosts; "2" also requires
     * LaiXiApplication.ub to be set before loading, otherwise the login view is shown.
     */
    private String param2;
    private NewMomentAdapter adapter;
    private ContentRepository repository;
    /**
     * Cursor returned by the new-actions feed and sent as nCursor with the next page; refreshList
     * clears it so the first page is requested without one.
     */
    private String nextCursor;
    /**
     * True while a load-more request is in flight; decides whether showPosts appends or replaces
     * and whether a failure rolls pageIndex back. refreshList resets it.
     */
    private boolean isLoadMore;
    /**
     * Adapter row targeted by the EventBus handlers; set by item and child clicks and replaced by
     * ActionCountChangedEvent.
     */
    private int currentPosition;
    @BindView(R.id.recycler_view_home_dynamic)
    RecyclerView refreshRecyclerViewDynamic;
    @BindView(R.id.rl_dynamic_type)
    RelativeLayout rlDynamicType;
    @BindView(R.id.spv_home_dynamic)
    SwipeRefreshLayout spvHomeDynamic;
    /**
     * One-based page number; refreshList resets it to 1 and each load-more request adds one.
     */
    private int pageIndex = 1;
    /**
     * Sent as pageItemCount; the follow feed also treats a page shorter than this as the last one.
     */
    private int pageSize = 16;
    private Context context = null;
    // Set when the list could not be loaded because the user was not logged in
    private boolean waitingForLogin = false;
    private VideoStatusListener videoStatusListener;
    /**
     * Pause event built on each click that leaves the list; it is posted right away and only kept
     * in this field afterwards.
     */
    private Event.PauseDynamicVideoEvent pauseEvent;
    private ImageObserver imageObserver;
    /**
     * Layout-bound empty view for the publish-entry hint, separate from emptyLayout, which is
     * created in code and installed as the adapter's empty view.
     */
    @BindView(R.id.empty_layout)
    EmptyLayout mPublishEmptyLayout;
    private EmptyLayout emptyLayout;
    @BindView(R.id.view_login)
    RelativeLayout mRlLogin;
    @BindView(R.id.txt_notify)
    TextView mTxtNotify;
    /**
     * Row captured by the last item or child click; the EventBus handlers edit this object in
     * place.
     */
    private HomeFollowPostBean currentPost;

    /**
     * Receives true when the list is hidden, paused or about to be replaced and false when
     * playback may resume; pauseDynamicVideoEvent forwards PauseDynamicVideoEvent.isPause with the
     * same sense.
     */
    public interface VideoStatusListener {
        void videoStatus(boolean z);
    }

    /**
     * Packs both parameters and the page title into the arguments bundle so they survive
     * re-creation of the fragment; onCreate reads them back.
     */
    public static HomeFollowMomentFragment newInstance(String param1, String param2, String simpleName) {
        HomeFollowMomentFragment fragment = new HomeFollowMomentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString("PAGE_TITLE", simpleName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is captured here; initViews uses this context for the layout manager and
        // casts it to Activity for the adapter.
        this.context = getActivity();
        if (getArguments() != null) {
            this.param1 = getArguments().getString(ARG_PARAM1);
            this.param2 = getArguments().getString(ARG_PARAM2);
            this.pageTitle = getArguments().getString("PAGE_TITLE");
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_moment_type, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        // The repository is created before any load and serves both feeds.
        this.repository = new ContentRepository();
    }

    @Override
    protected void setupView(View view) {
        // Views are built first so the adapter exists before the image observer can call
        // onImageChanged.
        initViews();
        initImageObserver();
    }

    private void initImageObserver() {
        // The guard keeps one observer registered per view lifetime; onDestroyView nulls the field
        // so the next setupView registers a new one.
        if (this.imageObserver == null) {
            MessageHandler messageHandler = new MessageHandler();
            this.imageObserver = new ImageObserver(messageHandler);
            this.contentResolver = getActivity().getContentResolver();
            registerImageObserver();
        }
    }

    private void initViews() {
        // The publish hint starts hidden; only the follow-feed failure path and
        // updatePublishEmptyLayout show it.
        this.mPublishEmptyLayout.dismiss();
        this.emptyLayout = new EmptyLayout(this.mContext);
        AppUtils.setupRefresh(this.spvHomeDynamic, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.refreshRecyclerViewDynamic.setLayoutManager(layoutManager);
        this.refreshRecyclerViewDynamic.addItemDecoration(new HSpacesItemDecoration(4));
        this.adapter = new NewMomentAdapter(this.refreshRecyclerViewDynamic, (Activity) this.context, null, this);
        this.refreshRecyclerViewDynamic.setAdapter(this.adapter);
        this.adapter.setEmptyView(this.emptyLayout);
        this.adapter.setEnableLoadMore(true);
        this.adapter.setOnLoadMoreListener(this, this.refreshRecyclerViewDynamic);
        ((SimpleItemAnimator) this.refreshRecyclerViewDynamic.getItemAnimator()).setSupportsChangeAnimations(false);
        // 0 and 8 are View.VISIBLE and View.GONE, so the notice is shown only when param1 is the
        // empty string.
        this.mTxtNotify.setVisibility("".equals(this.param1) ? 0 : 8);
    }

    public void scrollToTopAndRefresh() {
        NewMomentAdapter newMomentAdapter = this.adapter;
        // Scrolling is skipped on an empty list; the refresh runs either way, with the pull
        // spinner shown.
        if (newMomentAdapter != null && newMomentAdapter.getData().size() > 0) {
            this.refreshRecyclerViewDynamic.scrollToPosition(0);
        }
        onRefresh();
    }

    @OnClick({R.id.btn_login})
    public void login() {
        startActivity(new Intent(this.mContext, LoginActivity.class));
    }

    @Override
    protected void initData() {
        super.initData();
        this.refreshRecyclerViewDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        this.emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Tapping the adapter's empty view sets it to type 2, runs an update check and
                // reloads the first page without the pull spinner.
                HomeFollowMomentFragment.this.emptyLayout.setErrorType(2);
                new AppUpdateChecker().checkUpdate(HomeFollowMomentFragment.this.getActivity(), 2);
                HomeFollowMomentFragment.this.refreshList(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.mPublishEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The publish hint retries the same way but without the update check.
                HomeFollowMomentFragment.this.mPublishEmptyLayout.setErrorType(2);
                HomeFollowMomentFragment.this.refreshList(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeFollowMomentFragment.this.onItemClicked(adapter, view, position);
            }
        });
        this.adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeFollowMomentFragment.this.onItemChildClicked(adapter, view, position);
            }
        });
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // The clicked row and its index are kept for the EventBus handlers that react to what the
        // detail screen does.
        this.currentPost = (HomeFollowPostBean) this.adapter.getData().get(position);
        this.currentPosition = position;
        // Action type "4" is the publish entry placed by loadFollowPosts, and tapping it starts
        // moment creation. A row flagged sensitive ("1") that belongs to another customer does
        // nothing; every other row opens the detail screen.
        if ("4".equals(this.currentPost.actionType)) {
            startCreateMoment(0);
        } else if ("1".equals(this.currentPost.isSensitive) && !LaiXiApplication.isMySelf(this.currentPost.customerId)) {
        } else {
            NewMomentDetailActivity.start(this.mContext, this.currentPost, false, position);
            // The pause event carries the row index; pauseDynamicVideoEvent in this fragment also
            // receives it and forwards true to the video listener 400 ms later.
            this.pauseEvent = new Event.PauseDynamicVideoEvent(true);
            this.pauseEvent.setJumpPosition(position);
            EventBus.getDefault().post(this.pauseEvent);
        }
    }

    private void onItemChildClicked(BaseQuickAdapter adapter, View view, int position) {
        this.currentPost = (HomeFollowPostBean) this.adapter.getData().get(position);
        this.currentPosition = position;
        // Only taps on the video container act: the player gets a one-element list holding this
        // post and starts at index 0.
        if (view.getId() == R.id.video_container) {
            ArrayList<HomeFollowPostBean> postBeans = new ArrayList<>();
            postBeans.add(this.currentPost);
            NewVideoPlayerActivity.start(this.mContext, 1004, postBeans, 0);
            this.pauseEvent = new Event.PauseDynamicVideoEvent(true);
            this.pauseEvent.setJumpPosition(position);
            EventBus.getDefault().post(this.pauseEvent);
        }
    }

    private void startCreateMoment(int position) {
        // The creation is registered with the server before the picker opens; both callbacks
        // dismiss the progress dialog first.
        showLoading("正在加载...");
        new ContentRepository().createAction(LaiXiApplication.tokenCustomerId, "0", this, new ApiCallback<BaseUrlBean<CreateActionBean>>() {

            @Override
            public void onSuccess(BaseUrlBean<CreateActionBean> t) {
                HomeFollowMomentFragment.this.dismissProgress();
                if (t.data != null) {
                    // The returned theme is stored in AppConfig for the create flow; the gallery
                    // screen opens even when the response carries no data.
                    AppConfig.actionTheme = t.data.theme;
                }
                SendImgMomentActivity.start(HomeFollowMomentFragment.this.mContext, "GALLERY_TYPE");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                HomeFollowMomentFragment.this.dismissProgress();
                // Error code 10004 shows a dialog whose positive button opens the self-info editor
                // with isFromPush set; any other code only toasts the server message.
                if ("10004".equals(errorCode)) {
                    DialogUtils.showConfirmDialog(HomeFollowMomentFragment.this.mContext, HomeFollowMomentFragment.this.getString(R.string.txt_warm_tips), errorMsg, HomeFollowMomentFragment.this.getString(R.string.txt_go_to_authentication), HomeFollowMomentFragment.this.getString(R.string.txt_cancel_authentication), false, new DialogCallback() {

                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putBoolean("isFromPush", true);
                            AppUtils.openActivity(HomeFollowMomentFragment.this.mContext, EditSelfInfoActivity.class, bundle1);
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    });
                } else {
                    ToastHelper.showToast(HomeFollowMomentFragment.this.getActivity(), errorMsg);
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // When param2 is "2" and LaiXiApplication.ub is null nothing is loaded; waitingForLogin
        // lets onResume load the list once ub is set.
        if ("2".equals(this.param2) && LaiXiApplication.ub == null) {
            this.waitingForLogin = true;
            this.mRlLogin.setVisibility(View.VISIBLE);
            return;
        }
        this.waitingForLogin = false;
        // The first page is requested 100 ms later on the main thread, without the pull spinner.
        Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {

            @Override
            public void accept(Long aLong) throws Exception {
                HomeFollowMomentFragment.this.refreshList(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull gesture keeps the spinner on; dismissLoading turns it off 200 ms after the
        // response arrives.
        refreshList(true);
    }

    public void refreshList(boolean isRefresh) {
        // Resets paging to page 1, clears the cursor and leaves load-more mode, so the response
        // replaces the whole list.
        this.isLoadMore = false;
        this.pageIndex = 1;
        this.nextCursor = null;
        SwipeRefreshLayout swipeRefreshLayout = this.spvHomeDynamic;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isRefresh);
        }
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        this.isLoadMore = true;
        // pageIndex is advanced before the request and is rolled back on failure, so load-more
        // after a failure asks for the same page again.
        this.pageIndex++;
        loadData();
    }

    private void loadData() {
        // Uses the current paging fields as they are, so callers set pageIndex, nextCursor and
        // isLoadMore before calling.
        if ("1".equals(this.param2)) {
            loadNewActions();
        } else {
            loadFollowPosts();
        }
    }

    private void loadNewActions() {
        Map<String, String> params = new HashMap<>();
        // Both ids are the logged-in user's token id.
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("myCustomerId", LaiXiApplication.tokenCustomerId);
        params.put("pageIndex", "" + this.pageIndex);
        params.put("pageItemCount", "" + this.pageSize);
        params.put("longitude", "" + AppConfigUtil.getLongitudeText());
        params.put("latitude", "" + AppConfigUtil.getLatitudeText());
        // The cursor is sent only from the second page on, since refreshList clears it before the
        // first.
        if (!TextUtils.isEmpty(this.nextCursor)) {
            params.put("nCursor", this.nextCursor);
        }
        this.repository.getNewActions(params, this, new ApiCallback<NewActionBean>() {

            @Override
            public void onSuccess(NewActionBean newActionBean) {
                HomeFollowMomentFragment.this.dismissLoading();
                List<HomeFollowPostBean> list = newActionBean.getList();
                // Each response supplies the cursor for the following request.
                HomeFollowMomentFragment.this.nextCursor = newActionBean.getNcursor();
                // Load-more pages are appended; a first page replaces the list, with the video
                // listener told true before the swap and false 400 ms after it.
                if (HomeFollowMomentFragment.this.isLoadMore) {
                    HomeFollowMomentFragment.this.showPosts(list);
                } else {
                    if (HomeFollowMomentFragment.this.videoStatusListener != null) {
                        HomeFollowMomentFragment.this.videoStatusListener.videoStatus(true);
                    }
                    HomeFollowMomentFragment.this.showPosts(list);
                    Observable.timer(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {

                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (HomeFollowMomentFragment.this.videoStatusListener != null) {
                                HomeFollowMomentFragment.this.videoStatusListener.videoStatus(false);
                            }
                        }
                    });
                }
                // This feed ends only on an empty page: a page of 3 items still marks load-more
                // complete, and the next request, returning 0 items, ends it.
                if (list.size() <= 0) {
                    HomeFollowMomentFragment.this.adapter.loadMoreEnd();
                } else {
                    HomeFollowMomentFragment.this.adapter.loadMoreComplete();
                }
                // The empty view is preset so that an empty list shows the no-moment image and
                // text.
                if (HomeFollowMomentFragment.this.emptyLayout != null) {
                    HomeFollowMomentFragment.this.emptyLayout.setErrorType(3);
                    HomeFollowMomentFragment.this.emptyLayout.setInfoImg(R.drawable.ic_no_followed_moment);
                    HomeFollowMomentFragment.this.emptyLayout.setNotifyInfo(HomeFollowMomentFragment.this.getResources().getString(R.string.txt_no_msg));
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                HomeFollowMomentFragment.this.dismissLoading();
                if (HomeFollowMomentFragment.this.isLoadMore) {
                    HomeFollowMomentFragment.this.pageIndex--;
                }
                // Code 10002 is handled as no more data: on the first page the list is cleared and
                // load-more is ended. Code 10004 also shows the server's message with the failure
                // image; any other code marks load-more failed and sets type 1.
                if (!"10002".equals(errorCode)) {
                    if ("10004".equals(errorCode)) {
                        if (HomeFollowMomentFragment.this.emptyLayout != null) {
                            HomeFollowMomentFragment.this.adapter.loadMoreFail();
                            HomeFollowMomentFragment.this.emptyLayout.setNotifyInfo("" + errorMsg);
                            HomeFollowMomentFragment.this.emptyLayout.setErrorType(1);
                            HomeFollowMomentFragment.this.emptyLayout.setInfoImg(R.drawable.ic_bad_fail);
                        }
                    } else if (HomeFollowMomentFragment.this.emptyLayout != null) {
                        HomeFollowMomentFragment.this.adapter.loadMoreFail();
                        HomeFollowMomentFragment.this.emptyLayout.setErrorType(1);
                    }
                } else if (HomeFollowMomentFragment.this.emptyLayout != null) {
                    if (!HomeFollowMomentFragment.this.isLoadMore) {
                        HomeFollowMomentFragment.this.adapter.setNewData(null);
                    }
                    HomeFollowMomentFragment.this.adapter.loadMoreEnd();
                    HomeFollowMomentFragment.this.emptyLayout.setErrorType(3);
                    HomeFollowMomentFragment.this.emptyLayout.setInfoImg(R.drawable.ic_no_followed_moment);
                    HomeFollowMomentFragment.this.emptyLayout.setNotifyInfo(HomeFollowMomentFragment.this.getResources().getString(R.string.txt_no_msg));
                }
            }
        });
    }

    private void loadFollowPosts() {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("pageIndex", "" + this.pageIndex);
        params.put("pageItemCount", "" + this.pageSize);
        params.put("longitude", "" + AppConfigUtil.getLongitudeText());
        params.put("latitude", "" + AppConfigUtil.getLatitudeText());
        // Unlike the new-actions feed, this request carries no cursor; paging relies on pageIndex
        // alone.
        this.repository.getFollowPostsPage(params, this, new ApiCallback<List<HomeFollowPostBean>>() {

            @Override
            public void onSuccess(List<HomeFollowPostBean> data) {
                if (HomeFollowMomentFragment.this.isLoadMore) {
                    HomeFollowMomentFragment.this.showPosts(data);
                } else {
                    if (HomeFollowMomentFragment.this.videoStatusListener != null) {
                        HomeFollowMomentFragment.this.videoStatusListener.videoStatus(true);
                    }
                    // Insert the "publish" entry at the top of the own follow list
                    if ("".equals(HomeFollowMomentFragment.this.param1) && PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        HomeFollowPostBean postBean = new HomeFollowPostBean();
                        postBean.actionType = "4";
                        // The publish entry shows the newest gallery image, taking the pair's
                        // second element as its icon; when the pair is null the icon stays unset.
                        Pair<String, String> iconPair = ImageUtils2.getLatestImage(HomeFollowMomentFragment.this.mContext);
                        if (iconPair != null) {
                            postBean.videoIcon = iconPair.second;
                        }
                        data.add(0, postBean);
                    }
                    HomeFollowMomentFragment.this.showPosts(data);
                    Observable.timer(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {

                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (HomeFollowMomentFragment.this.videoStatusListener != null) {
                                HomeFollowMomentFragment.this.videoStatusListener.videoStatus(false);
                            }
                        }
                    });
                }
                // The size check counts the publish entry: with pageSize 16, 15 posts plus the
                // entry still mark load-more complete, while a load-more page of 10 ends it.
                if (data.size() < HomeFollowMomentFragment.this.pageSize) {
                    HomeFollowMomentFragment.this.adapter.loadMoreEnd();
                } else {
                    HomeFollowMomentFragment.this.adapter.loadMoreComplete();
                }
                if (HomeFollowMomentFragment.this.emptyLayout != null) {
                    HomeFollowMomentFragment.this.emptyLayout.setErrorType(3);
                    HomeFollowMomentFragment.this.emptyLayout.setInfoImg(R.drawable.ic_no_followed_moment);
                    HomeFollowMomentFragment.this.emptyLayout.setNotifyInfo("您关注的人还未发布动态。");
                }
                // dismissLoading runs last here, so it also hides mPublishEmptyLayout after a
                // successful first page.
                HomeFollowMomentFragment.this.dismissLoading();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                List<HomeFollowPostBean> data;
                // dismissLoading runs first in this handler, so the publish hint configured
                // further down stays visible.
                HomeFollowMomentFragment.this.dismissLoading();
                if (HomeFollowMomentFragment.this.isLoadMore) {
                    HomeFollowMomentFragment.this.pageIndex--;
                }
                // Any code other than 10002 marks load-more failed and sets emptyLayout to type 1.
                if (!"10002".equals(errorCode)) {
                    if (HomeFollowMomentFragment.this.emptyLayout != null) {
                        HomeFollowMomentFragment.this.adapter.loadMoreFail();
                        HomeFollowMomentFragment.this.emptyLayout.setErrorType(1);
                    }
                } else if (HomeFollowMomentFragment.this.emptyLayout != null) {
                    if (!HomeFollowMomentFragment.this.isLoadMore) {
                        // For code 10002 on the first page, the own follow list with storage
                        // permission keeps only the publish entry and shows the publish hint; in
                        // every other case the list is emptied.
                        if (!"".equals(HomeFollowMomentFragment.this.param1) || !PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            data = null;
                        } else {
                            data = new ArrayList<>();
                            HomeFollowPostBean postBean = new HomeFollowPostBean();
                            postBean.actionType = "4";
                            Pair<String, String> iconPair = ImageUtils2.getLatestImage(HomeFollowMomentFragment.this.mContext);
                            if (iconPair != null) {
                                postBean.videoIcon = iconPair.second;
                            }
                            data.add(0, postBean);
                            if (HomeFollowMomentFragment.this.mPublishEmptyLayout != null) {
                                HomeFollowMomentFragment.this.mPublishEmptyLayout.setErrorType(3);
                                HomeFollowMomentFragment.this.mPublishEmptyLayout.setInfoImg(R.drawable.ic_no_followed_moment);
                                HomeFollowMomentFragment.this.mPublishEmptyLayout.setNotifyInfo("您关注的人还未发布动态。");
                            }
                        }
                        HomeFollowMomentFragment.this.adapter.setNewData(data);
                    }
                    HomeFollowMomentFragment.this.adapter.loadMoreEnd();
                    HomeFollowMomentFragment.this.emptyLayout.setErrorType(3);
                    HomeFollowMomentFragment.this.emptyLayout.setInfoImg(R.drawable.ic_no_followed_moment);
                    HomeFollowMomentFragment.this.emptyLayout.setNotifyInfo("您关注的人还未发布动态。");
                }
            }
        });
    }

    /**
     * In load-more mode the new posts are appended to the adapter's own data list; otherwise the
     * given list is used as it is. distinct drops later items equal by equals and hashCode,
     * keeping first occurrences, and the result replaces the adapter data. No scheduler is set, so
     * the chain runs on the caller's thread.
     */
    public void showPosts(List<HomeFollowPostBean> posts) {
        List<HomeFollowPostBean> previousPosts = this.adapter.getData();
        List<HomeFollowPostBean> processedPosts;
        if (this.isLoadMore) {
            previousPosts.addAll(posts);
            processedPosts = previousPosts;
        } else {
            processedPosts = posts;
        }
        Observable.fromIterable(processedPosts).distinct().toList().subscribe(new Consumer<List>() {

            @Override
            public void accept(List postBeans) throws Exception {
                HomeFollowMomentFragment.this.adapter.setNewData(postBeans);
            }
        });
    }

    /**
     * Hides the publish hint at once and stops the pull spinner 200 ms later through
     * stopRefreshing; both views are null-checked.
     */
    public void dismissLoading() {
        EmptyLayout emptyLayout = this.mPublishEmptyLayout;
        if (emptyLayout != null) {
            emptyLayout.dismiss();
        }
        SwipeRefreshLayout swipeRefreshLayout = this.spvHomeDynamic;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.postDelayed(new Runnable() {

                @Override
                public final void run() {
                    HomeFollowMomentFragment.this.stopRefreshing();
                }
            }, 200);
        }
    }

    private void stopRefreshing() {
        SwipeRefreshLayout swipeRefreshLayout = this.spvHomeDynamic;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Opens LoginActivity only when the clicked view is btn_login.
     */
    public void onLoginClick(View view) {
        if (view.getId() == R.id.btn_login) {
            AppUtils.openActivity(this.context, LoginActivity.class, null);
        }
    }

    @Subscribe
    public void actionDynamicEvent(Event.ActionMomentEvent event) {
        // All cases act on the post and position recorded by the last item or child click. Events
        // arriving before any click, or naming another moment than that post, are ignored.
        if (this.currentPost == null) {
            return;
        }
        if (event.getActionId() != null && !event.getActionId().equals(this.currentPost.actionId)) {
            return;
        }
        switch (event.getType()) {
            // Unlike and delete both remove the recorded row, then show the publish hint if only
            // that entry is left.
            case "ACTION_UNLIKE_DYNAMIC":
                this.adapter.remove(this.currentPosition);
                updatePublishEmptyLayout();
                break;
            case "ACTION_SHIELD_DYNAMIC": {
                // Shielding removes every loaded row whose customerId equals the recorded post's,
                // not just the clicked row.
                List<HomeFollowPostBean> list = new ArrayList<>();
                for (HomeFollowPostBean homeFollowPostBean : this.adapter.getData()) {
                    if (this.currentPost.customerId.equals(homeFollowPostBean.customerId)) {
                        list.add(homeFollowPostBean);
                    }
                }
                this.adapter.removeAny(list);
                updatePublishEmptyLayout();
                ToastHelper.showToast(this.mContext, "屏蔽成功");
                break;
            }
            case "ACTION_DELETE_DYNAMIC":
                this.adapter.remove(this.currentPosition);
                updatePublishEmptyLayout();
                break;
            case "PRIASED":
                // The like state is set on the recorded post object and its row is rebound.
                this.currentPost.isPraise = "1";
                this.adapter.notifyItemChanged(this.currentPosition);
                break;
            case "UNPRIASED":
                this.currentPost.isPraise = "0";
                this.adapter.notifyItemChanged(this.currentPosition);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void followDynamicEvent(Event.FollowMomentEvent event) {
        // Waits 500 ms on the main thread before checking whether only the publish entry is left.
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {

            @Override
            public void accept(Long aLong) throws Exception {
                HomeFollowMomentFragment.this.updatePublishEmptyLayout();
            }
        });
    }

    // Shows the empty hint when only the "publish" entry is left in the own follow list
    private void updatePublishEmptyLayout() {
        if ("".equals(this.param1) && this.adapter.getData().size() == 1 && "4".equals(((HomeFollowPostBean) this.adapter.getData().get(0)).actionType)) {
            EmptyLayout emptyLayout = this.mPublishEmptyLayout;
            if (emptyLayout != null) {
                emptyLayout.setErrorType(3);
                this.mPublishEmptyLayout.setInfoImg(R.drawable.ic_no_followed_moment);
                this.mPublishEmptyLayout.setNotifyInfo("您关注的人还未发布动态。");
            }
        }
    }

    @Subscribe
    public void actionCountChangedEvent(Event.ActionCountChangedEvent event) {
        // The event's position replaces currentPosition, so later like, unlike or delete events
        // act on this row. getItem returns null for an out-of-range position, and the update is
        // skipped. An event naming another moment than the row at its position is ignored.
        HomeFollowPostBean named = this.adapter.getItem(event.getPosition());
        if (event.getActionId() != null && (named == null || !event.getActionId().equals(named.actionId))) {
            return;
        }
        this.currentPosition = event.getPosition();
        HomeFollowPostBean homeFollowPostBean = this.adapter.getItem(this.currentPosition);
        if (homeFollowPostBean != null) {
            homeFollowPostBean.praiseCnt = event.getPraiseCount();
            homeFollowPostBean.commentCnt = event.getCommentCount();
            homeFollowPostBean.giftCnt = event.getGiftCount();
            this.adapter.notifyItemChanged(this.currentPosition);
        }
    }

    @Subscribe
    public void checkPrivateEvent(Event.CheckPrivateSuccess event) {
        HomeFollowPostBean homeFollowPostBean = this.currentPost;
        if (homeFollowPostBean != null) {
            // Marks the photo at event.mInnerPosition of the recorded post with chargeFlag 1 and
            // rebinds its row; before any click has recorded a post nothing happens.
            homeFollowPostBean.actionPhotoList.get(event.mInnerPosition).chargeFlag = 1;
            this.adapter.notifyItemChanged(this.currentPosition);
        }
    }

    @Subscribe
    public void sensitiveEvent(Event.SensitiveEvent event) {
        // Every sensitive event reloads the first page with the spinner shown.
        onRefresh();
    }

    @Subscribe
    public void momentOptionEvent(Event.MomentOptionEvent event) {
        // Type 0 sets the comment count, 1 the praise count and like state, 2 the resend count,
        // and 3 sets relationType to "1". Each case first checks containsPost, so indexOfPost
        // finds a real match, then rebinds the whole list.
        switch (event.getType()) {
            case 0:
                if (!(event.getHomeFollowPostBean() == null || this.adapter == null || !containsPost(event))) {
                    HomeFollowPostBean itemHomeFollow = (HomeFollowPostBean) this.adapter.getData().get(indexOfPost(this.adapter.getData(), event.getHomeFollowPostBean()));
                    if (itemHomeFollow != null) {
                        itemHomeFollow.commentCnt = "" + event.getCount();
                    }
                    this.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 1:
                if (!(event.getHomeFollowPostBean() == null || this.adapter == null || !containsPost(event))) {
                    HomeFollowPostBean itemHomeFollow = (HomeFollowPostBean) this.adapter.getData().get(indexOfPost(this.adapter.getData(), event.getHomeFollowPostBean()));
                    if (itemHomeFollow != null) {
                        itemHomeFollow.praiseCnt = "" + event.getCount();
                        itemHomeFollow.isPraise = event.getHomeFollowPostBean().isPraise;
                    }
                    this.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 2:
                if (!(event.getHomeFollowPostBean() == null || this.adapter == null || !containsPost(event))) {
                    HomeFollowPostBean itemHomeFollow = (HomeFollowPostBean) this.adapter.getData().get(indexOfPost(this.adapter.getData(), event.getHomeFollowPostBean()));
                    if (itemHomeFollow != null) {
                        itemHomeFollow.resendCnt = "" + event.getCount();
                    }
                    this.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 3:
                if (!(event.getHomeFollowPostBean() == null || this.adapter == null || !containsPost(event))) {
                    HomeFollowPostBean itemHomeFollow = (HomeFollowPostBean) this.adapter.getData().get(indexOfPost(this.adapter.getData(), event.getHomeFollowPostBean()));
                    if (itemHomeFollow != null) {
                        itemHomeFollow.relationType = "1";
                    }
                    this.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Matches rows by actionId; rows with an empty actionId, such as the publish entry, never
     * match.
     */
    private boolean containsPost(Event.MomentOptionEvent event) {
        for (int i = 0; i < this.adapter.getData().size(); i++) {
            HomeFollowPostBean homeFollowPostBean = (HomeFollowPostBean) this.adapter.getData().get(i);
            if (event.getHomeFollowPostBean() != null && !TextUtils.isEmpty(homeFollowPostBean.actionId) && homeFollowPostBean.actionId.equals(event.getHomeFollowPostBean().actionId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first row with the same non-empty actionId, or 0 when none has it;
     * momentOptionEvent calls it only after containsPost has found a match.
     */
    private int indexOfPost(List<HomeFollowPostBean> data, HomeFollowPostBean homeFollowPostBean) {
        for (int i = 0; i < data.size(); i++) {
            if (!TextUtils.isEmpty(data.get(i).actionId) && data.get(i).actionId.equals(homeFollowPostBean.actionId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Becoming visible sends false to the video listener and becoming hidden sends true; nothing
     * happens while no listener is set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            VideoStatusListener videoStatusListener = this.videoStatusListener;
            if (videoStatusListener != null) {
                videoStatusListener.videoStatus(false);
                return;
            }
            return;
        }
        VideoStatusListener videoStatusListener2 = this.videoStatusListener;
        if (videoStatusListener2 != null) {
            videoStatusListener2.videoStatus(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering and nulling the observer lets initImageObserver register a new one when
        // the view is created again; clearing its listener drops its link to this fragment.
        if (this.imageObserver != null) {
            this.contentResolver.unregisterContentObserver(this.imageObserver);
            this.imageObserver.setListener(null);
            this.imageObserver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pausing the fragment always sends true to the video listener.
        super.onPause();
        VideoStatusListener videoStatusListener = this.videoStatusListener;
        if (videoStatusListener != null) {
            videoStatusListener.videoStatus(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While still logged out, the login view is shown and the list hidden. Once ub is set
        // after a deferred load, the list is loaded with the current paging fields and shown, the
        // login view is hidden and the flag is cleared.
        if ("2".equals(this.param2) && LaiXiApplication.ub == null) {
            this.waitingForLogin = true;
            this.mRlLogin.setVisibility(View.VISIBLE);
            this.refreshRecyclerViewDynamic.setVisibility(View.GONE);
        } else if ("2".equals(this.param2) && this.waitingForLogin) {
            loadData();
            this.refreshRecyclerViewDynamic.setVisibility(View.VISIBLE);
            this.mRlLogin.setVisibility(View.GONE);
            this.waitingForLogin = false;
        }
    }

    @Subscribe
    public void pauseDynamicVideoEvent(final Event.PauseDynamicVideoEvent event) {
        // The event's pause flag reaches the video listener after 400 ms on the main thread, the
        // same delay the feed callbacks use before sending false.
        Observable.timer(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {

            @Override
            public void accept(Long aLong) throws Exception {
                if (HomeFollowMomentFragment.this.videoStatusListener != null) {
                    HomeFollowMomentFragment.this.videoStatusListener.videoStatus(event.isPause());
                }
            }
        });
    }

    public void setVideoListener(VideoStatusListener videoListener) {
        this.videoStatusListener = videoListener;
    }

    private void registerImageObserver() {
        if (this.imageObserver != null) {
            Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Only the images collection URI itself is watched, since notifyForDescendants is
            // false; each change calls onImageChanged.
            this.contentResolver.registerContentObserver(imageUri, false, this.imageObserver);
            this.imageObserver.setListener(new ImageObserver.Listener() {

                @Override
                public void onMediaChanged() {
                    HomeFollowMomentFragment.this.onImageChanged();
                }
            });
        }
    }

    private void onImageChanged() {
        LogUtil.d("监听到图片文件更新");
        // After 500 ms, if row 0 is the publish entry, its icon is reloaded from the newest
        // gallery image and that row is rebound; any other first row is left alone.
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {

            @Override
            public void accept(Long aLong) throws Exception {
                HomeFollowPostBean item = HomeFollowMomentFragment.this.adapter.getItem(0);
                if (item != null && "4".equals(item.actionType)) {
                    Pair<String, String> iconPair = ImageUtils2.getLatestImage(HomeFollowMomentFragment.this.mContext);
                    if (iconPair != null) {
                        item.videoIcon = iconPair.second;
                    }
                    HomeFollowMomentFragment.this.adapter.notifyItemChanged(0);
                }
            }
        });
    }

    /**
     * Passes every message to the base Handler; it exists only to construct the ImageObserver.
     */
    private static class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
