/*
 * Hosts a three-page pager (talent list, same-city list, theme search) under a title bar whose tab
 * strip, back button and create button change look with the selected page. initView builds the
 * child fragments and the pager, and tab or page changes then drive the status bar style, the tab
 * strip colors, the one-time city tips animation and whether the create button shows. Reselecting
 * the city tab either scrolls its list to the top or, on a quick second tap, opens a province/city
 * picker fed from a cached or freshly requested list; the choice renames that tab and filters the
 * city fragment. The create button runs only through LoginRequiredClickListener's onLogined, asks
 * the server to create an action and then opens video recording once camera, audio and storage
 * permissions are held.
 */
package com.fennoren.ziliao.ui.fragments.date;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.LinkagePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.City;
import com.fennoren.ziliao.bean.CityResultBean;
import com.fennoren.ziliao.bean.CreateActionBean;
import com.fennoren.ziliao.bean.EventMessage.CommonEvent;
import com.fennoren.ziliao.keyboard.LoginRequiredClickListener;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.activities.alivideo.AliVideoRecoedActivity;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.ui.fragments.NewThemeSearchFragment;
import com.fennoren.ziliao.ui.widgets.CustomViewPager;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 发现页面的才艺顶部布局
 */

public class DateTalentParentFragment extends BaseFragment {

    @BindView(R.id.txt_city_tips)
    TextView txtCityTips;
    /**
     * Passed to the immersion bar as the title bar, and its background and elevation are switched
     * per page by switchTab and setTitleBarDark.
     */
    @BindView(R.id.fl_talent_tab_container)
    View mFrameLayout;//标签栏容器

    @BindView(R.id.btn_left)
    ImageButton mBtnLeft;


    @BindView(R.id.btn_right)
    ImageButton mBtnRight;

    @BindView(R.id.vp_talent_video_parent)
    CustomViewPager mViewPager;
    @BindView(R.id.tab_talent_video_parent)
    SlidingTabLayout mTabLayout;
    /**
     * Loaded from a string array resource and handed to the pager adapter; entries 0 and 2 title
     * the first and third child, and entry 1 is overwritten by the city picker's choice.
     */
    private String[] tabTitles;
    /**
     * Order is fixed: 0 talent list, 1 city list, 2 search. switchTab, onTabSelect and
     * onTabReselect all rely on these positions.
     */
    private ArrayList<Fragment> fragments;
    private DateTalentTypeFragment talentTypeFragment;
    private TalentCityListFragment cityListFragment;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    public static DateTalentParentFragment newInstance(String param1, String param2) {
        DateTalentParentFragment fragment = new DateTalentParentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_date_talent_parent, container, false);
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Starts in the style of page 0, where the tab container sits under a transparent status
        // bar.
        immersionBar.reset().titleBar(mFrameLayout).init();
    }

    @Override
    protected void initView() {
        super.initView();
        // The array must hold at least three entries, because indices 0 and 2 are read right
        // below.
        tabTitles = getResources().getStringArray(R.array.array_wonderful_video_title);
        // Must exist before any reselect of the city tab, since requestCityList uses it.
        talentRequest = new ContentRepository();
        talentTypeFragment = DateTalentTypeFragment.newInstance("1", "", tabTitles[0]);
        cityListFragment = TalentCityListFragment.newInstance("同城");
        NewThemeSearchFragment themeSearchFragment = NewThemeSearchFragment.newInstance(tabTitles[2]);
        fragments = new ArrayList<>();
        fragments.add(talentTypeFragment);
        fragments.add(cityListFragment);
        fragments.add(themeSearchFragment);
        initViewPager();
    }

    @Override
    protected void initData() {
        super.initData();
        mBtnLeft.setOnClickListener(this::onBackClick);
        mBtnRight.setOnClickListener(new LoginRequiredClickListener(context) {
            @Override
            public void onLogined(View v) {
                requestCreateAction();
            }
        });
    }


    @SensorsDataInstrumented
    private void onBackClick(View v) {
        // Closes the hosting activity, then reports the click to the Sensors analytics helper.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * true gives the light style (1dp elevation and the black back arrow), used on pages 1 and 2;
     * false gives no elevation and the title-bar back icon for the transparent page 0. Elevation
     * is only set on API 21 and above.
     */
    public void setTitleBarDark(boolean isInit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isInit) {
                mFrameLayout.setElevation(ConvertUtils.dp2px(1f));
            } else {
                mFrameLayout.setElevation(ConvertUtils.dp2px(0f));
            }
        }
        if (isInit) {
            mBtnLeft.setImageDrawable(getResources().getDrawable(R.drawable.black_back_arrow));
        } else {
            mBtnLeft.setImageDrawable(getResources().getDrawable(R.drawable.ic_titlebar_back));
        }
    }

    private void initViewPager() {
        mViewPager.setScanScroll(false);
        pageAdapter = new CommFragmentPageAdapter(getChildFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pageAdapter);
        mTabLayout.setTabType(1);
        // A limit equal to the page count (3) keeps every child fragment alive, so each page keeps
        // its state when switching.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setViewPager(mViewPager);
        // Matches the initial page 0, before any page-change event has fired.
        setTitleBarDark(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Static, so the value is shared by all instances and readable from other classes
                // without a reference to this fragment.
                currentPosition = position;
                switchTab(position);
                // Recording can only be started from the talent page.
                mBtnRight.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tab taps set the status bar here, while the tab strip background and text colors follow
        // onPageSelected through switchTab.
        mTabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    immersionBar.reset().titleBar(mFrameLayout).init();
                    setTitleBarDark(false);
                } else {
                    immersionBar.statusBarColor(R.color.colorWhite).statusBarDarkFont(true).init();
                    setTitleBarDark(true);
                }
            }

            @Override
            public void onTabReselect(int position) {
                if (position == 1) {//同城
                    // double tap within 400ms opens the city picker, a single tap scrolls the list to top
                    if (System.currentTimeMillis() - lastTabClickTime < 400) {
                        skipCityRefresh = true;
                        loadCityList();
                    } else {
                        skipCityRefresh = false;
                        Observable.timer(400, TimeUnit.MILLISECONDS).compose(lifecycle().bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onDelayElapsed);
                    }
                    // Updated in both branches, so each tap is measured against the tap just
                    // before it.
                    lastTabClickTime = System.currentTimeMillis();
                } else if (position == 0) {
                    // Reselecting the talent tab reloads its list, passing false.
                    talentTypeFragment.requestTalents(false);
                }
            }

            // Runs on the main thread 400 ms after a single tap. The timer is bound through
            // lifecycle().bindToLifecycle(), and the check reads the flag as it stands when the
            // delay ends, not as it was at the tap.
            private void onDelayElapsed(Long aLong) throws Exception {
                if (!skipCityRefresh) {
                    cityListFragment.scrollToTop();
                }
            }
        });
    }

    public static int currentPosition;
    /**
     * Read and written only in onTabReselect for the city tab.
     */
    private long lastTabClickTime;//上次点击同城tab的时间
    /**
     * Set to true by a fast second tap so the delayed scroll from the first tap is skipped.
     */
    private boolean skipCityRefresh;

    /**
     * setCurrentTab keeps the strip in step with the pager. Page 0 gets a transparent container,
     * white selected text and semi-transparent white unselected text, and the city tips are
     * hidden. Pages 1 and 2 get the light style. Other positions change nothing.
     */
    private void switchTab(int position) {
        mTabLayout.setCurrentTab(position);
        switch (position) {
            case 0:
                txtCityTips.setVisibility(View.GONE);
                mFrameLayout.setBackgroundColor(Color.TRANSPARENT);
                mTabLayout.setTextSelectColor(Color.WHITE);
                mTabLayout.setTextUnselectColor(Color.parseColor("#B3ffffff"));
                mTabLayout.notifyDataSetChanged();
                break;
            case 1://同城
                showCityTipsOnce();
                setLightTabStyle();
                break;
            case 2://搜索
                setLightTabStyle();
                break;
            default:
                break;
        }
    }

    /**
     * Both selected and unselected text use the same dark color. A TalentVideoPlayEvent with false
     * is posted on the default EventBus each time page 1 or 2 is shown.
     */
    private void setLightTabStyle() {
        mFrameLayout.setBackgroundColor(Color.WHITE);
        mTabLayout.setTextSelectColor(getResources().getColor(R.color.color_232323));
        mTabLayout.setTextUnselectColor(getResources().getColor(R.color.color_232323));
        mTabLayout.notifyDataSetChanged();
        EventBus.getDefault().post(new CommonEvent.TalentVideoPlayEvent(false));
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
     * The preference defaults to true and is set to false before the animation starts, so the tips
     * play at most once for as long as that stored value is kept.
     */
    public void showCityTipsOnce() {
        if (PrefsHelper.getBooleanWithDefault(context, PrefsHelper.talentCityTips, true)) {
            PrefsHelper.putBoolean(context, PrefsHelper.talentCityTips, false);
            startCityTipsAnimation();
        }
    }

    private void startCityTipsAnimation() {
        txtCityTips.setVisibility(View.VISIBLE);
        // Ten alpha values spread over 4500 ms give 9 steps of 500 ms each: fade in over 1000 ms,
        // full opacity for 2500 ms, fade out over 1000 ms.
        ObjectAnimator tipAnimator = ObjectAnimator.ofFloat(txtCityTips, "alpha", 0f, 0.6f, 1f, 1f, 1f, 1f, 1f, 1f, 0.6f, 0f);
        tipAnimator.setDuration(4500).start();
    }

    private ContentRepository talentRequest;

    private void loadCityList() {
        // CITY_LIST_KEY holds the raw JSON response that handleCityList stored. An empty or
        // missing value triggers a network request, and anything else is parsed again on each use.
        String cityResult = PrefsHelper.getStringOrNull(context, "CITY_LIST_KEY");
        if (TextUtils.isEmpty(cityResult)) {
            requestCityList();
        } else {
            CityResultBean cityResultBean = parseCityResult(cityResult);
            showCityPicker(cityResultBean);
        }
    }

    private void requestCityList() {
        // The loading indicator is dismissed in both onFailed and handleCityList.
        showLoading("正在请求数据...");
        talentRequest.getStringResult(this, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // getStringResult delivers the raw response body, which is both parsed and cached
                // as text.
                String result = (String) o;
                handleCityList(result);
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissProgress();
                // Skips the toast when the fragment is no longer attached to its activity.
                if (isAdded()) {
                    ToastHelper.showToast(context, AppConfigUtil.netErrorTips);
                }
            }

            public void handleCityList(String result) {
                dismissProgress();
                // Only a response with a city list is cached and reused by loadCityList.
                CityResultBean cityResultBean = parseCityResult(result);
                if (cityResultBean != null && cityResultBean.city != null) {
                    PrefsHelper.putString(context, "CITY_LIST_KEY", result);
                    if (isAdded()) {
                        showCityPicker(cityResultBean);
                    }
                    return;
                }
                if (isAdded()) {
                    ToastHelper.showToast(context, AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * Returns without showing anything when the data or its city list is null. The first column is
     * "全部" followed by each province name in list order; the second column depends on the chosen
     * first index.
     */
    public void showCityPicker(CityResultBean cityResultBean) {
        if (cityResultBean == null || cityResultBean.city == null) return;
        List<City> cities = cityResultBean.city;
        ArrayList<String> items = new ArrayList<>();
        items.add("全部");
        for (int i = 0; i < cities.size(); i++) {
            items.add(cities.get(i).provinceName);
        }
        LinkagePicker.DataProvider dataProvider = new LinkagePicker.DataProvider() {
            @NonNull
            @Override
            public List<String> provideFirstData() {
                return items;
            }

            @NonNull
            @Override
            public List<String> provideSecondData(int firstIndex) {
                ArrayList<String> arrayList = new ArrayList<>();
                // Choosing "全部" in the first column offers only "全部" in the second.
                if (firstIndex == 0) {
                    arrayList.add("全部");
                    return arrayList;
                }
                // Because items has "全部" at index 0, the province is looked up by name rather than
                // by index. Example: items ["全部","A","B"] with firstIndex 2 gives "B", and the
                // column becomes "全部" plus B's cityName list. Provinces sharing a name would have
                // all their cities appended.
                String provinceName = items.get(firstIndex);
                for (int j = 0; j < cities.size(); j++) {
                    if (provinceName.equals(cities.get(j).provinceName)) {
                        arrayList.add("全部");
                        arrayList.addAll(cities.get(j).cityName);
                    }
                }
                return arrayList;
            }

            @Nullable
            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                // No third column; isOnlyTwo returns true, so the picker shows two columns.
                return null;
            }

            @Override
            public boolean isOnlyTwo() {
                return true;
            }
        };
        final LinkagePicker picker = new LinkagePicker(activity, dataProvider);
        picker.setTextSize(16);
        picker.setLineSpaceMultiplier(3);
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String firstLevel, String secondLevel, String thirdLevel) {
                // A specific city sets the tab title to that city and filters by city only: ("",
                // city). "全部" under a province sets the title to the province and filters with
                // (province, ""). "全部" under "全部" gives the title "全部" and ("", "").
                if (!TextUtils.isEmpty(secondLevel)) {//二级联动
                    if ("全部".equals(secondLevel)) {
                        tabTitles[1] = firstLevel;
                        String regionName = "全部".equals(firstLevel) ? "" : firstLevel;
                        cityListFragment.setRegion(regionName, "");
                    } else {
                        tabTitles[1] = secondLevel;
                        cityListFragment.setRegion("", secondLevel);
                    }
                    // The strip gets a fresh list copy of the updated titles, so the renamed city
                    // tab is shown.
                    ArrayList<String> tabList = new ArrayList<>();
                    tabList.addAll(Arrays.asList(tabTitles));
                    mTabLayout.setTitles(tabList);
                }
            }
        });
        picker.show();
    }

    /**
     * The response wraps the payload in BaseUrlBean, and only its data field is returned.
     */
    private CityResultBean parseCityResult(String json) {
        Type type = new TypeToken<BaseUrlBean<CityResultBean>>() {
        }.getType();
        BaseUrlBean<CityResultBean> cityResultBean = new Gson().fromJson(json, type);
        return cityResultBean.data;
    }


    public void requestCreateAction() {
        showLoading("正在加载...");
        // Sends the logged-in customer id from the application class with type "1". A new
        // repository is created for each call instead of reusing talentRequest.
        new ContentRepository().createAction(LaiXiApplication.tokenCustomerId, "1", this, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // Unchecked cast: createAction is expected to deliver a BaseUrlBean of
                // CreateActionBean.
                BaseUrlBean<CreateActionBean> bean = (BaseUrlBean<CreateActionBean>) o;
                handleCreateAction(bean);
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissProgress();
                // Code "10004" shows a confirm dialog whose positive button opens
                // EditSelfInfoActivity with isFromPush set to true. Any other failure code shows
                // the server message as a toast.
                if ("10004".equals(code)) {//未认证
                    DialogUtils.showConfirmDialog(context,
                            getString(R.string.txt_warm_tips),
                            msg, getString(R.string.txt_go_to_authentication), getString(R.string.txt_cancel_authentication),
                            false,
                            new DialogCallback() {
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
                    ToastHelper.showToast(context, msg);
                }
            }

            public void handleCreateAction(BaseUrlBean<CreateActionBean> bean) {
                dismissProgress();
                // The returned bean is not read; a successful response only gates opening the
                // recorder.
                openRecordPage();
            }
        });
    }

    private void openRecordPage() {
        // All four permissions must already be granted to go straight to the recorder. In both
        // paths, a call within 1000 ms of the last one, as AppUtils.isFastClick reports it,
        // returns without opening anything.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (AppUtils.isFastClick(1000)) return;
            AppUtils.openActivity(getActivity(), AliVideoRecoedActivity.class, null);
        } else {
            // Requests by permission group names. On denial, a dialog offers a "设置" button that
            // opens this app's system settings page.
            PermissionUtils.permission("android.permission-group.CAMERA", "android.permission-group.MICROPHONE",
                    "android.permission-group.STORAGE")
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> granted) {
                            if (AppUtils.isFastClick(1000)) return;
                            AppUtils.openActivity(getActivity(), AliVideoRecoedActivity.class, null);
                        }

                        @Override
                        public void onDenied(List<String> deniedForever, List<String> denied) {
                            DialogUtils.showDialog(context, "发布才艺作品需要获取摄像头、录音和存储权限，请确认是否打开相应权限",
                                    "设置", "取消", new DialogCallback() {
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
}
