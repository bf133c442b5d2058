/*
 * Hosts the home "nearby" area: a three-page ViewPager with a sliding tab strip, a row of entry
 * cards that open other screens, and a full-screen overlay that stays up until a location is
 * known. During setup the fragment binds LocationService and checks the stored coordinates. If
 * both are non-zero, the pages are built at once. Otherwise the overlay and a confirm dialog stay
 * up, and locating is retried from the dialog, from the overlay or from onResume. LocationSuccess
 * and LocationFail events from the event bus then either remove the overlay and build the pages,
 * or refresh the error state. The locationReady flag and the presence of the overlay together
 * decide whether the pages still need to be built.
 */
package com.fennoren.ziliao.ui.fragments.home;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.FilterBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.service.LocationService;
import com.fennoren.ziliao.ui.activities.discover.NewSearchActivity;
import com.fennoren.ziliao.ui.activities.home.meet.GrabChatActivity;
import com.fennoren.ziliao.ui.activities.home.meet.MeetAvChatActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.activities.tupaly.SeizeGoldActivity;
import com.fennoren.ziliao.ui.activities.tupaly.WonderfulVideoActivity;
import com.fennoren.ziliao.ui.dialogs.SendMomentDialogFragment;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.ToastHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fields such as context, activity and pageAdapter, the loading helpers and the lifecycle hooks
 * overridden here come from BaseFragment.
 */
public class HomeNearBySubFragment extends BaseFragment {

    /**
     * The annotated views below are assigned by HomeNearBySubFragment_ViewBinding from the
     * inflated layout, and are set back to null when it unbinds.
     */
    @BindView(R.id.tab_near_by)
    SlidingTabLayout mTabNearBy;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.cv_filter)
    View mCvFilter;
    @BindView(R.id.tv_filter)
    View mTvFilter;
    @BindView(R.id.ib_right)
    ImageButton mIbRight;
    /**
     * Parent container for the location overlay; the overlay is added here and removed from here.
     */
    @BindView(R.id.root)
    FrameLayout llRoot;
    @BindView(R.id.ib_left)
    ImageButton mIbLeft;
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.title_bar_container)
    View mTitleBarContainer;
    @BindView(R.id.cv_video)
    CardView mCvVideo;
    @BindView(R.id.cv_question)
    CardView mCvQuestion;
    @BindView(R.id.cv_match)
    CardView mCvMatch;
    @BindView(R.id.cv_secret)
    CardView mCvSecret;

    /**
     * Page list in the same order as titles: index 0 is the person list, 1 is the moment list, 2
     * is a second person list.
     */
    private ArrayList<Fragment> fragments;
    private String[] titles;
    /**
     * Stays null until onServiceConnected runs, so every startLocating call first checks it.
     */
    private LocationService.LocationBinder locationBinder;
    private ServiceConnection serviceConnection;

    /**
     * Non-null exactly while the location overlay is attached; it is set back to null when
     * removed, which marks the pages as built.
     */
    EmptyLayout emptyLayout;

    private HomeNearByFragment nearByFragment;

    private HomeNearByPersonFragment personFragment;
    private HomeFollowMomentFragment momentFragment;

    /**
     * Both are written in onPageSelected; pageIndex feeds isMomentPage and selectedTab feeds
     * refreshCurrentPage.
     */
    private int pageIndex;
    private int selectedTab;
    /**
     * True once usable coordinates exist; together with a null emptyLayout it prevents initPages
     * from running twice.
     */
    private boolean locationReady;

    public static HomeNearBySubFragment newInstance() {
        Bundle args = new Bundle();
        HomeNearBySubFragment fragment = new HomeNearBySubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not applied against
        // a container.
        return inflater.inflate(R.layout.fragment_home_near_by_sub_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Requires this fragment to be nested inside HomeNearByFragment; with any other parent the
        // cast throws.
        nearByFragment = (HomeNearByFragment) getParentFragment();
        mTvTitle.setText("首页");
        mTitleBarContainer.setBackgroundColor(Color.TRANSPARENT);
        // The back button is reused as the search entry; initData wires its click to
        // onSearchClick.
        mBtnBack.setImageResource(R.drawable.ic_title_bar_search_normal);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        // The array needs at least three entries, because initPages reads indices 0 to 2.
        titles = getResources().getStringArray(R.array.array_same_city);
        fragments = new ArrayList<>();

        // The overlay is added first and removed again if coordinates are already known. The
        // service is bound before the check, so the binder can exist by the time a retry runs.
        ensureEmptyLayout();
        bindLocationService();
        // A value of exactly 0.0 counts as "no fix", so latitude 31.2 with longitude 0.0 still
        // takes the error branch.
        if (AppConfig.latitude != 0.0 && AppConfig.longitude != 0.0) {
            locationReady = true;
            if (emptyLayout != null) {
                emptyLayout.dismiss();
                llRoot.removeView(emptyLayout);
                emptyLayout = null;
            }
            initPages();
        } else {
            locationReady = false;
            DialogUtils.showConfirmDialog(context, "获取位置信息失败",
                    "查看同城列表需要获取您的位置信息，请检查是否开启位置权限，若已经开启位置权限，请检查网络和GPS是否可用",
                    "设置权限", "重新获取", new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Sets permissionRequested so that onResume shows a loading dialog
                            // after the user returns from settings.
                            PermissionUtils.launchAppDetailsSettings();
                            permissionRequested = true;
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Retries only while the binder is connected, no location has been
                            // received and the overlay is still shown.
                            if (locationBinder != null && !locationReady && emptyLayout != null) {
                                locationBinder.startLocating();
                                showCancelableLoading("正在获取位置信息...");
                            }
                        }
                    });
            showLocationError();
        }
    }

    /**
     * Must run only once: each call appends three more fragments to the list. Only the page-0
     * fragment is kept in personFragment for filtering and refreshing; the page-2 list differs
     * only by the type argument 1.
     */
    private void initPages() {
        personFragment = HomeNearByPersonFragment.newInstance(0, titles[0]);
        momentFragment = HomeFollowMomentFragment.newInstance("1", "1", titles[1]);
        HomeNearByPersonFragment persons = HomeNearByPersonFragment.newInstance(1, titles[2]);
        fragments.add(personFragment);
        fragments.add(momentFragment);
        fragments.add(persons);
        pageAdapter = new CommFragmentPageAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pageAdapter);
        // A limit equal to the page count keeps every page alive in the pager instead of
        // destroying pages that are off screen.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabNearBy.setViewPager(mViewPager);
    }

    @Override
    protected void initData() {
        super.initData();
        mCvVideo.setOnClickListener(this::onVideoClick);
        mCvQuestion.setOnClickListener(this::onSeizeClick);
        mCvSecret.setOnClickListener(this::onSecretClick);
        mCvMatch.setOnClickListener(this::onMatchClick);
        mBtnBack.setOnClickListener(this::onSearchClick);
        mIbLeft.setVisibility(View.GONE);
        mIbLeft.setOnClickListener(this::onBackClick);
        mIbRight.setOnClickListener(this::onFilterClick);
        // Toggles the header controls per page. For example, position 1 hides the filter text and
        // shows the right button, while position 2 makes the filter card INVISIBLE, which keeps
        // its space. The callback does not fire for the initial page, so page 0 starts with the
        // visibility set in the layout.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
                selectedTab = position;
                mTvFilter.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                mIbRight.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                mCvFilter.setVisibility(position == 2 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tapping the tab that is already selected scrolls that page to the top and refreshes it.
        mTabNearBy.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                refreshCurrentPage();
            }

            @Override
            public void onTabSelect(int position) {
            }
        });
        // throttleFirst drops taps that fall within 500 ms of an accepted one: taps at 0, 200 and
        // 600 ms open the dialog twice.
        RxView.clicks(mTvFilter).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            onFilterTextClick(o);
        });
    }

    /**
     * Each click handler reports its view to SensorsDataAutoTrackHelper, including on early-return
     * paths.
     */
    @SensorsDataInstrumented
    private void onVideoClick(View view) {
        WonderfulVideoActivity.start(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSeizeClick(View view) {
        SeizeGoldActivity.start(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSecretClick(View view) {
        // Switches the parent HomeNearByFragment to its tab at index 5.
        nearByFragment.showTab(5);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onMatchClick(View view) {
        // A true result stops here, without requesting any permissions.
        if (LaiXiApplication.handleUnLogin(context)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The camera, microphone and storage groups are requested together. Only onGranted acts; a
        // denial does nothing.
        PermissionUtils.permission(
                Manifest.permission_group.CAMERA,
                Manifest.permission_group.MICROPHONE,
                Manifest.permission_group.STORAGE
        ).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                // Comparing from the literal side sends a null sex value to the MeetAvChatActivity
                // branch instead of throwing.
                if ("0".equals(LaiXiApplication.ub.sex)) {
                    GrabChatActivity.start(context);
                } else {
                    MeetAvChatActivity.start(context, 0);
                }
            }

            @Override
            public void onDenied() {

            }
        }).request();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSearchClick(View view) {
        NewSearchActivity.start(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFilterClick(View view) {
        // The right button is visible only on page 1. Without a user object it opens login;
        // otherwise it opens the moment composer.
        if (LaiXiApplication.ub == null) {
            AppUtils.openActivity(context, LoginActivity.class, null);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        showSendMoment();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The throws clause is allowed because the RxJava lambda in initData may throw checked
     * exceptions.
     */
    private void onFilterTextClick(Object o) throws Exception {
        showFilterDialog();
    }

    /**
     * 发送朋友圈
     */
    private void showSendMoment() {
        // Uses the activity's platform FragmentManager, so the dialog is not a child of this
        // fragment; the tag is empty.
        SendMomentDialogFragment.newInstance().show(getActivity().getFragmentManager(), "");
    }

    /**
     * 显示筛选对话框
     */
    private void showFilterDialog() {
        // The dialog is seeded with the current filter, and the bean it returns goes to
        // applyFilter.
        NearByFilterDialogFragment.newInstance(getFilter())
                .setFilterListener(bean -> applyFilter(bean))
                .show(getActivity().getFragmentManager(), "NearByFilterDialogFragment");
    }

    private void applyFilter(FilterBean bean) {
        // Only the page-0 list receives the filter; the pages must already be built, or
        // personFragment is null.
        personFragment.setFilter(bean);
    }

    /**
     * Adds the overlay only once, but refreshes its error content on every call.
     */
    public void ensureEmptyLayout() {
        if (emptyLayout == null) {
            emptyLayout = new EmptyLayout(getActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            llRoot.addView(emptyLayout, params);
            emptyLayout.setParentBackgroundColor(Color.WHITE);
            emptyLayout.setOnLayoutClickListener(this::onRetryLocation);
        }
        showLocationError();
    }

    /**
     * Once set, it is never cleared in this class, so every later onResume retry shows a loading
     * dialog.
     */
    private boolean permissionRequested = false;

    @SensorsDataInstrumented
    private void onRetryLocation(View v) {
        // Opens app settings and, when possible, also starts locating immediately.
        PermissionUtils.launchAppDetailsSettings();
        permissionRequested = true;
        if (locationBinder != null && !locationReady && emptyLayout != null) {
            locationBinder.startLocating();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Does nothing once the overlay has been removed, so a LocationFail that arrives after the
     * pages are built only shows a toast.
     */
    public void showLocationError() {
        if(emptyLayout != null){
            emptyLayout.setInfoImg(R.drawable.ic_no_location_permission);
            emptyLayout.setErrorType(3);
            emptyLayout.setNotifyInfo(getString(R.string.txt_get_near_data_failed));
        }
    }

    /**
     * The binder arrives asynchronously through onServiceConnected; until then, retries skip
     * locating. BIND_AUTO_CREATE starts the service if it is not running, and onDestroy unbinds
     * it.
     */
    public void bindLocationService() {
        Intent locationService = new Intent(context, LocationService.class);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                locationBinder = (LocationService.LocationBinder) iBinder;
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        getActivity().bindService(locationService, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 刷新当前页面
     */
    public void refreshCurrentPage() {
        if (selectedTab == 0) {
            personFragment.scrollToTopAndRefresh();
        } else {
            momentFragment.scrollToTopAndRefresh();
        }
    }

    /**
     * Falls back to an empty FilterBean while the pages do not exist yet.
     */
    public FilterBean getFilter() {
        if (personFragment != null) {
            return personFragment.getFilter();
        }
        return new FilterBean();
    }

    public boolean isMomentPage() {
        return pageIndex == 1;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void locationSuccess(Event.LocationSuccess event) {
        if (!locationReady) {
            if (emptyLayout != null) {
                emptyLayout.dismiss();
                llRoot.removeView(emptyLayout);
                emptyLayout = null;
            }
            // Closes the loading dialog opened by the retry dialog or by onResume.
            dismissProgress();
            initPages();
        }
        locationReady = true;
    }

    @Subscribe
    public void locationFail(Event.LocationFail event) {
        // The flag is cleared only while the overlay is still present, so the onResume and retry
        // paths keep trying and built pages are never built again.
        if (emptyLayout != null) {
            locationReady = false;
        }
        // Toast and progress dismissal run even after the pages are built; only the overlay
        // refresh is skipped.
        showLocationError();
        dismissProgress();
        ToastHelper.showToast(context, "获取位置信息失败，请重试");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (locationBinder != null && !locationReady && emptyLayout != null) {
            locationBinder.startLocating();
            if(permissionRequested){
                showCancelableLoading("正在获取位置信息中...");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceConnection != null) {
            // Counterpart of the bindService call made in setupView.
            getActivity().unbindService(serviceConnection);
        }
    }
}
