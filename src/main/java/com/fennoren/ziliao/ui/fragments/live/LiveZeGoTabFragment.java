/*
 * Shows the live-streaming tab: a ViewPager of three LiveZeGoSubTabFragment pages with a sliding
 * tab strip, a search button, and a live button that opens the broadcaster menu. The live button
 * runs a fixed chain. It checks the anchor status with the server, then shows a pop menu, then
 * asks for runtime permissions, then requests the link-mic mode, and finally opens
 * ZeGoLiveActivity. Each network step shows the loading indicator before the request and hides it
 * in onFinish. The page-change listener keeps currentPage up to date so that refreshCurrentTab can
 * scroll the visible page back to the top.
 */
package com.fennoren.ziliao.ui.fragments.live;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.LinkMicModeBean;
import com.fennoren.ziliao.bean.LiveStatusBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.service.LiveApi;
import com.fennoren.ziliao.keyboard.LoginRequiredClickListener;
import com.fennoren.ziliao.ui.activities.aliauth.RealNameAuthActivity;
import com.fennoren.ziliao.ui.activities.discover.NewSearchActivity;
import com.fennoren.ziliao.ui.activities.live.ZeGoLiveActivity;
import com.fennoren.ziliao.ui.activities.live.activity.LiveMineLiveActivity;
import com.fennoren.ziliao.ui.activities.live.activity.LivePersonalCenterActivity;
import com.fennoren.ziliao.ui.activities.me.CreditActivity;
import com.fennoren.ziliao.ui.widgets.popup.triangle.popmenu.ActionItem;
import com.fennoren.ziliao.ui.widgets.popup.triangle.popmenu.PopMenu;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveZeGoTabFragment extends BaseFragment {
    /**
     * Page positions used by refreshCurrentTab; only 0 to 2 match real pages, because initTabs
     * adds three fragments.
     */
    public static final int TAB_INDEX_0 = 0;
    public static final int TAB_INDEX_1 = 1;
    public static final int TAB_INDEX_2 = 2;
    public static final int TAB_INDEX_3 = 3;
    public static final int TAB_INDEX_4 = 4;


    @BindView(R.id.ib_live)
    ImageButton mIbLive;

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private String[] titles;
    private List<Fragment> fragments;
    @BindView(R.id.ib_left)
    ImageButton mIbLeft;


    /**
     * Index of the selected ViewPager page, written by onPageSelected and read by
     * refreshCurrentTab.
     */
    private int currentPage = 0;
    /**
     * Direct references to the pages kept so refreshCurrentTab can call scrollToTop;
     * subTabFragment4 sits at position 2 although it was created with argument 4.
     */
    private LiveZeGoSubTabFragment subTabFragment0;
    private LiveZeGoSubTabFragment subTabFragment1;
    private LiveZeGoSubTabFragment subTabFragment4;
    private LiveApi liveApi;

    public static LiveZeGoTabFragment newInstance() {
        Bundle args = new Bundle();
        LiveZeGoTabFragment fragment = new LiveZeGoTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied
        // against a container.
        return inflater.inflate(R.layout.fragment_live_ze_go_tab, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Created here so it exists before any click can reach checkLiveStatus or startLive.
        liveApi = new LiveApi();
    }

    @Override
    protected void setupView(View parent) {
        super.setupView(parent);
        // Runs after the views are bound, because initTabs uses mViewPager and mTabLayout.
        initTabs();
    }

    /**
     * 初始化viewpager相关内容
     */
    private void initTabs() {
        // Tab titles come from a resource array and are handed to the adapter with the fragments,
        // so the array order must match the fragment order.
        titles = getResources().getStringArray(R.array.array_live_tab_titles);
        fragments = new ArrayList<>();
        subTabFragment0 = LiveZeGoSubTabFragment.newInstance(0);
        fragments.add(subTabFragment0);
        subTabFragment1 = LiveZeGoSubTabFragment.newInstance(1);
        fragments.add(subTabFragment1);
        subTabFragment4 = LiveZeGoSubTabFragment.newInstance(4);
        fragments.add(subTabFragment4);
        pageAdapter = new CommFragmentPageAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pageAdapter);
        // The limit equals the page count (3), so every page stays alive while the user swipes and
        // the stored fragment references stay attached.
        mViewPager.setOffscreenPageLimit(fragments.size());

        // Attached after the adapter is set, because the tab strip builds its tabs from the
        // pager's adapter.
        mTabLayout.setViewPager(mViewPager);
    }


    @Override
    protected void initData() {
        super.initData();
        mIbLeft.setOnClickListener(this::onSearchClick);

        // The live button only calls checkLiveStatus through onLogined, so it needs a logged-in
        // user.
        mIbLive.setOnClickListener(new LoginRequiredClickListener(mContext) {
            @Override
            public void onLogined(View view) {
                checkLiveStatus();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the final selected position is stored; scroll callbacks are ignored.
                currentPage = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 发现页面搜索
     */

    @SensorsDataInstrumented
    private void onSearchClick(View view) {
        NewSearchActivity.start(mContext);
        // Reports the click to the analytics SDK after the search screen is started.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public void refreshCurrentTab() {
        // For example, with the third page selected currentPage is 2, which scrolls
        // subTabFragment4; positions 3 and 4 do nothing.
        switch (currentPage) {
            case TAB_INDEX_0:
                subTabFragment0.scrollToTop();
                break;
            case TAB_INDEX_1:
                subTabFragment1.scrollToTop();
                break;
            case TAB_INDEX_2:
                subTabFragment4.scrollToTop();
                break;
            case TAB_INDEX_3:
                break;
            case TAB_INDEX_4:
                break;
        }
    }

    /**
     * 检测主播状态
     */

    public void checkLiveStatus() {
        // Starts the live-button chain; the indicator shown here is hidden in onFinish.
        showLoading("加载中...");
        HashMap<String, String> map = new HashMap<>();
        // The server looks up the anchor by the logged-in customer id held in LaiXiApplication.
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        liveApi.getLiveStatus(map, this, new BaseResponseCallback<LiveStatusBean>() {
            @Override
            public void onSuccess(LiveStatusBean liveStatusBean) {
                handleStatus(liveStatusBean);
            }

            public void handleStatus(LiveStatusBean bean) {
                // An authStatus of exactly 1 counts as authenticated and adds the third menu
                // entry; any other value gives a two-entry menu.
                showPopMenu(bean.getAuthStatus() == 1);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                ToastHelper.showToast(mContext, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    public void showPopMenu(boolean isAuthed) {
        // The integer tags 1 to 3 are what onMenuItemClick switches on, not the list positions.
        List<ActionItem> actions = new ArrayList<>();
        actions.add(new ActionItem(1, getResources().getString(R.string.start_living)));
        actions.add(new ActionItem(2, getResources().getString(R.string.personal_center)));
        if (isAuthed) {
            actions.add(new ActionItem(3, getResources().getString(R.string.my_live)));
        }
        PopMenu popMenu = new PopMenu.Builder(mContext)
                .addData(actions)
                .setTextColor(Color.WHITE)
                .setCornerRadius(12.0f)
                .setBackgroundColor(getResources().getColor(R.color.colorTheme))
                .setCancelable(true)
                .setShowImage(false)
                .build();
        // The lambda captures popMenu so the click handler can dismiss the menu that was clicked.
        popMenu.setOnItemClickListener((item, position) -> onMenuItemClick(popMenu, item, position));
        // Anchored to the live button that started the chain.
        popMenu.show(mIbLive);
    }

    /**
     * 点击菜单Item
     */
    private void onMenuItemClick(PopMenu popMenu, ActionItem item, int position) {
        switch (item.getTag()) {
            case 1:
                //开播
                if (AppUtils.isFastClick(3000L)) {
                    ToastHelper.showToast(mContext, "操作太频繁，请稍后重试");
                    return;
                }
                // Opening a live stream first needs the runtime permissions; startLive runs only
                // if they are granted.
                requestPermissions();
                break;
            case 2:
                //个人中心
                LivePersonalCenterActivity.start(mContext);
                break;
            case 3:
                //我的直播
                LiveMineLiveActivity.start(mContext);
                break;
            default:
                break;
        }
        // Reached for tags 1 (after the permission request starts), 2, 3 and unknown tags.
        popMenu.dismiss();
    }

    public void requestPermissions() {

        // All four groups are requested together; onGranted fires only when the request succeeds
        // as a whole, and any refusal goes to onDenied.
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

                // On refusal the user is offered the system settings page; choosing cancel does
                // nothing and the stream is not started.
                DialogUtils.showConfirmDialog(mContext, "权限缺失",
                        "请手动打开地理位置、录音、相机、文件读写相关权限，现在设置？",
                        "设置",
                        "取消",
                        new DialogCallback() {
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

    public void startLive() {
        // Fetches the link-mic mode for the logged-in customer before opening the live screen.
        final HashMap<String, String> map = new HashMap<>();
        showLoading("加载中...");
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        liveApi.getLinkMicMode(map, this, new BaseResponseCallback<LinkMicModeBean>() {
            @Override
            public void onSuccess(LinkMicModeBean linkMicModeBean) {
                openLive(linkMicModeBean);
            }

            public void openLive(LinkMicModeBean linkMicModeBean) {
                // A null bean falls back to the user's profile photo from LaiXiApplication.ub;
                // otherwise liveCoverUrl is turned into a string.
                String coverUrl = linkMicModeBean != null ? linkMicModeBean.liveCoverUrl + "" : "";
                if (linkMicModeBean == null) {
                    coverUrl = LaiXiApplication.ub.photo;
                }
                // The bean is passed on even when it is null, together with the chosen cover URL.
                ZeGoLiveActivity.startWithAnchorInfo(mContext, 0, coverUrl, linkMicModeBean);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // Error codes are matched as strings. "-23" offers a jump to RealNameAuthActivity,
                // "-3" shows an information dialog, "-5" offers CreditActivity, and any other code
                // shows a toast.
                if ("-23".equals(errorCode)) {
                    DialogUtils.showConfirmDialog(mContext, errorMessage, "前往认证", "取消",
                            new DialogCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    RealNameAuthActivity.start(mContext);
                                }

                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            });

                } else if ("-3".equals(errorCode)) {
                    // The server message is run through Html.fromHtml and reduced to plain text,
                    // so the dialog does not show markup tags.
                    DialogUtils.showMessageDialog(mContext, Html.fromHtml(errorMessage).toString(), "我知道了", new DialogCallback() {
                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }

                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }

                    });
                } else if ("-5".equals(errorCode)) {
                    DialogUtils.showConfirmDialog(mContext, Html.fromHtml(errorMessage).toString(), "查看信用分", "我知道了", new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            CreditActivity.start(mContext);
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }

                    });
                } else {
                    ToastHelper.showToast(mContext, errorMessage);
                }

            }

            @Override
            public void onFinish() {
                // Hides the indicator shown at the start of startLive.
                super.onFinish();
                dismissProgress();
            }
        });
    }
}
