/*
 * Shows a vertical, one-page-at-a-time feed of short videos and plays the settled page through the
 * single shared player from CacheManager. Posts come through a presenter, and setAdapter,
 * showPage, showStatus and showCityResult carry the adapter and paging values back. A talentType
 * of "1" loads a nearby list with cursor paging. Other types first load cities and then submit a
 * city filter. Shared fields tie it together: currentPosition and currentPost name the playing
 * item, the handler defers playback until item views are laid out, and EventBus subscribers keep
 * follow state and counts in step with other screens.
 */
package com.fennoren.ziliao.ui.fragments.date;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.TalentTypeListAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.City;
import com.fennoren.ziliao.bean.CityResultBean;
import com.fennoren.ziliao.bean.EventMessage.CommonEvent;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.SendGiftBean;
import com.fennoren.ziliao.bean.ShareDomainNBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.common.BounceAnimHelper;
import com.fennoren.ziliao.ui.widgets.CustomLoadMoreView;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.glide.progress.GlideProgressLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.api.service.MediaApi;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.message.GiftService;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.dialogs.TalentVideoGiftDialogFragment;
import com.fennoren.ziliao.ui.fragments.moment.CommentBottomFragment;
import com.fennoren.ziliao.ui.fragments.moment.SharePopupWindow;
import com.fennoren.ziliao.ui.mvp.contract.CityContract;
import com.fennoren.ziliao.ui.mvp.presenter.DiscoverTalentPresenter;
import com.fennoren.ziliao.ui.widgets.MagicTextView;
import com.fennoren.ziliao.ui.widgets.VideoBufferProgress;
import com.fennoren.ziliao.ui.widgets.gift.GiftIdentify;
import com.fennoren.ziliao.ui.widgets.gift.GiftRewardLayout;
import com.fennoren.ziliao.ui.widgets.likeview.LikeAnimationView;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.CustomSwipeRefreshLayout;
import com.fennoren.ziliao.ui.widgets.viewpager.OnViewPagerListener;
import com.fennoren.ziliao.ui.widgets.viewpager.ViewPagerLayoutManager;
import com.fennoren.ziliao.util.GiftAnimations;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.NetworkUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.crypto.TripleDesCipher;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.video.CacheManager;
import com.google.common.base.Preconditions;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发现 的页面
 * Use the {@link DateTalentTypeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DateTalentTypeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, CityContract.CityView, OnErrorEventListener, OnPlayerEventListener {

    /**
     * Key under which newInstance stores the value that onCreate reads back as talentType.
     */
    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";
    private static final String TAG = DateTalentParentFragment.class.getName();
    @BindView(R.id.rv_discover_talent_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_gift_container)
    GiftRewardLayout mGiftRewardLayout;
    @BindView(R.id.rl_talent_city_no_location)
    RelativeLayout rlNoLocationView;

    @BindView(R.id.video_pre_cache)
    FrameLayout flVideoPReCache;

    @BindView(R.id.img_cache)
    ImageView imgCache;
    @BindView(R.id.llgiftcontent)
    LinearLayout llGiftContent;
    private ViewPagerLayoutManager layoutManager;
    private TalentTypeListAdapter adapter;
    private ImageView playIcon;
    @BindView(R.id.swipe_discover_talent_type)
    CustomSwipeRefreshLayout swipeDiscoverTalentType;
    /**
     * -1 means no item is playing. startVideo sets it, and many paths reset it to -1 so the next
     * playVideoAt is not skipped by startVideo's same-position check.
     */
    private int currentPosition = -1;
    private FrameLayout videoContainer;
    private VideoBufferProgress bufferProgress;
    private CityContract.CityPresenter presenter;
    private DataSource dataSource;
    private HomeFollowPostBean currentPost;
    /**
     * nextCursor and pageCursor come from showStatus and go back into queryNearby for type "1".
     * pageOffset comes from showPage and goes into submitCityFilter. A fresh requestTalents resets
     * all three before querying.
     */
    private int nextCursor, pageCursor, pageOffset;
    private ImageView followIcon;
    /**
     * These positions are saved when an action starts, so the later asynchronous callback or event
     * updates the item that was tapped, not whatever is playing then.
     */
    private int followPosition;
    private int commentPosition;
    private int sharePosition;
    private String talentType;
    /**
     * Comma-joined form of mainThemeIds, built by buildThemeIds. It keeps its previous value when
     * the list is empty.
     */
    private String themeIdsParam = "";
    private int page = 1;
    /**
     * Up to 20 distinct theme ids taken from posts as they start playing. The list is cleared
     * whenever a fresh first page arrives.
     */
    private List<String> mainThemeIds = null;
    private String cityName = "";
    /**
     * Range values received in showPage and passed back unchanged in the next submitCityFilter
     * request.
     */
    private int filterFrom, filterTo;
    /**
     * Set after a fresh page is shown, so the next onPageSelected waits 500 ms instead of 100 ms
     * before playing. It is cleared on that selection.
     */
    private boolean scrollRefresh = false;
    private ImageView thumbView;
    /**
     * Makes the location check and first city load in onResume run only on the first resume.
     */
    private boolean needsInit = true;
    private Handler handler;
    /**
     * pendingReplay is set by followEvent and consumed by resumeVideo. mobileDataAllowed, once set
     * from the non-WiFi dialog, stays true for the fragment's life, so the dialog is not asked
     * again.
     */
    private boolean pendingReplay, mobileDataAllowed, pendingInitialLoad, pendingRestart;
    private BaseVideoView preCacheView;
    private GiftService giftService;//礼物功能
    private FragmentActivity activity;
    private ContentRepository repository;
    /**
     * Every URL handed to the pre-cache player is added here, so each URL is warmed at most once
     * per fragment instance.
     */
    private List<String> preCachedUrls = new ArrayList<>();
    private CustomLoadMoreView loadMoreView;
    private View loadingView;
    private View errorView;

    private View emptyView;

    public DateTalentTypeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1    Parameter 1.
     * @param param2    Parameter 2.
     * @param pageTitle Page title.
     * @return A new instance of fragment DateTalentTypeFragment.
     */
    public static DateTalentTypeFragment newInstance(String param1, String param2, String pageTitle) {
        // Arguments go in a Bundle set through setArguments, so the framework can restore them
        // when it recreates the fragment with the empty constructor.
        DateTalentTypeFragment fragment = new DateTalentTypeFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, param1);
        args.putString(PARAM2_KEY, param2);
        args.putString("PAGE_TITLE", pageTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // talentType selects the data path. "1" uses the nearby query with cursors, and "2" is
            // checked in onResume for a known location.
            talentType = getArguments().getString(PARAM1_KEY);
        }
        // Cached because the gift dialog is shown on the activity's support fragment manager.
        activity = getActivity();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_date_talent_type, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        // The repository, presenter and theme id list must exist before scheduleInitialLoad's
        // delayed request runs requestTalents, which reads mainThemeIds and calls the presenter.
        repository = new ContentRepository();
        presenter = new DiscoverTalentPresenter(this);
        mainThemeIds = new ArrayList<>();
        scheduleInitialLoad();
        setupGiftAdapter();
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        // Queues delayed playback. Callers clear all of its callbacks before posting, so only the
        // most recent pending play request runs.
        handler = new Handler();
        AppUtils.setupRefresh(swipeDiscoverTalentType, this);
        // Moves the refresh spinner's start and end offsets down to 60 dp and 120 dp.
        swipeDiscoverTalentType.setProgressViewOffset(false, ScreenUtils2.dp2px(mContext, 60.0F), ScreenUtils2.dp2px(mContext, 120.0F));
        // The pager layout manager snaps to one item per screen and reports page selection and
        // release to the listener set in initData.
        layoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // With no item view cache, scrolled-off items go straight to the recycled pool and are
        // rebound when they come back.
        mRecyclerView.setItemViewCacheSize(0);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
            // Without change animations, notifyItemChanged on counts rebinds an item in place
            // instead of cross-fading it.
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        initStateViews();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }

    private void initStateViews() {
        //空视图
        emptyView = getLayoutInflater().inflate(R.layout.talent_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        emptyView.setOnClickListener(v -> {
            // Type "1" requests the nearby list again. Any other type restarts from the city list,
            // which continues in showCityResult.
            if ("1".equals(talentType)) {
                requestTalents(false);
            } else {
                presenter.loadCities(this);
            }
            if (adapter != null) {
                adapter.setEmptyView(loadingView);
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.talent_error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(v -> {
                    if ("1".equals(talentType)) {
                        requestTalents(false);
                    } else {
                        presenter.loadCities(this);
                    }
                    if (adapter != null) {
                        adapter.setEmptyView(loadingView);
                    }
                }
        );
        // This loading view is the first empty view set by setAdapter, and retries switch back to
        // it.
        loadingView = getLayoutInflater().inflate(R.layout.talent_loading_view, (ViewGroup) mRecyclerView.getParent(), false);
    }

    /**
     * On a fresh load, the offset, page and cursors are reset to 0, 1, 0 and 1 before querying. On
     * load more, the values last stored by showStatus are kept. Types other than "1" ignore
     * isLoadMore and always reload cities, then submit the filter from showCityResult.
     */
    public void requestTalents(boolean isLoadMore) {
        if (!isLoadMore) {
            pageOffset = 0;
        }
        buildThemeIds();
        if (!isLoadMore) {
            page = 1;
        }
        if ("1".equals(talentType)) {
            if (!isLoadMore) {
                pageCursor = 0;
                nextCursor = 1;
            }
            presenter.queryNearby(isLoadMore, LaiXiApplication.token,
                    nextCursor, 20, pageCursor, this);
        } else {
            presenter.loadCities(this);
        }
    }

    /**
     * Joins mainThemeIds with commas and trims the trailing one, so ["a","b"] becomes "a,b". An
     * empty list leaves themeIdsParam unchanged.
     */
    private void buildThemeIds() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mainThemeIds.size(); i++) {
            stringBuilder.append(mainThemeIds.get(i)).append(",");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            themeIdsParam = stringBuilder.toString();
        }
    }

    @OnClick(R.id.but_retry)
    public void getLocationPermission() {
        openAppSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to the gift animation layout so its display can pause and resume
        // with the page.
        if (mGiftRewardLayout != null) {
            mGiftRewardLayout.onResume();
        }
        if (needsInit) {
            needsInit = false;
            // For type "2", a latitude of exactly 0.0 is treated as no known location. The
            // no-location view is shown and the location permission group is requested. Neither
            // callback loads data here.
            if ("2".equals(talentType) && AppConfig.latitude == 0.0) {
                rlNoLocationView.setVisibility(View.VISIBLE);
                PermissionUtils.permission("android.permission-group.LOCATION").callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        rlNoLocationView.setVisibility(View.VISIBLE);
                    }
                }).request();
            } else {
                // Otherwise type "2" loads cities only when there is no adapter yet or its list is
                // empty, so returning to a filled feed does not reload it.
                if (
                        adapter == null || adapter.getData().size() == 0
                ) {
                    if ("2".equals(talentType)) {//附近
                        presenter.loadCities(this);
                    }
                }
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Page callbacks from the layout manager drive playback: the first layout plays item 0, a
        // settled page plays that item, and a released page has its overlay reset.
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                //自动播放第一条
                Log.e(TAG, "onInitComplete");
                // Pending plays are cancelled first, so only this first-item play runs 100 ms
                // after layout completes.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(this::scrollToFirst, 100);
            }

            private void scrollToFirst() {
                // Resetting to -1 keeps startVideo's same-position check from skipping item 0 when
                // it was the previous item.
                currentPosition = -1;
                if (adapter.getData().size() == 0) {
                    return;
                }
                playVideoAt(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // The video is paused when the recorded position falls outside the visible range.
                // The released item's overlay is then reset whether or not it paused.
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                if (currentPosition < firstVisiblePosition || currentPosition > lastVisiblePosition + 1) {
                    pauseVideo();
                }
                releaseVideoAt(position);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Rapid swipes cancel earlier queued plays, so only the page the user stops on
                // starts. After a fresh page, the longer 500 ms delay is used once.
                int delay = scrollRefresh ? 500 : 100;
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(() -> scrollToPosition(position), delay);
                scrollRefresh = false;
            }

            private void scrollToPosition(int position) {
                playVideoAt(position);
            }
        });

        // The refresh layout reports horizontal slips. A left slip opens the playing author's home
        // page.
        swipeDiscoverTalentType.setOnSlipListener(new CustomSwipeRefreshLayout.OnSlipListener() {
            @Override
            public void onLeft() {//向左滑动查看作者主页
                // Skips the slip when nothing has played yet, since currentPosition -1 would be an
                // invalid index.
                if (currentPosition == -1 || adapter.getData().size() == 0) {
                    return;
                }
                openPersonalHome(adapter.getData().get(currentPosition).customerId);

            }

            @Override
            public void onRight() {
            }

            @Override
            public void onLoadMore() {
                // 3: load failed, 1: back to default
                if (loadMoreView != null && loadMoreView.getLoadMoreStatus() == 3) {
                    onLoadMoreRequested();
                    loadMoreView.setLoadMoreStatus(1);
                }
            }
        });

    }


    /**
     * Builds the share payload from currentPost, not from the item at position. The cover is the
     * first entry of the comma-separated actionPhoto, or videoIcon when actionPhoto is empty. The
     * share domain is then fetched before the popup opens. A failed domain request only shows a
     * toast.
     */
    private void shareItem(View view, int position) {
        if (currentPost == null) {
            return;
        }
        PostingBean postingBean = new PostingBean();
        if (!TextUtils.isEmpty(currentPost.actionPhoto)) {
            postingBean.photo = currentPost.actionPhoto.split(",")[0];
        } else {
            postingBean.photo = currentPost.videoIcon;
        }
        postingBean.head = currentPost.photo;
        postingBean.actionType = currentPost.actionType;
        postingBean.actionId = currentPost.actionId;
        postingBean.title = currentPost.nickName;
        postingBean.msg = currentPost.actionTitle;
        postingBean.customerId = currentPost.customerId;

        String videoId = "";
        try {
            // If encryption throws, videoId stays empty and the share URL is still built with it.
            videoId = TripleDesCipher.encryptTripleDes(currentPost.aliyunVideoId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The URL format gets the encrypted video id and the current user's customer id, in that
        // order.
        postingBean.photoUrl = String.format(ApiUrls.getShareUrlFormat(), videoId, LaiXiApplication.tokenCustomerId);
        new ContentRepository().getShareDomain(DateTalentTypeFragment.this, new ApiCallback<ShareDomainNBean>() {
            @Override
            public void onSuccess(ShareDomainNBean data) {
                new SharePopupWindow(mContext,
                        view, adapter.getData().get(position),
                        postingBean, data.shareDomainName)
                        .setCallback(new SharePopupWindow.ShareActionCallback() {
                            @Override
                            public void onVideoDeleted() {
                                // After the author deletes the video, the item is removed and
                                // currentPosition is reset. If an item slid into sharePosition, it
                                // plays after 1 s.
                                adapter.remove(position);
                                currentPosition = -1;
                                if (adapter.getData().size() <= sharePosition) {
                                    return;
                                }
                                handler.postDelayed(this::scheduleNext , 1000);
                            }

                            private void scheduleNext() {
                                playVideoAt(sharePosition);
                            }

                            @Override
                            public void onVisibilityChanged(String value) {
                                // The notify flag is set true before rebinds caused by data
                                // changes and false in startVideo. The adapter reads it when
                                // binding.
                                adapter.setIsNotifyItemChange(true);
                                adapter.getData().get(position).showType = value;
                                adapter.notifyItemChanged(position);
                            }

                            @Override
                            public void onUninterestedDone(HomeFollowPostBean post) {
                                adapter.setIsNotifyItemChange(true);
                                // Marking a post as uninteresting removes it the same way as a
                                // deletion, then plays the next item that took its slot after 1 s.
                                adapter.remove(sharePosition);
                                currentPosition = -1;
                                if (adapter.getData().size() > sharePosition) {
                                    handler.postDelayed(this::scheduleNextAfterDelete , 1000);
                                }
                                ToastHelper.showToast(mContext, "操作成功，将减少此类作品推荐");
                            }

                            private void scheduleNextAfterDelete() {
                                playVideoAt(sharePosition);
                            }
                        })
                        .setShareListener(new UMShareListener() {
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                LogUtil.log(platform.toString());
                                ToastHelper.showToast(LaiXiApplication.mAppContext,
                                        getString(R.string.share_success));
                                // The share count is only bumped while a post is current. The
                                // update targets sharePosition.
                                if (currentPost == null) {
                                    return;
                                }
                                refreshShareCount();
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                LogUtil.log(t.getMessage() + "platform" + platform);
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                LogUtil.log("platplatform" + platform);
                                ToastHelper.showToast(LaiXiApplication.mAppContext,
                                        getString(R.string.share_cancel));
                            }

                            @Override
                            public void onStart(SHARE_MEDIA platform) {

                            }
                        }).show();
            }

            @Override
            public void onFailed(String error_code, String error_msg) {
                ToastHelper.showToast(mContext, error_msg);
            }
        });
    }

    /**
     * Reports a share action, code "4", for the item at sharePosition. On success it raises
     * resendCnt by one, for example "12" becomes "13", and rebinds only that item. Failures are
     * ignored, so the count just stays as it was.
     */
    private void refreshShareCount() {
        final HomeFollowPostBean post = adapter.getItem(sharePosition);
        // Guard in case no item is found at sharePosition, for example after the list changed.
        if (post == null) return;
        new MediaApi().submitVideoAction(post.videoId + "", "4", post.actionId + "", this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                int newCount = Integer.parseInt(post.resendCnt) + 1;
                adapter.getData().get(sharePosition).resendCnt = newCount + "";
                adapter.setIsNotifyItemChange(true);
                adapter.notifyItemChanged(sharePosition);
            }

            @Override
            public void onFailed(String error_code, String error_msg) {
                //忽略失败
            }
        });
    }


    /**
     * Sends the chosen gift to currentPost's author while a loading dialog is shown. The
     * GiftService is created on first use and then reused. On success, the gift is queued in the
     * reward layout and an EventBus event is posted. On failure, the dialog is dismissed and
     * either a recharge prompt or the server message is shown.
     */
    private void sendGift(GiftBean giftBean, String giftType) {
        showLoading("赠送中...");
        try {
            if (giftService == null) {
                giftService = new GiftService();
            }
            giftService.sendGift(giftBean.giftNum,
                    LaiXiApplication.tokenCustomerId, currentPost.customerId,
                    giftBean.id, giftBean.giftPrice, giftBean.updateTime,
                    currentPost.videoId + "", currentPost.actionId, "2", giftType,
                    this, new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            dismissLoading();
                            //展示操作成功的礼物信息
                            SendGiftBean sendGiftBean = new SendGiftBean(LaiXiApplication.tokenCustomerId,
                                    Integer.parseInt(giftBean.id), LaiXiApplication.ub.nickName, giftBean.giftName, giftBean.nativePath,
                                    2000L, giftBean.giftNum, currentPost.sex);
                            sendGiftBean.setGiftUrl(giftBean.giftImage);
                            mGiftRewardLayout.put(sendGiftBean);
                            // An empty giftType posts the total price, which is unit price times
                            // count. For example, price "10" with 3 gifts posts 30. Any other type
                            // posts only the count.
                            if (TextUtils.isEmpty(giftType)) {
                                try {
                                    int totalPrice = Integer.parseInt(giftBean.giftPrice) * giftBean.giftNum;
                                    EventBus.getDefault().post(new Event.SendOfficialSuccessEvent(totalPrice));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                EventBus.getDefault().post(new Event.SendPlatGiftSuccessEvent(giftBean.giftNum));
                            }
                        }

                        @Override
                        public void onFailed(String error_code, String error_msg) {
                            dismissLoading();
                            // These two error codes lead to the recharge prompt instead of a plain
                            // toast.
                            if ("-14".equals(error_code) || "-6".equals(error_code)) {
                                showRechargeDialog();
                            } else {
                                ToastHelper.showToast(mContext, error_msg);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRechargeDialog() {
        AppUtils.showRechargeTip(mContext);
    }

    /**
     * Opens the author's home page with SkipType 1 and a slide-in transition.
     */
    public void openPersonalHome(String customerId) {

                Bundle bundle = new Bundle();
                bundle.putString("customerId", customerId);
                bundle.putInt("SkipType", 1);
                Intent intent = new Intent(mContext, PersonalHomePagerActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }

    /**
     * On a non-WiFi connection, nothing plays until the user agrees once. The positive button sets
     * mobileDataAllowed and starts the video. The negative button leaves it stopped, and later
     * calls ask again.
     */
    public void playVideoAt(int position) {
        if (!NetworkUtil.isWifiConnected(mContext) && !mobileDataAllowed) {
            DialogUtils.showConfirmDialog(mContext,
                    "当前为非WIFI环境，是否使用流量看视频。",
                    "继续观看",
                    "暂停播放", new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mobileDataAllowed = true;
                            startVideo(position);
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    });
            return;
        }
        startVideo(position);
    }

    @SuppressLint("CheckResult")
    private void startVideo(int position) {
        // Playback needs the item's laid-out view to host the player. Positions that are not laid
        // out are ignored.
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        // Selecting the item that is already playing does not restart it.
        if (position == currentPosition && CacheManager.getInstance().isPlaying()) {
            return;
        }
        currentPosition = position;
        videoContainer = itemView.findViewById(R.id.fl_video_container);
        if (videoContainer == null) {
            return;
        }
        adapter.setIsNotifyItemChange(false);
        // The container is cleared so the shared player's view is attached fresh for this item.
        videoContainer.removeAllViews();
        playIcon = itemView.findViewById(R.id.img_play);
        thumbView = itemView.findViewById(R.id.img_thumb);
        // The cover stays visible until the render-start player event hides it.
        thumbView.setVisibility(View.VISIBLE);
        // Warms the next item's cover by loading it into the hidden imgCache view, and rebinds
        // that item.
        if (currentPosition + 1 < adapter.getData().size()) {
            if (isAdded()) {//缓存封面
                ImageLoader.with(imgCache).load(adapter.getData().get(currentPosition + 1).videoIcon + ApiUrls.COVER_SUFFIX, R.color.black);
            }
            adapter.notifyItemChanged(currentPosition + 1);
        }
        currentPost = adapter.getData().get(currentPosition);
        // The high-quality URL is preferred. The plain URL is the fallback.
        String url = currentPost.videoUrlHigh;
        if (TextUtils.isEmpty(url)) {
            url = currentPost.videoUrl;
        }
        // The view report is sent before the URL is checked, so it also goes out for posts that
        // cannot play.
        loadVideoExtra();
        if (TextUtils.isEmpty(url)) {
            ToastHelper.showToast(mContext, "视频播放异常");
            // A post with no URL is dropped. If another post moved into its slot, that one plays
            // after 1 s. currentPosition is reset so the delayed play passes the same-position
            // check.
            pauseVideo();
            adapter.remove(currentPosition);
            /*如果删除后列表还有数据，那么跳到之后，反之不跳。*/
            if (adapter.getData().size() > currentPosition) {
                final int position1 = currentPosition;
                currentPosition = -1;
                handler.postDelayed(() -> replayVideoAt(position1) , 1000);
            }
            currentPosition = -1;
            return;
        }
        // Adds the post's theme id when it is non-empty, not yet present, and fewer than 20 are
        // stored.
        if (!TextUtils.isEmpty(currentPost.mainThemeId) && !mainThemeIds.contains(currentPost.mainThemeId) && mainThemeIds.size() < 20) {
            mainThemeIds.add(currentPost.mainThemeId);
        }
        bufferProgress = itemView.findViewById(R.id.video_buffer_progress);
        bufferProgress.startAnimation();
        dataSource = new DataSource();
        dataSource.setData(url);
        CacheManager.getInstance().setOnPlayerEventListener((OnPlayerEventListener) this);
        CacheManager.getInstance().setOnErrorEventListener((OnErrorEventListener) this);
        // The shared player is paused before play, so the previous item stops before this one
        // loads into the new container.
        CacheManager.getInstance().pause();
        CacheManager.getInstance().play(videoContainer, dataSource);
        playIcon.animate().alpha(0.f);
    }

    private void replayVideoAt(int position) {
        playVideoAt(position);
    }

    /**
     * At most one pre-cache player exists. Any earlier one is stopped and dropped before the URL
     * is checked. The new muted, non-looping player plays the cache proxy URL in a hidden
     * container so the video downloads ahead of time. An empty URL creates the view but neither
     * starts it nor records it.
     */
    private void preCacheVideo(String fullUrl) {
        try {
            if (preCacheView != null) {
                preCacheView.stopPlayback();
                preCacheView = null;
            }
            if (preCachedUrls.contains(fullUrl)) { //已缓存过的，不再缓存
                return;
            }
            preCacheView = new BaseVideoView(mContext);
            if (!TextUtils.isEmpty(fullUrl)) {
                String proxyUrl = com.kk.taurus.playerbase.config.VideoCacheProxy.getInstance().getProxyUrl(fullUrl);
                DataSource dataSource = new DataSource();
                dataSource.setData(proxyUrl);
                preCacheView.setDataSource(dataSource);
                flVideoPReCache.removeAllViews();
                flVideoPReCache.addView(preCacheView);
                preCacheView.setLooping(false);
                preCacheView.setOnPlayerEventListener(this::onPreCacheEvent);
                preCacheView.start();
                preCacheView.setVolume(0.0F, 0.0F);
                preCachedUrls.add(fullUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the pre-cache player when it reports this event.
     */
    private void onPreCacheEvent(int event, Bundle bundle) {
        if (event == -99016) {
            preCacheView.stopPlayback();
        }
    }


    /**
     * Sends a report for currentPost only when a user profile is loaded. Both callbacks ignore the
     * result.
     */
    private void loadVideoExtra() {
        if (LaiXiApplication.ub == null) {
            return;
        }
        if (currentPost != null) {
            repository.submitPhotos(currentPost.liveId, LaiXiApplication.tokenCustomerId, currentPost.actionId + "", "1", DateTalentTypeFragment.this, new ApiCallback<BaseUrlBean<Object>>() {
                @Override
                public void onSuccess(BaseUrlBean<Object> data) {
                }

                @Override
                public void onFailed(String error_code, String error_msg) {
                }
            });
        }
    }


    /**
     * Resets a released item's overlay: the spinner stops, the cover shows and the play icon
     * hides. The shared player itself is not stopped here.
     */
    public void releaseVideoAt(int position) {
        if (position == -1) {
            return;
        }
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        ImageView thumb = itemView.findViewById(R.id.img_thumb);
        ImageView play = itemView.findViewById(R.id.img_play);
        VideoBufferProgress progressBar = itemView.findViewById(R.id.video_buffer_progress);
        if (progressBar == null) return;
        progressBar.stopAnimation();
        thumb.setVisibility(View.VISIBLE);
        play.animate().alpha(0.f);
    }

    @Subscribe
    public void shareSuccess(Event.ShareSuccess shareSuccess) {
        refreshShareCount();
    }

    @Override
    public void onPause() {
        // The video is paused before super.onPause runs.
        pauseVideo();
        if (mGiftRewardLayout != null) {
            mGiftRewardLayout.onPause();
        }
        super.onPause();
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        resumeVideo();
    }

    /**
     * Without a started video, the shared player is just paused. Otherwise the current item plays
     * again from its plain videoUrl in the same container.
     */
    public void restartVideo() {
        if (bufferProgress == null || currentPosition == -1) {
            CacheManager.getInstance().pause();
            return;
        }
        bufferProgress.startAnimation();
        dataSource = null;
        dataSource = new DataSource();
        dataSource.setData(adapter.getData().get(currentPosition).videoUrl);
        CacheManager.getInstance().setOnPlayerEventListener((OnPlayerEventListener) this);
        CacheManager.getInstance().play(videoContainer, dataSource);
        playIcon.animate().alpha(0.f);
    }

    @Override
    public void onDestroy() {
        if (mGiftRewardLayout != null) {
            mGiftRewardLayout.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The shared player and the pre-cache player are stopped before the views they are
        // attached to go away.
        releaseCurrentVideo();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Does nothing until a video has started, since playIcon is only set then. The icon pops from
     * scale 0 to 1.2 and back to 1 over 300 ms, fades in, and the shared player pauses.
     */
    public void pauseVideo() {
        if (playIcon == null) {
            return;
        }
        //播放状态变化的动画
        ObjectAnimator.ofFloat(playIcon, "scaleX", 0.f, 1.f, 1.2f, 1.0f).setDuration(300L).start();
        ObjectAnimator.ofFloat(playIcon, "scaleY", 0.f, 1.f, 1.2f, 1.0f).setDuration(300L).start();
        playIcon.animate().alpha(1.f);
        CacheManager.getInstance().pause();
    }

    /**
     * When pendingReplay is set, the current item is played again from the start. currentPosition
     * is reset first so startVideo does not treat it as the playing item. Otherwise the shared
     * player simply resumes.
     */
    public void resumeVideo() {
        if (playIcon == null) {
            return;
        }
        if (pendingReplay) {
            int position = currentPosition;
            currentPosition = -1;
            playVideoAt(position);
            pendingReplay = false;
        } else if (pendingRestart) {
            currentPosition = -1;
            playVideoAt(0); //重新播放第一个
            pendingRestart = false;
        } else {
            CacheManager.getInstance().resume();
        }
        playIcon.animate().alpha(0.f);
    }

    /**
     * Stops the shared player and the pre-cache player. Like pauseVideo, it is a no-op before any
     * video has started.
     */
    public void releaseCurrentVideo() {
        if (playIcon == null) {
            return;
        }
        playIcon.animate().alpha(0.f);
        CacheManager.getInstance().stop();
        if (preCacheView != null) {
            preCacheView.stopPlayback();
            preCacheView = null;
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Render start hides the cover, stops the spinner, and schedules pre-caching of the next
        // video 2 s later. Buffering start and end toggle the spinner. The other codes are only
        // logged.
        if (eventCode == -99015) {
            Log.e(TAG, "PLAYER_EVENT_ON_VIDEO_RENDER_START");
            if (thumbView != null) {
                thumbView.setVisibility(View.GONE);
            }
            if (bufferProgress != null) {
                bufferProgress.stopAnimation();
            }
            Observable.timer(2000L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::preCacheNextVideo);
        } else if (eventCode == -99018) {
            Log.e(TAG, "PLAYER_EVENT_ON_PREPARED");
        } else if (eventCode == -99010) {
            Log.e(TAG, "PLAYER_EVENT_ON_BUFFERING_START");
            if (bufferProgress != null) {
                bufferProgress.startAnimation();
            }
        } else if (eventCode == -99011) {
            Log.e(TAG, "PLAYER_EVENT_ON_BUFFERING_END");
            if (bufferProgress != null) {
                bufferProgress.stopAnimation();
            }
        } else if (eventCode == -99024) {
            Log.e(TAG, "PLAYER_EVENT_ON_NETWORK_BANDWIDTH");
        } else if (eventCode == -99052) {
            Log.e(TAG, "PLAYER_EVENT_ON_PROVIDER_DATA_ERROR");
        } else if (eventCode == -99001) {
            Log.e(TAG, "PLAYER_EVENT_ON_DATA_SOURCE_SET");
        } else if (eventCode == -99003) {
            Log.e(TAG, "PLAYER_EVENT_ON_SURFACE_UPDATE");
        } else if (eventCode == -99002) {
            Log.e(TAG, "PLAYER_EVENT_ON_SURFACE_HOLDER_UPDATE");
        }
    }

    /**
     * Pre-caches the next item's high-quality URL. Nothing happens when the current item is last.
     */
    private void preCacheNextVideo(Long aLong) throws Exception {
        if (adapter.getData().size() > currentPosition + 1) {
            preCacheVideo(adapter.getData().get(currentPosition + 1).videoUrlHigh);
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // These two error codes show a network message. Every other code shows a generic playback
        // error.
        if (eventCode == -88018) {
            ToastHelper.showToast(mContext, "网络异常，请检查网络设置");
        } else if (eventCode == -88011) {
            ToastHelper.showToast(mContext, "网络异常，请检查网络设置");
        } else {
            ToastHelper.showToast(mContext, "视频播放异常");
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        requestTalents(false);
    }

    @Override
    public void setPresenter(CityContract.CityPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter instead of storing
        // it.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public Context getViewContext() {
        return mContext;
    }

    @Override
    public void setAdapter(BaseQuickAdapter quickAdapter) {
        // A result that arrives after the view is gone is ignored.
        if (mRecyclerView == null) {
            return;
        }
        // Installs the adapter with load more, a custom load-more view that initData's retry logic
        // reads, the loading view as the first empty view, the child click handler, and play/pause
        // and like callbacks.
        this.adapter = (TalentTypeListAdapter) quickAdapter;
        this.adapter.setOnLoadMoreListener(this, mRecyclerView);
        loadMoreView = new CustomLoadMoreView();
        this.adapter.setLoadMoreView(loadMoreView);
        mRecyclerView.setAdapter(this.adapter);
        this.adapter.setEmptyView(loadingView);
        this.adapter.setOnItemChildClickListener(this::handleItemChild);
        this.adapter.setOnVideoPauseListener(new TalentTypeListAdapter.OnVideoOptionListener() {
            @Override
            public void onPlayOrPause() {
                if (playIcon == null) {
                    return;
                }
                // A tap toggles the shared player and shows the play icon while paused.
                if (CacheManager.getInstance().isPlaying()) {
                    playIcon.animate().alpha(1.f);
                    CacheManager.getInstance().pause();
                } else {
                    playIcon.animate().alpha(0.f);
                    CacheManager.getInstance().resume();
                }
            }

            @Override
            public void makeLike(int position, LikeAnimationView likeAnimationView) {
                if (LaiXiApplication.handleUnLogin(getActivity())) {
                    return;
                }
                // Issues the same request the praise button uses when the post is not yet liked,
                // for the item at position. The result arrives in showCount or showCode.
                presenter.loadCityList(1, 0L, LaiXiApplication.tokenCustomerId,
                        adapter.getData().get(position).actionId, position, this);
            }
        });
    }

    /**
     * Routes item child taps. Follow, like and gift actions stop early when handleUnLogin reports
     * that it handled a logged-out user.
     */
    private void handleItemChild(BaseQuickAdapter quickAdapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_head_icon:
                openPersonalHome(adapter.getData().get(position).customerId);
                break;
            case R.id.img_talent_item_add_follow: {
                if (LaiXiApplication.handleUnLogin(getActivity())) {
                    return;
                }
                // Saved so the follow animation in showSelected and later rebinds target this
                // item.
                followPosition = position;
                presenter.loadDistrict(
                        LaiXiApplication.tokenCustomerId,
                        adapter.getData().get(position).customerId,
                        position,
                        this);
            }
            break;
            case R.id.lav_praise: {
                if (LaiXiApplication.handleUnLogin(getActivity())) {
                    return;
                }
                HomeFollowPostBean post = adapter.getData().get(position);
                // An empty isPraise means the state is unknown, so the tap is ignored. "0" sends
                // one request and any other value sends the other.
                if (TextUtils.isEmpty(post.isPraise)) {
                    return;
                }
                if ("0".equals(post.isPraise)) {
                    presenter.loadCityList(1, 0L,
                            LaiXiApplication.tokenCustomerId,
                            post.actionId, position, this);
                } else {
                    presenter.refreshCityList(1, 0L,
                            LaiXiApplication.tokenCustomerId,
                            post.actionId, position, this);
                }
            }
            break;
            case R.id.tv_comment:
                // Saved so momentCommentEvent writes the new comment count to this item.
                commentPosition = position;
                if (getFragmentManager() != null) {
                    CommentBottomFragment.newInstance(adapter.getData().get(position))
                            .show(getFragmentManager(), "");
                }
                break;
            case R.id.tv_share_count:
                // Must be set before shareItem, because the share callbacks and refreshShareCount
                // read sharePosition.
                sharePosition = position;
                shareItem(view, position);
                break;
            case R.id.img_video_gift: {//赠送礼物
                if (LaiXiApplication.handleUnLogin(getActivity())) {
                    return;
                }
                if (currentPost == null) {
                    return;
                }
                // The gift goes to currentPost's author, not the item at position. The send
                // happens in onGiftSent through sendGift.
                TalentVideoGiftDialogFragment talentVideoGiftDialogFragment = TalentVideoGiftDialogFragment.newInstance(Gravity.BOTTOM, 0, currentPost.customerId);
                talentVideoGiftDialogFragment.show(activity.getSupportFragmentManager(), "");
                talentVideoGiftDialogFragment.setOnGiftSendListener(this::onGiftSent);
            }
            break;
            default:
                break;
        }
    }

    private void onGiftSent(GiftBean bean, String giftType) {
        sendGift(bean, giftType);
    }

    /**
     * Jumps to the first page only when there is data to show.
     */
    public void scrollToTop() {
        if (adapter != null) {
            if (adapter.getData().size() > 0) {
                mRecyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page counter advances on every load more. Only type "1" fetches here. For other
        // types, the counter is used by the next city filter submit.
        page++;
        if ("1".equals(talentType)) {
            requestTalents(true);
        }
    }

    @Override
    public void endLoad() {
        if (swipeDiscoverTalentType != null) {
            swipeDiscoverTalentType.setRefreshing(false);
        }
        if (adapter != null && errorView != null) {
            adapter.setEmptyView(errorView);
        }
    }

    @Override
    public void hideRefresh() {
        if (swipeDiscoverTalentType != null) {
            swipeDiscoverTalentType.setRefreshing(false);
        }
        CacheManager.getInstance().stop();
        if (adapter != null && emptyView != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void showName(String message) {
        if (swipeDiscoverTalentType != null) {
            swipeDiscoverTalentType.setRefreshing(false);
        }
        CacheManager.getInstance().stop();
        if (adapter != null && emptyView != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void showPage(boolean reFresh, int offset, int from, int to) {
        pageOffset = offset;
        filterFrom = from;
        filterTo = to;
        if (!reFresh) {
            mainThemeIds.clear();
            releaseCurrentVideo();
            if (swipeDiscoverTalentType != null) {
                scrollRefresh = true;
                swipeDiscoverTalentType.setRefreshing(false);
                mRecyclerView.scrollToPosition(0);
                if (pendingInitialLoad) {
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(this::playFirstVideoAlt , 200);
                    pendingInitialLoad = false;
                }
            }
        }
    }

    private void playFirstVideoAlt() {
        playVideoAt(0);
    }

    @Override
    public void showStatus(boolean reFresh, int next, int page) {
        nextCursor = next;
        pageCursor = page;
        if (!reFresh) {
            mainThemeIds.clear();
            releaseCurrentVideo();
            if (swipeDiscoverTalentType != null) {
                scrollRefresh = true;
                swipeDiscoverTalentType.setRefreshing(false);
                mRecyclerView.scrollToPosition(0);
                if (pendingInitialLoad) {
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(this::playFirstVideo , 200);
                    pendingInitialLoad = false;
                }
            }
        }
    }

    private void playFirstVideo() {
        playVideoAt(0);
    }

    @Override
    public void showCityResult(CityResultBean resultBean) {
        List<City> city = resultBean.city;
        for (int i = 0; i < city.size(); i++) {
            for (int j = 0; j < city.get(i).cityName.size(); j++) {
                if (AppConfig.currentCity.equals(city.get(i).cityName.get(j))) {
                    cityName = city.get(i).cityName.get(j);
                    break;
                }
            }
        }
        presenter.submitCityFilter(false, LaiXiApplication.tokenCustomerId,
                page, 20, pageOffset, filterFrom, filterTo, themeIdsParam, cityName,
                "", this, "");
    }

    @Override
    public void showCount(int position) {
        adapter.setIsDoPraise(false);
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView == null) return;
        LikeAnimationView lavLike = itemView.findViewById(R.id.lav_praise);
        if (lavLike != null) {
            lavLike.setChecked(true);
            int praiseCnt = Integer.parseInt(adapter.getData().get(position).praiseCnt);
            praiseCnt = praiseCnt + 1;
            adapter.getData().get(position).praiseCnt = praiseCnt + "";
            adapter.getData().get(position).isPraise = "1";
            adapter.setIsNotifyItemChange(true);
            adapter.notifyItemRangeChanged(position, 1);
            if (thumbView != null) {
                thumbView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showCode(String code_request) {
        adapter.setIsDoPraise(false);
        if (isAdded()) {
            ToastHelper.showToast(mContext, code_request);
        }
    }

    @Override
    public void showIndex(int index) {
        adapter.setIsDoPraise(false);
        int praiseCnt = Integer.parseInt(adapter.getData().get(index).praiseCnt);
        praiseCnt = praiseCnt - 1;
        adapter.getData().get(index).praiseCnt = praiseCnt + "";
        adapter.getData().get(index).isPraise = "0";
        adapter.setIsNotifyItemChange(true);
        adapter.notifyItemRangeChanged(index, 1);
        if (thumbView != null) {
            thumbView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String errString) {
        adapter.setIsDoPraise(false);
        if (isAdded()) {
            ToastHelper.showToast(mContext, errString);
        }
    }

    @Override
    public void showSelected(int position) {
        followPosition = position;
        View itemView = layoutManager.findViewByPosition(followPosition);
        if (itemView == null) {
            return;
        }
        EventBus.getDefault().post("FOLLOW_CHANGE");
        followIcon = itemView.findViewById(R.id.img_talent_item_add_follow);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(followIcon, "rotation", 0f, 360f);
        objectAnimator.setDuration(400L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                followIcon.setImageResource(R.drawable.ic_talent_add_focus_success);
                Observable.timer(400L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::fadeOutFollow);
            }

            private void fadeOutFollow(Long aLong) throws Exception {
                ObjectAnimator animator = ObjectAnimator.ofFloat(followIcon, "alpha", 1.0f, 1.f, 0.8f, 0.5f, 0.2f, 0f);
                animator.setDuration(600L);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(animator);
                animatorSet.start();
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (followIcon != null) {
                            adapter.getData().get(followPosition).relationType = "1";
                            adapter.setIsNotifyItemChange(true);
                            adapter.notifyItemChanged(followPosition);
                            // The original drawable is restored because the view is recycled for
                            // other items.
                            followIcon.setImageResource(R.drawable.ic_home_add_follow);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationStart(Animator animator) {

            }
        });
    }

    @Override
    public void showMessage(String msg) {
        if (isAdded()) {
            ToastHelper.showToast(mContext, msg);
        }
    }

    @Subscribe
    public void followEvent(Event.FollowUserEvent event) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).customerId.equals(event.customerId)) {
                adapter.getData().get(i).relationType = event.isFocus ? "1" : "0";
            }
        }
        adapter.notifyDataSetChanged();
        pendingReplay = true;
    }

    @Override
    public void showEmpty() {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void talentVideoPlayEvent(CommonEvent.TalentVideoPlayEvent event) {
        if (event.isPlay) {
            if (DateTalentParentFragment.currentPosition == 0 && "1".equals(talentType)) {
                resumeVideo();
            }
        } else {
            pauseVideo();
        }
    }

    @Subscribe
    public void talentItemSingleClickEvent(Event.TalentItemSingleClickEvent event) {
    }


    @Subscribe
    public void momentCommentEvent(Event.MomentCommentEvent event) {
        adapter.setIsNotifyItemChange(true);
        adapter.getData().get(commentPosition).commentCnt = event.getRestCount() + "";
        adapter.notifyItemChanged(commentPosition);
    }


    @Override
    public void showRefresh() {

    }

    @Override
    public void hideEmpty() {

    }

    private void setupGiftAdapter() {
        // Gives the reward layout its callbacks. Two gifts count as the same combo when both the
        // gift id and the user id match, and new entries are created by cloning the bean.
        mGiftRewardLayout.setGiftAdapter(new GiftRewardLayout.GiftAdapter() {
            @Override
            public boolean checkUnique(GiftIdentify bean, GiftIdentify bean1) {
                return sameGift((SendGiftBean) bean, (SendGiftBean) bean1);
            }

            @Override
            public GiftIdentify generateBean(GiftIdentify bean) {
                return cloneGift((SendGiftBean) bean);
            }

            @Override
            public void onComboEnd(GiftIdentify bean) {
                onComboEndBean((SendGiftBean) bean);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public View onInit(View view, GiftIdentify bean) {
                View giftView = bindNewGift(view, (SendGiftBean) bean);
                return giftView;
            }

            @Override
            public void onKickEnd(GiftIdentify bean) {
                onKickEndBean((SendGiftBean) bean);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public View onUpdate(View view, GiftIdentify bean) {
                View v = updateGiftView(view, (SendGiftBean) bean);
                return v;
            }

            @SuppressLint("SetTextI18n")
            public View bindNewGift(View view, SendGiftBean sendGiftBean) {
                ImageView img_gift = view.findViewById(R.id.img_gift_pic);
                TextView txt_gift_name = view.findViewById(R.id.txt_gift_name);
                MagicTextView dv_icon = view.findViewById(R.id.giftNum);

                // The "X" count and the line naming the author of the item at currentPosition are
                // filled in. The image comes from the local file when it decodes, otherwise from
                // the gift URL with a placeholder.
                dv_icon.setText("X" + sendGiftBean.getTheSendGiftSize());//礼物数量
                txt_gift_name.setText("您给" + adapter.getData().get(currentPosition).nickName + "赠送了" + sendGiftBean.getGiftName() + "礼物");
                Bitmap gifKey = BitmapFactory.decodeFile(sendGiftBean.getGiftImg());
                if (gifKey == null) {
                    String image = sendGiftBean.getGiftUrl();
                    GlideProgressLoader.with(mContext)
                            .load(image + "")
                            .placeholder(R.drawable.ic_gift_animation)
                            .error(R.drawable.ic_gift_animation)
                            .into(img_gift);
                } else {
                    img_gift.setImageBitmap(gifKey);
                }
                return view;
            }

            @SuppressLint("SetTextI18n")
            public View updateGiftView(View view, SendGiftBean sendGiftBean) {
                ImageView img_gift = view.findViewById(R.id.img_gift_pic);
                MagicTextView dv_icon = view.findViewById(R.id.giftNum);
                // A combo adds this send to the running total, so 3 shown plus 2 sent gives X5.
                // The total and refresh time are stored back on the bean, and the bean is set as
                // the view's tag.
                int newCount = sendGiftBean.getTheGiftCount() +
                        sendGiftBean.getTheSendGiftSize();
                dv_icon.setText("X" + newCount);//礼物数量
                Bitmap gifKey = BitmapFactory.decodeFile(sendGiftBean.getGiftImg());
                if (gifKey == null) {
                    String image = sendGiftBean.getGiftUrl();
                    GlideProgressLoader.with(mContext).load(image + "").placeholder(R.drawable.ic_gift_animation)
                            .error(R.drawable.ic_gift_animation)
                            .into(img_gift);
                } else {
                    img_gift.setImageBitmap(gifKey);
                }
                //显示动画效果
                BounceAnimHelper helper = new BounceAnimHelper();
                helper.playBounceAnimation(dv_icon);

                sendGiftBean.setTheGiftCount(newCount);
                sendGiftBean.setTheLatestRefreshTime(System.currentTimeMillis());
                view.setTag(sendGiftBean);
                return view;
            }

            @Override
            public void addAnim(View combo) {
                final MagicTextView countView = combo.findViewById(R.id.giftNum);
                final ImageView giftImg = combo.findViewById(R.id.img_gift_pic);
                Animation animation = GiftAnimations.createInAnimation(getActivity());
                Animation numberAnimation = GiftAnimations.createInAnimation(getActivity());
                final BounceAnimHelper helper = new BounceAnimHelper();
                numberAnimation.setStartTime(500L);
                numberAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        countView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        countView.setVisibility(View.VISIBLE);
                        helper.playBounceAnimation(countView);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                combo.startAnimation(animation);//执行动画
                giftImg.startAnimation(numberAnimation);//执行动画
            }

            @Override
            public AnimationSet outAnim() {
                return GiftAnimations.createOutAnimation(mContext);
            }

            public boolean sameGift(SendGiftBean v1, SendGiftBean v2) {
                return v1.getTheGiftId() == v2.getTheGiftId() && v1.getTheUserId().equals(v2.getTheUserId());
            }

            public SendGiftBean cloneGift(SendGiftBean bean) {
                try {
                    // If cloning is refused, null is returned to the reward layout.
                    return (SendGiftBean) bean.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            public void onKickEndBean(SendGiftBean v) {
            }

            public void onComboEndBean(SendGiftBean v) {
            }
        });
    }

    private void openAppSettings() {
        // Opens the system details page for this app's package.
        Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSettings.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        startSettings(null, appSettings);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startSettings(Object instance, Intent appSettings) {
        // The instance argument is not used. The request code only labels the result if one comes
        // back.
        startActivityForResult(appSettings, 9528);
    }

    /**
     * Only type "1" loads automatically, 100 ms after initView. Type "2" loads from onResume
     * instead.
     */
    private void scheduleInitialLoad() {
        if ("1".equals(talentType)) {
            Observable.timer(100L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onInitialLoad);
        }
    }

    private void onInitialLoad(Long aLong) throws Exception {
        requestTalents(false);
    }
}
