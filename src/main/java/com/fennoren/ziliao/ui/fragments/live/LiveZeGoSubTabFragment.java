/*
 * Shows a paged two-column grid of live streams and replays for one liveType, with a banner
 * carousel as the list header and a top-right button that opens a go-live menu. Setup runs in
 * order: initView creates the helpers and reads liveType, setupView wires the grid, header and
 * adapter and starts the first load, and initData attaches click handlers to the adapter built in
 * setupView. refresh and onLoadMoreRequested share pageIndex and loadingMore with loadLives, which
 * then either replaces or appends the adapter data. Tapping a replay remembers it in currentVideo
 * and selectedIndex, so a later delete event can remove that row.
 */
package com.fennoren.ziliao.ui.fragments.live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.banner.MZBannerView;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.LiveZegoListAdapter;
import com.fennoren.ziliao.adapters.viewholder.RadiusViewHolder;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.LinkMicModeBean;
import com.fennoren.ziliao.bean.LiveStatusBean;
import com.fennoren.ziliao.bean.LivingBean;
import com.fennoren.ziliao.bean.NearByBannerBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.api.service.LiveApi;
import com.fennoren.ziliao.ui.activities.aliauth.RealNameAuthActivity;
import com.fennoren.ziliao.ui.activities.home.NewVideoPlayerActivity;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.live.ZeGoLiveActivity;
import com.fennoren.ziliao.ui.activities.live.activity.LiveMineLiveActivity;
import com.fennoren.ziliao.ui.activities.live.activity.LivePersonalCenterActivity;
import com.fennoren.ziliao.ui.activities.me.CreditActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.activities.me.PassCardActivity;
import com.fennoren.ziliao.ui.activities.web.WebActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.popup.triangle.popmenu.ActionItem;
import com.fennoren.ziliao.ui.widgets.popup.triangle.popmenu.PopMenu;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.CommonGridItemDecoration;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LiveZeGoSubTabFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Two separate LiveApi instances: livingListApi only fetches list pages, while liveApi makes
     * the status and link-mic-mode calls used when going live.
     */
    private LiveApi livingListApi;
    private LiveApi liveApi;
    //标记选中的 HomeFollowPostBean
    public HomeFollowPostBean currentVideo;
    /**
     * 1-based page number sent as pageIndex; refresh resets it to 1, load-more increments it
     * before requesting, and a failed load-more decrements it back.
     */
    private int pageIndex = 1;
    /**
     * Read from the fragment arguments in initView, staying 0 if there are none, and sent as the
     * type parameter of every list request.
     */
    private int liveType;
    /**
     * Rebuilt on every item tap from the data loaded at that moment, holding only entries with
     * liveStatus 1, and handed to ZeGoLiveActivity along with a start index.
     */
    private List<PostingBean> livePostings;
    private PostingBean selectedPosting;
    /**
     * Adapter position of the last tapped item; onDeleteSuccess removes the row at this position.
     */
    private int selectedIndex;
    private EmptyLayout emptyLayout;
    private LiveZegoListAdapter adapter;
    /**
     * True while the current loadLives call is a load-more; it decides whether results are
     * appended and whether pageIndex is rolled back on failure.
     */
    private boolean loadingMore;
    private MZBannerView bannerView;
    /**
     * The filtered, sorted list currently set as banner pages; the banner click listener indexes
     * it by page position, so it must match what bannerView shows.
     */
    private List<NearByBannerBean> banners;
    private View headerView;
    private ContentRepository bannerApi;
    /**
     * Counts banner load attempts since the last onFragmentShow; failures retry with forceUpdate
     * "1" while the count stays at or below maxRetryCount, so starting from 1 there are at most
     * four retries (counts 2 through 5).
     */
    private int retryCount = 1;
    private int maxRetryCount = 5;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.btn_right)
    ImageButton mBtnRight;
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Stores liveType in the arguments bundle so it survives fragment re-creation; initView reads
     * it back.
     */
    public static LiveZeGoSubTabFragment newInstance(int liveType) {
        Bundle bundle = new Bundle();
        bundle.putInt("liveType", liveType);
        LiveZeGoSubTabFragment fragment = new LiveZeGoSubTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_ze_go_sub_tab, null);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("直播招亲");
        mBtnBack.setVisibility(View.GONE);
        mBtnRight.setVisibility(View.VISIBLE);
        mBtnRight.setImageResource(R.drawable.ic_home_main_record_video);
        // The empty layout, the APIs and the postings list are created here because setupView and
        // initData use them right after.
        emptyLayout = new EmptyLayout(context);
        livingListApi = new LiveApi();
        liveApi = new LiveApi();
        livePostings = new ArrayList<>();
        if (null != getArguments()) {
            liveType = getArguments().getInt("liveType");
        }
        bannerApi = new ContentRepository();
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        AppUtils.setupRefresh(mRefresh, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 0;
            }
        });
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, new GridLayoutManager(context,2), new CommonGridItemDecoration(true));
        // initBanner has to run before addHeaderView below, since it is what creates headerView.
        initBanner();
        adapter = new LiveZegoListAdapter(context, null);
        adapter.setEmptyView(emptyLayout);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        // Keeps the banner header on screen even while the empty view is shown.
        adapter.setHeaderAndEmpty(true);
        // The first load passes false so the swipe spinner is not shown for it.
        refresh(false);
    }

    /**
     * Inflates the banner header hidden; it only becomes visible once loadBanners yields at least
     * one matching banner.
     */
    public void initBanner() {
        headerView = LayoutInflater.from(context).inflate(R.layout.head_banner, null);
        bannerView = headerView.findViewById(R.id.mz_banner);
        headerView.setVisibility(View.GONE);
        bannerView.setBannerPageClickListener((view, position) -> {
            NearByBannerBean bean = banners.get(position);
            // jumpAppType values 1 to 4 open fixed in-app screens, 1 with the banner's customer
            // id; any other value opens WebActivity on the banner's jumpUrl.
            switch (bean.getJumpAppType()) {
                case 1:
                    PersonalHomePagerActivity.start(context, bean.getJumpCustomerId());
                    break;
                case 2:
                    Utils.goRecommendWebActivity(activity);
                    break;
                case 3:
                    PassCardActivity.start(context);
                    break;
                case 4:
                    CreditActivity.start(context);
                    break;
                default:
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra(ApiUrls.activityTypeKey, "3");
                    intent.putExtra(ApiUrls.urlKey, banners.get(position).getJumpUrl());
                    startActivity(intent);
                    break;
            }
        });
    }


    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        // Each time the fragment is shown, the retry budget is reset and the banners are reloaded
        // without forcing an update.
        retryCount = 1;
        loadBanners("0");
    }

    /**
     * Fetches banners with the given forceUpdate flag, then filters and shows them on success; on
     * failure it calls itself with "1" until retryCount passes maxRetryCount. refresh also calls
     * this without resetting retryCount, so its retries draw on the same budget.
     */
    public void loadBanners(String forceUpdate) {
        bannerApi.getNearByBanners(forceUpdate, this, new ApiCallback<List<NearByBannerBean>>() {
            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(List<NearByBannerBean> nearByBannerBeans) {
                filterBanners(nearByBannerBeans);
            }

            // keeps only the banners meant for the current user's sex, then shows them sorted
            @SuppressLint("CheckResult")
            private void filterBanners(List<NearByBannerBean> nearByBannerBeans) {
                // Every kept banner needs a nonzero phoneType. With no logged-in user only sex "2"
                // passes; for a user for whom isLady is true, any sex except "1" passes; for every
                // other user, any sex except "0" passes.
                Observable.fromIterable(nearByBannerBeans).filter((Predicate<NearByBannerBean>) bean -> {
                    if (LaiXiApplication.ub == null) {
                        return bean.getPhoneType() != 0 && "2".equals(bean.getSex());
                    } else if (LaiXiApplication.isLady(LaiXiApplication.ub.sex)) {
                        return bean.getPhoneType() != 0 && !"1".equals(bean.getSex());
                    } else {
                        return bean.getPhoneType() != 0 && !"0".equals(bean.getSex());
                    }
                }).toList().subscribe((List<NearByBannerBean> list) -> {
                    // An empty result leaves the current pages and header visibility as they were.
                    if (list.size() > 0) {
                        // The order comes from NearByBannerBean's own compareTo.
                        Collections.sort(list);
                        if (null != bannerView) {
                            banners = list;
                            if (banners.size() > 0) {
                                headerView.setVisibility(View.VISIBLE);
                            } else {
                                headerView.setVisibility(View.GONE);
                            }
                            bannerView.setPages(list, () -> new RadiusViewHolder());
                            bannerView.start();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String message) {
                retryCount++;
                if (retryCount <= maxRetryCount) {
                    loadBanners("1");
                }
            }
        });
    }


    public void scrollToTop() {
        try {
            // Any exception thrown while scrolling is printed and ignored, so callers never see
            // it.
            mRecyclerView.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean useEventBus() {
        // Opts the fragment into event bus delivery, which the onDeleteSuccess subscriber below
        // depends on.
        return true;
    }


    public void checkLiveStatus() {
        // A true result from handleUnLogin stops here, before any loading indicator or request.
        if (LaiXiApplication.handleUnLogin(activity)) {
            return;
        }
        showLoading("加载中...");

        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        // An authStatus of 1 adds the third menu entry, and a failure only shows the error text;
        // onFinish closes the loading indicator in both cases.
        liveApi.getLiveStatus(params, this, new BaseResponseCallback<LiveStatusBean>() {
            @Override
            public void onSuccess(LiveStatusBean o) {
                LiveStatusBean liveStatus = o;
                showLiveMenu(liveStatus.getAuthStatus() == 1);
            }

            @Override
            public void onFailed(String code, String error) {
                ToastHelper.showToast(context, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    /**
     * Builds a popup anchored on the right title button with entries tagged 1 and 2, plus 3 only
     * when isAuth is true; the tag, not the list position, selects the action.
     */
    public void showLiveMenu(boolean isAuth) {
        List<ActionItem> actionItems = new ArrayList<>();
        actionItems.add(new ActionItem(1, getResources().getString(R.string.start_living)));
        actionItems.add(new ActionItem(2, getResources().getString(R.string.personal_center)));
        if (isAuth) {
            actionItems.add(new ActionItem(3, getResources().getString(R.string.my_live)));
        }

        PopMenu popMenu = new PopMenu.Builder(context).addData(actionItems).setTextColor(Color.WHITE)
                .setCornerRadius(12)
                .setBackgroundColor(getResources().getColor(R.color.colorTheme)).setCancelable(true).setShowImage(false)
                .build();
        popMenu.setOnItemClickListener((item, position) -> {
            switch (item.getTag()) {
                case 1:
                    // Start-live taps within 3000 ms of the last one are rejected with a toast;
                    // the early return also leaves the menu open.
                    if (AppUtils.isFastClick(3000)) {
                        ToastHelper.showToast(context, "操作太频繁，请稍后重试");
                        return;
                    }
                    requestPermissionsAndStart();
                    break;
                case 2:
                    LivePersonalCenterActivity.start(context);
                    break;
                case 3:
                    LiveMineLiveActivity.start(context);
                    break;
            }
            popMenu.dismiss();
        });
        popMenu.show(mBtnRight);
    }

    public void requestPermissionsAndStart() {
        // startLive runs only if all four groups are granted; any denial shows a dialog whose
        // positive button opens the app's system settings page, while cancel does nothing.
        PermissionUtils.permission(
                "android.permission-group.LOCATION",
                "android.permission-group.STORAGE",
                "android.permission-group.CAMERA",
                "android.permission-group.MICROPHONE"
        ).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                startLive();
            }

            @Override
            public void onDenied() {
                DialogUtils.showTitledConfirmDialog(context, "权限缺失", "请手动打开地理位置、录音、相机、文件读写相关权限，现在设置？", "设置", "取消", new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        PermissionUtils.launchAppDetailsSettings();
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                });
            }
        }).request();
    }

    /**
     * Asks the server for the link-mic mode and opens ZeGoLiveActivity as the anchor with it; on
     * failure, the server's error code picks which dialog, if any, explains the refusal.
     */
    public void startLive() {
        HashMap<String, String> params = new HashMap<>();
        showLoading("加载中...");
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        liveApi.getLinkMicMode(params, this, new BaseResponseCallback<LinkMicModeBean>() {
            @Override
            public void onSuccess(LinkMicModeBean o) {
                LinkMicModeBean mode = o;
                // The cover comes from the server response; only when the response object itself
                // is null does it fall back to the logged-in user's photo.
                String coverUrl = mode != null ? mode.liveCoverUrl + "" : LaiXiApplication.ub.photo;
                ZeGoLiveActivity.startWithAnchorInfo(context, 0, coverUrl, mode);
            }

            @Override
            public void onFailed(String code, String error) {
                // Code "-23" offers RealNameAuthActivity, "-3" shows a notice with no action, and
                // "-5" offers CreditActivity; for "-3" and "-5" the error is parsed as HTML and
                // shown as plain text, and any other code just toasts the message.
                if ("-23".equals(code)) {
                    DialogUtils.showConfirmDialog(context, error, "前往认证", "取消", new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            RealNameAuthActivity.start(context);
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    });
                } else if ("-3".equals(code)) {
                    DialogUtils.showNoticeDialog(context, Html.fromHtml(error).toString(), "我知道了", new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    });
                } else if ("-5".equals(code)) {
                    DialogUtils.showConfirmDialog(context, Html.fromHtml(error).toString(), "查看信用分", "我知道了", new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            CreditActivity.start(context);
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    });
                } else {
                    ToastHelper.showToast(context, error);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // initData must run after setupView, because these listeners use the adapter created
        // there.
        mBtnRight.setOnClickListener(v -> {
            checkLiveStatus();
        });
        // Tapping the empty layout switches it to type 2 and reloads the first page.
        emptyLayout.setOnLayoutListener(() -> {
            emptyLayout.setErrorType(2);
            refresh(false);
        });
        // Live items open the player with every live item currently loaded: for data [A live, B
        // replay, C live], a tap on C gives livePostings [A, C] and start index 1. Guests are sent
        // to login instead. A non-live item with a video opens the replay player and is kept in
        // currentVideo for delete events.
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            selectedIndex = position;
            // Cleared on each tap so it only reflects the data loaded right now.
            livePostings.clear();
            selectedPosting = adapter.getItem(position);
            if (selectedPosting != null) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    PostingBean entity = adapter.getData().get(i);
                    if (entity.liveStatus == 1) {
                        livePostings.add(entity);
                    }
                }
                if (selectedPosting.liveStatus == 1) {
                    if (LaiXiApplication.ub == null) {
                        AppUtils.openActivity(context, LoginActivity.class, null);
                        return;
                    }
                    ZeGoLiveActivity.startWithPostings(context, livePostings, livePostings.indexOf(selectedPosting), 1);
                } else if (selectedPosting.video != null) {
                    ArrayList<HomeFollowPostBean> homeAds = new ArrayList<>();
                    currentVideo = selectedPosting.video;
                    currentVideo.actionType = "6";
                    homeAds.add(currentVideo);
                    NewVideoPlayerActivity.start(context, 1006, homeAds, 0);
                } else {
                    // A non-live item without a video only shows a toast.
                    ToastHelper.showToast(context, "该回放已被主播删除");
                }
            }
        });
    }


    /**
     * Requests one page of 20 entries for liveType; the callback uses loadingMore to decide
     * between replacing and appending.
     */
    public void loadLives() {
        HashMap<String, String> map = new HashMap<>(4);
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        map.put("type", String.valueOf(liveType));
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageItemCount", String.valueOf(20));
        livingListApi.loadLiving(map, this, new BaseResponseCallback<LivingBean>() {
            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(LivingBean livingBean) {
                showLives(livingBean);
            }

            @SuppressLint("CheckResult")
            private void showLives(LivingBean livingBean) {
                if (adapter != null && emptyLayout != null) {
                    List<PostingBean> list = livingBean.getLives();
                    // A missing list is treated as an empty page.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // when loading more, the new page is appended to the data already shown
                    Observable.just(list).flatMap((List<PostingBean> postingBeans) -> {
                        // On load-more, the new page is added to the adapter's own backing list
                        // and the whole list is re-emitted; distinct then drops entries equal
                        // under PostingBean equals, and setNewData installs the result.
                        if (loadingMore) {
                            adapter.getData().addAll(postingBeans);
                            return Observable.fromIterable(adapter.getData());
                        } else {
                            return Observable.fromIterable(postingBeans);
                        }
                    }).distinct().toList().subscribe((List<PostingBean> postingBeans) -> adapter.setNewData(postingBeans));

                    // An empty page ends load-more until the next refresh; any non-empty page,
                    // even one shorter than 20, lets the adapter ask for another.
                    if (0 == list.size()) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }

                    // The empty layout switches to its no-data look after each success, so that
                    // state shows if the list ends up empty.
                    emptyLayout.setErrorType(3);
                    emptyLayout.setNotifyInfo(getResources().getString(R.string.text_no_data));
                    emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                }
            }

            @Override
            public void onFailed(String errorCode, String error) {
                // Only a failed load-more undoes the increment made in onLoadMoreRequested; a
                // failed refresh leaves pageIndex at 1.
                if (loadingMore) {
                    pageIndex--;
                }
                if (adapter != null) {
                    // pageIndex is rolled back above, so a retried load-more asks for the same
                    // page number again.
                    adapter.loadMoreFail();
                }
                if (emptyLayout != null) {
                    // Set on any failure; tapping the layout later reloads through the listener
                    // set in initData.
                    emptyLayout.setErrorType(1);
                }
                ToastHelper.showToast(context, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the swipe spinner stops either
                // way.
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        // A pull gesture passes true so the spinner keeps showing while loading.
        refresh(true);
    }

    public void refresh(boolean refreshing) {
        SwipeRefreshLayout swipeRefresh = mRefresh;
        if (null != swipeRefresh) {
            swipeRefresh.setRefreshing(refreshing);
        }
        // Resetting pageIndex and loadingMore before loadLives makes the next result replace the
        // adapter data instead of being appended.
        pageIndex = 1;
        loadingMore = false;
        loadLives();
        loadBanners("0");
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; onFailed decrements it back if this load fails.
        pageIndex++;
        loadingMore = true;
        loadLives();
    }

    @Subscribe
    public void onDeleteSuccess(Event.DeleteVideoEvent event) {
        // Only a replay opened from this list sets currentVideo, so only that row is removed, by
        // its stored adapter position; clearing the reference makes a repeated event do nothing.
        if (null != currentVideo && event.mHomeFollowPostBean.liveId.equals(currentVideo.liveId)) {
            adapter.remove(selectedIndex);
            currentVideo = null;
        }
    }

    public void onTabChanged(String tabName) {
    }


}
