/*
 * Shows one user's video posts either as a three-column grid or as a single-column list, with
 * header radio buttons that pick a filter by public, rb_searct or liked posts. refresh loads page
 * 1 and onLoadMoreRequested loads later pages through requestVideos. Each result goes into
 * whichever adapter is showing at that moment. The footer outcome is kept in loadMoreState so it
 * can be replayed onto the other adapter when the user switches mode. Switching mode hands the
 * current adapter's data list to the other adapter and moves the single shared empty view between
 * them. Event-bus handlers keep loaded posts in step with actions taken elsewhere (deletions,
 * follows, comment and praise counts), and let another screen ask for the next page and receive it
 * back as a MoreVideoEvent.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.PersonalHomePagerTalentAdapter;
import com.fennoren.ziliao.adapters.PersonalHomePagerTalentLinearAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.ActionsBean;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CreateActionBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.EventMessage.VideoListChangeEvent;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.PraiseBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.activities.alivideo.AliVideoRecoedActivity;
import com.fennoren.ziliao.ui.activities.home.NewVideoPlayerActivity;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.ui.dialogs.MomentDetailPopup;
import com.fennoren.ziliao.ui.widgets.HeightLoadMoreView;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.SpacesItemDecoration;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Whichever adapter is showing registers this fragment as its load-more listener, so grid and list
 * paging both go through onLoadMoreRequested and share one pageIndex.
 */
@SuppressWarnings("unused")
public class PersonalHomePagerTalentFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Key for the customer id argument; the page title is stored under the literal key
     * "PAGE_TITLE" instead.
     */
    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";
    public static final String smallVideoBeanKey = "smallVideoBean";
    /**
     * Whose videos are requested. isMySelf is checked against it to hide the private and liked
     * tabs, the post button and the send-video link on other users' pages.
     */
    private String customerId;
    /**
     * Chooses which adapter requestVideos fills and which adapter a filter change clears. The list
     * scroll listeners also return early while this is true.
     */
    private boolean isGridMode = true;
    private PersonalHomePagerTalentAdapter gridAdapter;
    private PersonalHomePagerTalentLinearAdapter linearAdapter;
    /**
     * Added to the recycler view in grid mode and removed when switching to list mode.
     */
    private SpacesItemDecoration itemDecoration;
    /**
     * A single empty view is inflated once and reused by both adapters, so it is detached from its
     * current parent before each setEmptyView.
     */
    private View emptyView;
    TextView sendVideoText;
    ProgressBar progressBar;
    /**
     * Refreshed on every list-mode scroll by updateVisibleRange, from the adapter positions the
     * layout manager reports.
     */
    public int firstVisiblePosition;
    public int lastVisiblePosition;
    public int visibleCount;
    /**
     * Set to true each time the grid is set up, so the first onScrolled in list mode calls
     * onListScrolled once and then clears it.
     */
    private boolean scrollLoadPending = true;
    /**
     * 1-based page number. refresh resets it to 1, and load-more raises it before the request is
     * sent.
     */
    private int pageIndex = 1;
    /**
     * A page with fewer items than this ends paging. For example, 45 posts arrive as pages of 20,
     * 20 and 5, and the third page triggers loadMoreEnd.
     */
    private int pageSize = 20;
    private ContentRepository dataManager;
    private View postNowView;
    private RadioButton gridPublicRadio;
    private RadioButton gridPrivateRadio;
    private RadioButton gridLikeRadio;
    private RadioButton linearPublicRadio;
    private RadioButton linearPrivateRadio;
    private RadioButton linearLikeRadio;
    private ImageView modeButton;
    /**
     * Points at the radio group of whichever header was inflated last; setupLinearHeader
     * overwrites the grid header's group.
     */
    public RadioGroup viewModeGroup;
    /**
     * 1, 2 or 3, set by the rb_public, rb_searct and rb_like radios. It is sent to the server as
     * "type" and selects the empty-state text.
     */
    private int filterType = 1;
    /**
     * The three counts are cached so the list header, built later, can show values that arrived
     * earlier, and so adjustCount can change them locally.
     */
    private int publicCount;
    private int likeCount;
    private int privateCount;
    private View postNowLayout;
    ImageView emptyImage;
    TextView emptyText;
    LinearLayout sendVideoLayout;
    /**
     * Matched against VideoListChangeEvent.type in onEventListChange; it is set to "4" in
     * initView.
     */
    private String videoType;
    /**
     * Only assigned in list mode. updateVisibleRange reads it, and that method runs only from
     * list-mode scroll callbacks.
     */
    private LinearLayoutManager layoutManager;
    // 0 加载完成，1 加载失败，2 没有更多
    private int loadMoreState;
    /**
     * Set by a LoadMoreVideoEvent so that the next page is also posted back as a
     * MoreVideoEvent.
     */
    private boolean loadMoreRequested = false;
    @BindView(R.id.rv_home_user_video)
    RecyclerView rvHomeUserVideo;


    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * param1 is the customer id that onCreate reads back under PARAM1_KEY.
     */
    public static PersonalHomePagerTalentFragment newInstance(String param1, String pageTitle) {
        PersonalHomePagerTalentFragment fragment = new PersonalHomePagerTalentFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, param1);
        args.putString("PAGE_TITLE", pageTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, customerId stays null until setCustomerId is called.
        if (getArguments() != null) {
            customerId = getArguments().getString(PARAM1_KEY);
            // pageTitle is not declared in this class; the value is stored into the inherited
            // field.
            pageTitle = getArguments().getString("PAGE_TITLE");
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_home_pager_talent, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        videoType = "4";
        // The repository is created here, so every request, praise and createAction call needs
        // initView to have run first.
        dataManager = new ContentRepository();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Waits 100 ms, then calls refresh on the main thread, which touches views and adapters.
        Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            refresh();
        });
    }


    @Override
    protected void setupView(View view) {
        super.setupView(view);
        // The empty view and its parts must be looked up before setupGridList, because
        // setupGridList hands emptyView to the grid adapter. Later, showLoadingState and the other
        // state methods dereference these parts.
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
        progressBar = emptyView.findViewById(R.id.progress_bar);
        emptyText = emptyView.findViewById(R.id.txt_no_video_now);
        sendVideoText = emptyView.findViewById(R.id.txt_send_video_now);
        emptyImage = emptyView.findViewById(R.id.img_video_tips_null);
        sendVideoLayout = emptyView.findViewById(R.id.ll_send_short_video);
        // Both clicks go to onClick: the layout retries loading after a network error, and the
        // text starts the posting flow.
        sendVideoText.setOnClickListener(this);
        sendVideoLayout.setOnClickListener(this);

        setupRecyclerView();
        setupGridList();
        // Must run after setupGridList, because it adds its header to the gridAdapter created
        // there.
        setupGridHeader();
    }

    private void setupRecyclerView() {
        rvHomeUserVideo.setHasFixedSize(true);
    }

    /**
     * Runs once from setupView and again each time the mode button in the list header is tapped.
     */
    private void setupGridList() {
        releaseResources();
        // The adapter is built only once, with no initial data. Later calls reuse it and just
        // attach it again.
        if (gridAdapter == null) {
            gridAdapter = new PersonalHomePagerTalentAdapter(context, null);
            gridAdapter.setOnItemClickListener((adapter, view, position) -> onGridItemClick(adapter, view, position));
        }
        // The grid radios are null on the first call because the header is inflated afterwards.
        // When switching back, this restores the filter chosen in list mode. If the check actually
        // changes, the group's listener fires, clears the shown data and calls refresh.
        if (gridPublicRadio != null) {
            if (filterType == 1) {
                gridPublicRadio.setChecked(true);
            } else if (filterType == 2) {
                gridPrivateRadio.setChecked(true);
            } else if (filterType == 3) {
                gridLikeRadio.setChecked(true);
            }
        }


        // Half a dp converted to pixels for the gap between grid cells.
        itemDecoration = new SpacesItemDecoration(ScreenUtils2.dp2px(context,
                1f / 2));
        rvHomeUserVideo.addItemDecoration(itemDecoration);

        rvHomeUserVideo.setLayoutManager(createGridLayoutManager());
        rvHomeUserVideo.setAdapter(gridAdapter);
        // A view can have only one parent, and the empty view may still sit in the other adapter's
        // container, so it is removed before setEmptyView adds it again.
        if (emptyView != null && emptyView.getParent() != null) {
            ((FrameLayout) emptyView.getParent()).removeView(emptyView);
        }
        // Keeps the header with the filter tabs visible while the empty view is shown.
        gridAdapter.setHeaderAndEmpty(true);
        gridAdapter.setEmptyView(emptyView);
        gridAdapter.setEnableLoadMore(true);
        gridAdapter.setOnLoadMoreListener(this, rvHomeUserVideo);
        // Turns load-more off when the current items do not fill the screen, so a short first page
        // does not request page 2 at once.
        gridAdapter.disableLoadMoreIfNotFullPage(rvHomeUserVideo);
        gridAdapter.setLoadMoreView(new HeightLoadMoreView());

        isGridMode = true;
        // isGridMode is set only after the radio restore above, so a listener fired by that
        // restore still clears the list adapter's data.
        scrollLoadPending = true;
        // linearAdapter exists only after a switch to list mode, so this is the way back: take
        // over its data and replay the remembered footer state.
        if (linearAdapter != null) {
            gridAdapter.setNewData(linearAdapter.getData());
            applyLoadMoreState();
        }
    }

    /**
     * For another user's post, showType "2" is blocked, and showType "4" is blocked unless
     * relationType is "2"; the user's own posts always open. The player gets a new list holding
     * the current items, plus the tapped position.
     */
    private void onGridItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeFollowPostBean item = gridAdapter.getItem(position);
        if (item != null && !LaiXiApplication.tokenCustomerId.equals(item.customerId)) {
            if ("2".equals(item.showType)) {
                ToastHelper.showToast(context, "该视频已被作者设为私密");
                return;
            } else if ("4".equals(item.showType) && !"2".equals(item.relationType)) {
                ToastHelper.showToast(context, "该视频已被作者设为仅好友可见");
                return;
            }
        }
        ArrayList<HomeFollowPostBean> homeFollowPostBeans = new ArrayList<>();
        homeFollowPostBeans.addAll(gridAdapter.getData());
        NewVideoPlayerActivity.start(context, 1003, homeFollowPostBeans, position);

    }

    /**
     * Must run after gridAdapter exists, since the inflated header is added to it as its last
     * step.
     */
    @SuppressLint("CheckResult")
    private void setupGridHeader() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_personal_talent_list_head, null);
        gridPublicRadio = view.findViewById(R.id.rb_public);
        gridPrivateRadio = view.findViewById(R.id.rb_searct);
        postNowView = view.findViewById(R.id.tv_post_now);
        postNowLayout = view.findViewById(R.id.fl_post_now);
        gridLikeRadio = view.findViewById(R.id.rb_like);
        viewModeGroup = view.findViewById(R.id.rg_view);
        modeButton = view.findViewById(R.id.iv_mode);
        // On another user's page, the liked tab, the private tab and the post button are hidden.
        // INVISIBLE keeps their space, so the header layout does not shift.
        if (!LaiXiApplication.isMySelf(customerId)) {
            if(gridLikeRadio!=null){
                gridLikeRadio.setVisibility(View.INVISIBLE);
                gridPrivateRadio.setVisibility(View.INVISIBLE);
                postNowLayout.setVisibility(View.INVISIBLE);
            }
        }
        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap starts createAction only once.
        RxView.clicks(postNowLayout).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Analytics.trackButtonClick("立即发布", "我-才艺");

                    //判断用户是否已实名认证，已实名认证才可以发布视频
                    createAction();
                });

        // Switches to list mode; linearAdapter and its header are created on the first switch.
        modeButton.setOnClickListener(v -> {
            setupLinearList();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Any filter change empties the shown adapter and reloads page 1 with the new type.
        // Clearing first removes the previous filter's posts before the response arrives.
        viewModeGroup.setOnCheckedChangeListener((group, checkedId) -> {

            switch (checkedId) {
                case R.id.rb_public:
                    filterType = 1;
                    break;
                case R.id.rb_searct:
                    filterType = 2;
                    break;
                case R.id.rb_like:
                    filterType = 3;
                    break;
            }
            if (isGridMode) {
                gridAdapter.getData().clear();
                gridAdapter.notifyDataSetChanged();
            } else {
                linearAdapter.getData().clear();
                linearAdapter.notifyDataSetChanged();
            }
            refresh();

            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        gridAdapter.addHeaderView(view);
    }

    /**
     * @Description 跳转至发布视频界面
     */
    public void createAction() {
        showLoading("正在加载...");
        dataManager.createAction(LaiXiApplication.tokenCustomerId, "1", this, new ApiCallback<BaseUrlBean<CreateActionBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<CreateActionBean> bean) {
                dismissProgress();
                openVideoRecorder();
            }

            @Override
            public void onFailed(String showCode, String message) {
                dismissProgress();
                if ("10004".equals(showCode)) {//非认证用户，需要提示用户去认证
                    DialogUtils.showTipsDialog(context, getString(R.string.txt_warm_tips),
                            message, getString(R.string.txt_go_to_authentication), getString(R.string.txt_cancel_authentication), false, new DialogCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isFromPush", true);
                                    AppUtils.openActivity(context, EditSelfInfoActivity.class, bundle);
                                }

                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            });
                } else {
                    ToastHelper.showToast(context, message);
                }
            }
        });
    }

    /**
     * 设置列表模式表头
     */
    private void setupLinearHeader() {
        // Overwrites postNowView, viewModeGroup and modeButton, so from now on these fields refer
        // to the list header's views, not the grid header's.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_personal_talent_list_linear_head, null);
        linearPublicRadio = view.findViewById(R.id.rb_public);
        linearPrivateRadio = view.findViewById(R.id.rb_searct);
        linearLikeRadio = view.findViewById(R.id.rb_like);
        postNowView = view.findViewById(R.id.tv_post_now);
        viewModeGroup = view.findViewById(R.id.rg_view);
        modeButton = view.findViewById(R.id.iv_mode);
        if (!LaiXiApplication.isMySelf(customerId)) {
            if(linearLikeRadio!=null){
                linearLikeRadio.setVisibility(View.INVISIBLE);
                linearPrivateRadio.setVisibility(View.INVISIBLE);
            }

        }
        // The list header is built after counts may already have arrived, so it is filled from the
        // cached values.
        updateCounts(publicCount, privateCount, likeCount);
        modeButton.setOnClickListener(v -> {
            setupGridList();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Same filter handling as the grid header, except that it shows the loading indicator
        // before clearing; refresh shows it again.
        viewModeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_public:
                    filterType = 1;
                    break;
                case R.id.rb_searct:
                    filterType = 2;
                    break;
                case R.id.rb_like:
                    filterType = 3;
                    break;
            }
            showLoadingState();
            if (isGridMode) {
                gridAdapter.getData().clear();
                gridAdapter.notifyDataSetChanged();
            } else {
                linearAdapter.getData().clear();
                linearAdapter.notifyDataSetChanged();
            }
            refresh();


            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        linearAdapter.addHeaderView(view);
    }

    /**
     * 拍摄小视频
     */
    private void openVideoRecorder() {
        // With all four permissions granted, the recorder opens unless isFastClick reports another
        // open within 1000 ms. Otherwise the permission groups are requested, and the recorder
        // opens on grant.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (AppUtils.isFastClick(1000)) return;
            AppUtils.openActivity(getActivity(), AliVideoRecoedActivity.class, null);
        } else {
            PermissionUtils.permission("android.permission-group.CAMERA", "android.permission-group.MICROPHONE", "android.permission-group.STORAGE")
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            if (AppUtils.isFastClick(1000)) return;
                            AppUtils.openActivity(getActivity(), AliVideoRecoedActivity.class, null);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            // On denial, a dialog offers to open the app's system settings page;
                            // cancelling does nothing.
                            DialogUtils.showConfirmDialog(context, "发布才艺作品需要获取摄像头、录音和存储权限，请确认是否打开相应权限", "设置", "取消", new DialogCallback() {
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
    }

    /**
     * isGridMode is cleared first, so a group listener fired by the radio restore below clears the
     * list adapter, and later responses go to the list.
     */
    private void setupLinearList() {
        isGridMode = false;
        if (linearAdapter == null) {
            // Built once from the grid adapter's data list; the header can only be added after the
            // adapter exists.
            linearAdapter = new PersonalHomePagerTalentLinearAdapter(context, gridAdapter.getData());
            setupLinearHeader();
        }
        if (linearPublicRadio != null) {
            if (filterType == 1) {
                linearPublicRadio.setChecked(true);
            } else if (filterType == 2) {
                linearPrivateRadio.setChecked(true);
            } else if (filterType == 3) {
                linearLikeRadio.setChecked(true);
            }
        }

        // A new LinearLayoutManager is made on every switch and kept in layoutManager for
        // updateVisibleRange.
        layoutManager = createLinearLayoutManager();
        rvHomeUserVideo.setLayoutManager(layoutManager);
        if (itemDecoration != null)
            rvHomeUserVideo.removeItemDecoration(itemDecoration);
        rvHomeUserVideo.setAdapter(linearAdapter);
        if (emptyView != null && emptyView.getParent() != null) {
            ((FrameLayout) emptyView.getParent()).removeView(emptyView);
        }
        linearAdapter.setHeaderAndEmpty(true);
        linearAdapter.setEmptyView(emptyView);
        linearAdapter.setEnableLoadMore(true);
        linearAdapter.setOnLoadMoreListener(this, rvHomeUserVideo);
        // The same shared empty view and load-more setup as the grid, minus the custom load-more
        // view.
        linearAdapter.disableLoadMoreIfNotFullPage(rvHomeUserVideo);

        // Every switch into list mode adds another scroll listener. Each listener returns early in
        // grid mode, so listeners added earlier stay idle while the grid is shown.
        rvHomeUserVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isGridMode) return;
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://停止滚动
                    {
                        onListScrolled(recyclerView);
                        break;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isGridMode) return;
                updateVisibleRange();
                // scrollLoadPending limits this to the first scroll after a grid setup; after
                // that, onListScrolled runs only when scrolling stops.
                if (scrollLoadPending) {
                    onListScrolled(recyclerView);
                    scrollLoadPending = false;
                }
            }
        });
        // Always true here, since the grid adapter is created in setupView; the list takes over
        // the grid's data and footer state.
        if (gridAdapter != null) {
            linearAdapter.setNewData(gridAdapter.getData());
            applyLoadMoreState();
        }

        linearAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.img_personal_nav_more) {
                    // The more button opens a popup for the tapped post and dims the window to 0.7
                    // alpha; dismissing restores full alpha.
                    final MomentDetailPopup momentPopup = new MomentDetailPopup((Activity) context, linearAdapter.getData().get(position));
                    momentPopup.show(view, context);
                    AppUtils.setWindowAlpha(0.7f, context);
                    momentPopup.setOnDismissListener(this::restoreAlpha);
                    momentPopup.setCallbackListener(new MomentDetailPopup.MomentActionListener() {
                        @Override
                        public void onDeleted() {
                            // Each callback removes the item at the position captured at tap time
                            // and then updates the tab counts. For example, making a post private
                            // in the public tab calls adjustCount(3, 1): public 10 becomes 9 and
                            // private 2 becomes 3.
                            linearAdapter.remove(position);
                            adjustCount(1, filterType);
                        }

                        @Override
                        public void onMadePublic() {
                            linearAdapter.remove(position);
                            adjustCount(2, filterType);
                        }

                        @Override
                        public void onMadePrivate() {
                            linearAdapter.remove(position);
                            adjustCount(3, filterType);
                        }
                    });
                } else if (view.getId() == R.id.img_personal_like) {
                    // The like button stops here when handleUnLogin returns true; otherwise it
                    // toggles praise based on the post's isPraise value.
                    if (LaiXiApplication.handleUnLogin(getActivity())) {
                        return;
                    }
                    if (isPraised(linearAdapter.getData().get(position))) {
                        unpraisePost(linearAdapter.getData().get(position), position);
                    } else {
                        praisePost(linearAdapter.getData().get(position), position);
                    }
                }
            }

            private void restoreAlpha() {
                AppUtils.setWindowAlpha(1f, context);
            }
        });


        linearAdapter.setOnItemClickListener((adapter, view, position) -> onLinearItemClick(adapter, view, position));
    }

    /**
     * Unlike the grid click, this opens the player without checking showType or relationType.
     */
    private void onLinearItemClick(BaseQuickAdapter adapter, View view, int position) {
        ArrayList<HomeFollowPostBean> homeFollowPostBeans = new ArrayList<>();
        homeFollowPostBeans.addAll(linearAdapter.getData());
        NewVideoPlayerActivity.start(context, 1003, homeFollowPostBeans, position);
    }

    @Subscribe
    public void onEventListChange(VideoListChangeEvent event) {
        // Scrolls only when the event's type equals videoType and isLoadMore is false; every other
        // event is ignored.
        if (!event.isLoadMore || !videoType.equals(event.type)) {
            if (videoType.equals(event.type)) {
                rvHomeUserVideo.smoothScrollToPosition(event.position);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    protected GridLayoutManager createGridLayoutManager() {
        // Three posts per row in grid mode.
        return new GridLayoutManager(context, 3);
    }

    protected LinearLayoutManager createLinearLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    private void updateVisibleRange() {
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // One less than the number of visible rows: first 2 and last 6 give 4, although five rows
        // are on screen.
        visibleCount = lastVisiblePosition - firstVisiblePosition;
    }

    /**
     * Replays the last footer outcome onto whichever adapter is now shown. loadMoreState starts at
     * 0, so before any load it marks loading as complete.
     */
    public void applyLoadMoreState() {
        if (isGridMode) {
            switch (loadMoreState) {
                case 0:
                    gridAdapter.loadMoreComplete();
                    break;
                case 1:
                    gridAdapter.loadMoreFail();
                    break;
                case 2:
                    gridAdapter.loadMoreEnd();
                    break;
            }
        } else {
            switch (loadMoreState) {
                case 0:
                    linearAdapter.loadMoreComplete();
                    break;
                case 1:
                    linearAdapter.loadMoreFail();
                    break;
                case 2:
                    linearAdapter.loadMoreEnd();
                    break;
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // This layout is clickable only after showNetworkError, so a tap on it retries page 1;
            // showEmptyState makes it unclickable again.
            case R.id.ll_send_short_video:
                refresh();
                break;
            // No click listener is set on this text in setupView, so this case does nothing.
            case R.id.txt_no_video_now:
                break;
            case R.id.txt_send_video_now:
                createAction();
                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no bus event reaches the handlers during or after
        // teardown.
        EventBus.getDefault().unregister(this);
        releaseResources();
        super.onDestroy();
    }

    //加载第一页数据方法（获取数据，刷新界面数据）
    public void refresh() {
        // Shows the loading state, resets to page 1 and sends a request that replaces the adapter
        // data instead of appending to it.
        showLoadingState();
        pageIndex = 1;
        requestVideos(false);
    }

    /**
     * Called by the adapter's load-more and by LoadMoreVideoEvent. The page number goes up before
     * the request, and it is rolled back if the request fails.
     */
    @Override
    public void onLoadMoreRequested() {
        // For example, pageIndex 2 becomes 3 and page 3 is requested. A network failure rolls it
        // back to 2, but a "10002" reply leaves it at 3.
        pageIndex++;
        requestVideos(true);
    }

    //共用加载数据方法
    private void requestVideos(boolean loadMore) {
        // All values are sent as strings. type carries filterType, and both the viewed customer
        // and the logged-in customer are sent.
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("pageIndex", pageIndex + "");
        param.put("pageItemCount", pageSize + "");
        param.put("longitude", AppConfigUtil.getLongitudeText());
        param.put("latitude", AppConfigUtil.getLatitudeText());
        param.put("myCustomerId", LaiXiApplication.tokenCustomerId + "");
        param.put("type", filterType + "");
        // The target adapter is chosen by isGridMode when the response arrives, not when the
        // request was made, so a mode switch during a request sends the result to the newly shown
        // adapter.
        dataManager.getActions(param, this, new ApiCallback<ActionsBean>() {
            @Override
            public void onSuccess(ActionsBean bean) {
                List<HomeFollowPostBean> actionList = bean.getActionList();
                if (isGridMode) {
                    if (loadMore) {
                        // The size check ends paging on any short page. A full page of exactly 20
                        // keeps load-more open, and the next request then finds out whether more
                        // exist.
                        if (actionList.size() == 0 || actionList.size() < pageSize) {
                            gridAdapter.addData(actionList);
                            gridAdapter.loadMoreEnd();
                            loadMoreState = 2;
                        } else {
                            gridAdapter.addData(actionList);
                            gridAdapter.loadMoreComplete();
                            loadMoreState = 0;
                        }
                        // Posts the page to the player as a MoreVideoEvent when it asked for more.
                        if (loadMoreRequested) {
                            // The flag is cleared before posting, so one LoadMoreVideoEvent
                            // produces at most one MoreVideoEvent, carrying only the new page.
                            loadMoreRequested = false;
                            Event.MoreVideoEvent moreVideoEvent = new Event.MoreVideoEvent(actionList);
                            EventBus.getDefault().post(moreVideoEvent);
                        }
                    } else {
                        // A first-page response replaces the adapter data, which also drops
                        // whatever an earlier filter had loaded.
                        if (actionList.size() == 0 || actionList.size() < pageSize) {
                            gridAdapter.setNewData(actionList);
                            gridAdapter.loadMoreEnd();
                            loadMoreState = 2;
                        } else {
                            gridAdapter.setNewData(actionList);
                            gridAdapter.loadMoreComplete();
                            loadMoreState = 0;
                        }
                    }
                } else {
                    if (loadMore) {
                        if (actionList.size() == 0 || actionList.size() < pageSize) {
                            linearAdapter.addData(actionList);
                            linearAdapter.loadMoreEnd();
                            loadMoreState = 2;
                        } else {
                            linearAdapter.addData(actionList);
                            linearAdapter.loadMoreComplete();
                            loadMoreState = 0;
                        }
                        if (loadMoreRequested) {
                            loadMoreRequested = false;
                            Event.MoreVideoEvent moreVideoEvent = new Event.MoreVideoEvent(actionList);
                            EventBus.getDefault().post(moreVideoEvent);
                        }
                    } else {
                        if (actionList.size() == 0 || actionList.size() < pageSize) {
                            linearAdapter.setNewData(actionList);
                            linearAdapter.loadMoreEnd();
                            loadMoreState = 2;
                        } else {
                            linearAdapter.setNewData(actionList);
                            linearAdapter.loadMoreComplete();
                            loadMoreState = 0;
                        }
                    }
                }
                // Updates the empty view's text for the current filter after every success; the
                // adapter shows the empty view only when it has no items.
                showEmptyState();
                // Tells a parent PersonalHomePagerParentFragment to stop its refresh indicator;
                // any other parent, or none, is skipped.
                if (PersonalHomePagerTalentFragment.this.getParentFragment() != null && PersonalHomePagerTalentFragment.this.getParentFragment() instanceof PersonalHomePagerParentFragment) {
                    ((PersonalHomePagerParentFragment) PersonalHomePagerTalentFragment.this.getParentFragment()).stopRefreshing();
                }
                // The argument order is all, private, then liked, matching the parameter order of
                // updateCounts.
                updateCounts(bean.getAllActionCnt(), bean.getPrivateActionCnt(), bean.getLikedActionCnt());
            }

            @Override
            public void onFailed(String showCode, String message) {
                // Show code "10002" is treated as "no data": the empty state is shown and paging
                // ends. On a first-page request the shown adapter's data is also cleared.
                if ("10002".equals(showCode)) {
                    if (isGridMode) {
                        showEmptyState();
                    }
                    if (!isGridMode) {
                        showEmptyState();
                    }
                    // With loadMoreState set to 2, a later mode switch also shows the end footer.
                    loadMoreState = 2;
                    if (isGridMode) {
                        if (!loadMore) {
                            gridAdapter.setNewData(null);
                        }
                        gridAdapter.loadMoreEnd();
                    } else {
                        if (!loadMore) {
                            linearAdapter.setNewData(null);
                        }
                        linearAdapter.loadMoreEnd();
                    }
                } else {
                    // Any other failure shows the retry footer and the network-error empty view,
                    // and leaves the current data in place.
                    if (isGridMode) {
                        gridAdapter.loadMoreFail();
                    } else {
                        linearAdapter.loadMoreFail();
                    }
                    showNetworkError();
                    loadMoreState = 1;
                    if (loadMore) {
                        pageIndex--;
                    }
                }
                if (PersonalHomePagerTalentFragment.this.getParentFragment() != null && PersonalHomePagerTalentFragment.this.getParentFragment() instanceof PersonalHomePagerParentFragment) {
                    ((PersonalHomePagerParentFragment) PersonalHomePagerTalentFragment.this.getParentFragment()).stopRefreshing();
                }
            }
        });
    }

    /**
     * Shows the spinner and hides the message block, including the retry target.
     */
    public void showLoadingState() {
        progressBar.setVisibility(View.VISIBLE);
        sendVideoLayout.setVisibility(View.GONE);
    }

    /**
     * Sets the no-network text and image. Making the layout clickable turns it into the retry
     * button handled in onClick.
     */
    public void showNetworkError() {
        progressBar.setVisibility(View.GONE);
        sendVideoLayout.setVisibility(View.VISIBLE);
        emptyText.setText(AppConfigUtil.netErrorTips);
        emptyImage.setImageResource(R.drawable.ic_no_net);
        sendVideoText.setVisibility(View.GONE);
        sendVideoLayout.setClickable(true);
    }

    /**
     * The text depends on filterType, and the send-video link is shown only for the public filter
     * on the user's own page. A filterType other than 1, 2 or 3 leaves the previous text as it is.
     */
    private void showEmptyState() {
        progressBar.setVisibility(View.GONE);
        sendVideoLayout.setVisibility(View.VISIBLE);
        if (filterType == 3) {
            emptyText.setText("尚未添加喜欢的小视频");
            sendVideoText.setVisibility(View.GONE);
        } else if (filterType == 1) {
            emptyText.setText("尚未发布公开视频");
            if (LaiXiApplication.isMySelf(customerId)) {
                sendVideoText.setVisibility(View.VISIBLE);
            } else {
                sendVideoText.setVisibility(View.GONE);
            }
        } else if (filterType == 2) {
            emptyText.setText("尚未发布私密视频");
            sendVideoText.setVisibility(View.GONE);
        }
        emptyImage.setImageResource(R.drawable.ic_no_video);
        sendVideoLayout.setClickable(false);
    }

    /**
     * Caches the values first, so a header built later can use them even when no radios exist yet.
     * Any exception while setting text is caught and its stack trace printed.
     */
    public void updateCounts(int publicCount, int privateCount, int likeCount) {
        try {
            this.publicCount = publicCount;
            this.privateCount = privateCount;
            this.likeCount = likeCount;
            if (gridPublicRadio != null) {
                gridPublicRadio.setText(publicCount + " 作品");
                gridPrivateRadio.setText(privateCount + " 私密");
                gridLikeRadio.setText(likeCount + " 喜欢");
            }
            if (linearPublicRadio != null) {
                linearPublicRadio.setText(publicCount + " 作品");
                linearPrivateRadio.setText(privateCount + " 私密");
                linearLikeRadio.setText(likeCount + " 喜欢");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param actionType 1 删除，2 设为公开，3 设为私密
     * @param filterType 1 公开，2 私密，3 喜欢减一，4 喜欢加一
     */
    @SuppressLint("SetTextI18n")
    public void adjustCount(int actionType, int filterType) {
        switch (filterType) {
            case 1://公开
                publicCount--;
                if (actionType == 3) {//设为私密后私密+1
                    privateCount++;
                    gridPrivateRadio.setText(privateCount + " 私密");
                    if (linearPrivateRadio != null) {
                        linearPrivateRadio.setText(privateCount + " 私密");
                    }
                }
                gridPublicRadio.setText(publicCount + " 作品");
                if (linearPublicRadio != null) linearPublicRadio.setText(publicCount + " 作品");
                break;
            case 2://私密
                privateCount--;
                if (actionType == 2) {//设为公开后公开+1
                    publicCount++;
                    gridPublicRadio.setText(publicCount + " 作品");
                    if (linearPublicRadio != null)
                        linearPublicRadio.setText(publicCount + " 作品");
                }
                gridPrivateRadio.setText(privateCount + " 私密");
                if (linearPrivateRadio != null)
                    linearPrivateRadio.setText(privateCount + " 私密");
                break;
            case 3://喜欢
                likeCount--;
                gridLikeRadio.setText(likeCount + " 喜欢");
                if (linearLikeRadio != null)
                    linearLikeRadio.setText(likeCount + " 喜欢");
                break;
            case 4://喜欢
                likeCount++;
                gridLikeRadio.setText(likeCount + " 喜欢");
                if (linearLikeRadio != null)
                    linearLikeRadio.setText(likeCount + " 喜欢");
                break;
        }
    }

    /**
     * Matches by actionId and returns the first match, or 0 when nothing matches. The callers in
     * MomentOptionEvent run it only after a contains check.
     */
    private int indexOfPost(List<HomeFollowPostBean> postDataList, HomeFollowPostBean post) {
        for (int i = 0; i < postDataList.size(); i++) {
            if (postDataList.get(i).actionId.equals(post.actionId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Can be called after the views exist. It toggles only the grid header's liked tab, private
     * tab and post button; the list header keeps whatever setupLinearHeader set.
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
        if (!LaiXiApplication.isMySelf(customerId)) {
            if(gridLikeRadio!=null){
                gridLikeRadio.setVisibility(View.INVISIBLE);
                gridPrivateRadio.setVisibility(View.INVISIBLE);
            }
            if(postNowLayout!=null){
                postNowLayout.setVisibility(View.INVISIBLE);
            }

        } else {
            if(gridLikeRadio!=null){
            gridLikeRadio.setVisibility(View.VISIBLE);
            gridPrivateRadio.setVisibility(View.VISIBLE);
            }
            if(postNowLayout!=null){
                postNowLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * On success, marks the post praised and adds one to its count: "12" becomes "13", and an
     * unparseable count is taken as 0, so it becomes "1". Only the list adapter is refreshed, and
     * position is not used.
     */
    public void praisePost(HomeFollowPostBean post, int position) {
        dataManager.sendPraiseBean(1, 0, LaiXiApplication.tokenCustomerId, post.actionId, PersonalHomePagerTalentFragment.this, new ApiCallback<PraiseBean>() {
            @Override
            public void onSuccess(PraiseBean bean) {
                post.isPraise = "1";
                int praiseCnt = 0;
                try {
                    praiseCnt = Integer.parseInt(post.praiseCnt);
                } catch (Exception ignored) {
                }
                post.praiseCnt = "" + (praiseCnt + 1);
                linearAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String showCode, String message) {
                ToastHelper.showToast(context, message);
            }
        });
    }

    private void unpraisePost(HomeFollowPostBean post, int position) {
        dataManager.sendPraise(1, 0, LaiXiApplication.tokenCustomerId, post.actionId, PersonalHomePagerTalentFragment.this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // In the liked filter, the unliked post leaves the list and the liked count drops
                // via adjustCount(1, 3). In other filters, the post stays and its count goes down
                // by one, so "5" becomes "4".
                if (filterType == 3) {
                    linearAdapter.remove(position);
                    adjustCount(1, 3);
                } else {
                    post.isPraise = "0";
                    int praiseCnt = 0;
                    try {
                        praiseCnt = Integer.parseInt(post.praiseCnt);
                    } catch (Exception ignored) {
                    }
                    post.praiseCnt = "" + (praiseCnt - 1);
                    linearAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String showCode, String message) {
                ToastHelper.showToast(context, message);
            }
        });
    }

    /**
     * Null counts as not praised, and only the exact string "1" counts as praised.
     */
    public boolean isPraised(HomeFollowPostBean cursor) {
        if (cursor == null) {
            return false;
        }
        return "1".equals(cursor.isPraise);


    }


    public void releaseResources() {

    }



    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onPause() {
        super.onPause();

    }


    @Subscribe
    public void LoadMoreVideoEvent(Event.LoadMoreVideoEvent event) {
        // Sets the flag before loading, so requestVideos posts the new page back as a
        // MoreVideoEvent. After a failed request the flag stays set, and the next successful page
        // load posts instead.
        loadMoreRequested = true;
        onLoadMoreRequested();
    }

    @Subscribe
    public void deleteVideoEvent(Event.DeleteVideoEvent event) {
        // Removes the post from both adapters' lists where contains finds it, then lowers the
        // count of the current filter tab whether or not it was found.
        if (event.mHomeFollowPostBean != null && linearAdapter != null) {
            if (linearAdapter.getData().contains(event.mHomeFollowPostBean)) {
                linearAdapter.getData().remove(event.mHomeFollowPostBean);
                linearAdapter.notifyDataSetChanged();
            }
        }
        if (event.mHomeFollowPostBean != null && gridAdapter != null) {
            if (gridAdapter.getData().contains(event.mHomeFollowPostBean)) {
                gridAdapter.getData().remove(event.mHomeFollowPostBean);
                gridAdapter.notifyDataSetChanged();
            }
        }
        adjustCount(1, filterType);
    }


    @Subscribe
    public void followEvent(Event.FollowUserEvent event) {
        // Marks every loaded post by that customer as followed ("1") or not ("0"). The grid list
        // is searched only when no list adapter exists yet, and no notify call follows.
        if (linearAdapter != null) {
            for (int i = 0; i < linearAdapter.getData().size(); i++) {
                if (linearAdapter.getData().get(i).customerId.equals(event.customerId)) {
                    linearAdapter.getData().get(i).relationType = event.isFocus ? "1" : "0";
                }
            }
        } else if (gridAdapter != null) {
            for (int i = 0; i < gridAdapter.getData().size(); i++) {
                if (gridAdapter.getData().get(i).customerId.equals(event.customerId)) {
                    gridAdapter.getData().get(i).relationType = event.isFocus ? "1" : "0";
                }
            }
        }
    }

    @Subscribe
    public void MomentOptionEvent(Event.MomentOptionEvent event) {
        // Works only on the grid adapter's data: type 0 sets commentCnt, 1 sets praiseCnt and
        // isPraise, 2 sets resendCnt and 3 sets relationType to "1". Each case first checks that
        // the grid adapter contains the post.
        switch (event.getType()) {
            case 0://评论
                if (event.getHomeFollowPostBean() != null && gridAdapter != null && gridAdapter.getData().contains(event.getHomeFollowPostBean())) {
                    HomeFollowPostBean gridListPost = gridAdapter.getItem(indexOfPost(gridAdapter.getData(), event.getHomeFollowPostBean()));
                    if (gridListPost != null) gridListPost.commentCnt = event.getCount() + "";
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            case 1://点赞
                if (event.getHomeFollowPostBean() != null && gridAdapter != null && gridAdapter.getData().contains(event.getHomeFollowPostBean())) {
                    HomeFollowPostBean gridListPost = gridAdapter.getItem(indexOfPost(gridAdapter.getData(), event.getHomeFollowPostBean()));
                    if (gridListPost != null) {
                        gridListPost.praiseCnt = event.getCount() + "";
                        gridListPost.isPraise = event.getHomeFollowPostBean().isPraise + "";
                    }
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            case 2:  //  转发
                if (event.getHomeFollowPostBean() != null && gridAdapter != null && gridAdapter.getData().contains(event.getHomeFollowPostBean())) {
                    HomeFollowPostBean gridListPost = gridAdapter.getItem(indexOfPost(gridAdapter.getData(), event.getHomeFollowPostBean()));
                    if (gridListPost != null) gridListPost.resendCnt = event.getCount() + "";
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            case 3:   //关注
                if (event.getHomeFollowPostBean() != null && gridAdapter != null && gridAdapter.getData().contains(event.getHomeFollowPostBean())) {
                    HomeFollowPostBean gridListPost = gridAdapter.getItem(indexOfPost(gridAdapter.getData(), event.getHomeFollowPostBean()));
                    if (gridListPost != null) gridListPost.relationType = "1";
                    gridAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void onListScrolled(RecyclerView recyclerView) {
    }


}
