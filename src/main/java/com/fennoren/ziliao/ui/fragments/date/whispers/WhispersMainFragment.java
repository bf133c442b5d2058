/*
 * Hosts a tabbed page of feed fragments in a ViewPager tied to a SlidingTabLayout, plus title-bar
 * actions for posting a moment and choosing a city. initView reads a stored flag to decide whether
 * a rank page exists, builds the child fragments, then hands them to the pager, so the order in
 * initFragments fixes the page indexes used by currentTab, getCurrentFilter, selectNewFragmentTab
 * and showHotFeedTab. The city picker first tries a city list string cached in preferences and
 * falls back to a network request, whose parsed result is cached before the picker opens. A hint
 * image's dismissal is remembered through a boolean preference.
 */
package com.fennoren.ziliao.ui.fragments.date.whispers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.LinkagePicker;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.City;
import com.fennoren.ziliao.bean.CityResultBean;
import com.fennoren.ziliao.bean.FilterBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.dialogs.SendMomentDialogFragment;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.CityResultParser;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class WhispersMainFragment extends BaseFragment {

    /**
     * Bundle keys that newInstance uses to store the two string arguments and onCreate uses to
     * read them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Filled from the arguments in onCreate; they stay null when no arguments were set.
     */
    private String mParam1;
    private String mParam2;


    @BindView(R.id.tab_home_main)
    SlidingTabLayout tabHomeMain;
    @BindView(R.id.vp_home_main)
    ViewPager vpHomeMain;
    @BindView(R.id.titlebar_imgBtn_search)
    ImageButton imgBtnSearch;
    @BindView(R.id.img_new_tips)
    ImageView mImgNewTips;


    /**
     * Child pages in pager order: index 0 special visit, 1 hot feed, 2 new, and 3 rank only when
     * the rank page is present.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Titles that the tab layout shows for the pages; it has three entries when the flag is 0.
     */
    private String[] tabTitles;
    private WhispersNewFragment newFragment;
    private WhispersSpecialVisitFragment specialVisitFragment;
    private WhispersHotFeedFragment hotFeedFragment;
    private FragmentManager childFragmentManager;

    private ContentRepository cityRequester;
    // 1 shows the rich rank tab, 0 hides it
    private int richListDisplayFlag;

    /**
     * Index of the selected pager page. Setting it before initView chooses the opening page, each
     * page selection updates it, and getCurrentFilter reads it.
     */
    public int currentTab = 0;


    public WhispersMainFragment() {

    }

    /**
     * Arguments go through a Bundle so they are still there when the framework recreates the
     * fragment through the empty constructor.
     */
    public static WhispersMainFragment newInstance(String param1, String param2) {
        WhispersMainFragment fragment = new WhispersMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_whispers_main, null);
    }

    @Override
    protected void initView() {
        super.initView();

        // A missing preference defaults to 1, so the rank page is shown unless the stored flag is
        // 0.
        richListDisplayFlag = PrefsHelper.getIntWithDefault(context, "rich_List_Display_Flag", 1);
        cityRequester = new ContentRepository();
        tabTitles = new String[]{getString(R.string.txt_special_visited), getString(R.string.tab_new_feed),
                getString(R.string.txt_newreg_msg), getString(R.string.txt_rich_rank_label)};
        if (richListDisplayFlag == 0) {
            tabTitles = new String[]{getString(R.string.txt_special_visited), getString(R.string.tab_new_feed),
                    getString(R.string.txt_newreg_msg)};
        }
        // The child fragment manager makes this fragment, not the activity, the owner of the
        // pages.
        childFragmentManager = getChildFragmentManager();
        // Order matters here: setupViewPager reads both fragments and tabTitles, so they must be
        // built first.
        initFragments();
        setupViewPager();
    }

    private void initFragments() {
        newFragment = WhispersNewFragment.newInstance("0", "");
        hotFeedFragment = WhispersHotFeedFragment.newInstance("2", "");
        WhispersRankFragment richRankFragment = WhispersRankFragment.newInstance("", "");
        specialVisitFragment = WhispersSpecialVisitFragment.newInstance();
        fragments = new ArrayList<>();
        fragments.add(specialVisitFragment);
        fragments.add(hotFeedFragment);
        fragments.add(newFragment);
        // Only the exact value 1 adds the rank page.
        if (richListDisplayFlag == 1)
            fragments.add(richRankFragment);
    }

    @OnClick({R.id.titlebar_imgBtn_search, R.id.titlebar_imgBtn_question, R.id.ll_select_area})
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.titlebar_imgBtn_search:
                // The button with the search id pops the parent fragment's back stack, so this
                // fragment must be hosted as a child fragment.
                getParentFragment().getFragmentManager().popBackStack();
                break;
            case R.id.titlebar_imgBtn_question:
                // A null LaiXiApplication.ub counts as logged out, and the user is sent to
                // LoginActivity instead of the post dialog.
                if (LaiXiApplication.ub == null) {
                    AppUtils.openActivity(context, LoginActivity.class, null);
                    return;
                }
                showSendMomentDialog();
                break;

            case R.id.ll_select_area:
                showCityPicker();
                break;

        }
    }

    private void showSendMomentDialog() {
        SendMomentDialogFragment sendMomentDialogFragment = SendMomentDialogFragment.newInstance();
        // The dialog is shown through the activity's framework FragmentManager, not the support
        // one, with an empty tag.
        sendMomentDialogFragment.show(getActivity().getFragmentManager(), "");
    }

    private void showCityPicker() {
        // The city list is cached as a raw string in preferences. An absent or empty value, or one
        // that does not parse to a city list, triggers a network request.
        String cityList = PrefsHelper.getStringOrNull(context, "CITY_LIST_KEY");
        // A null or empty cached string goes straight to the network.
        if (TextUtils.isEmpty(cityList)) {
            fetchCityList();
        } else {
            CityResultBean cityResultBean = CityResultParser.parseCityResult(cityList);
            // A parse that gives a bean without a city list is treated the same as having no
            // cache.
            if (cityResultBean == null || cityResultBean.city == null) {
                fetchCityList();
                return;
            }
            showLinkagePicker(cityResultBean);
        }
    }

    private void fetchCityList() {
        // The progress indicator stays until handleCityList or onFailed dismisses it.
        showLoading("正在请求数据...");
        cityRequester.getStringResult(this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The repository must deliver the raw body as a String for this cast to work.
                String res = (String) result;
                handleCityList(res);
            }

            @Override
            public void onFailed(String errCode, String message) {
                dismissProgress();
                // isAdded stops a toast after the fragment was detached while the request was
                // running.
                if (isAdded())
                    ToastHelper.showToast(context, AppConfigUtil.netErrorTips);
            }
        });
    }

    private void handleCityList(String cityList) {
        dismissProgress();
        // The raw response is cached only once it parses with a city list, so the next picker
        // open reads it from preferences without a request.
        CityResultBean cityResultBean = CityResultParser.parseCityResult(cityList);
        // A response that does not parse leaves the cache unchanged.
        if (cityResultBean == null && isAdded()) {
            ToastHelper.showToast(context, AppConfigUtil.netErrorTips);
            return;
        }
        if (cityResultBean != null && cityResultBean.city != null) {
            // Caching comes before showing, so a later open skips the request even if this picker
            // is dismissed.
            PrefsHelper.putString2(context, "CITY_LIST_KEY", cityList);
            showLinkagePicker(cityResultBean);
        } else {
            ToastHelper.showToast(context, AppConfigUtil.netErrorTips);
        }
    }

    public void showLinkagePicker(CityResultBean cityResultBean) {
        // Returns silently when given a null bean.
        if (cityResultBean == null) {
            return;
        }
        List<City> cityList = cityResultBean.city;
        // The first column starts with a "不限" entry, followed by one provinceName per City, so
        // index 0 always means no restriction.
        ArrayList firstData = new ArrayList<>();
        firstData.add("不限");
        for (int i = 0; i < cityList.size(); i++) {
            firstData.add(cityList.get(i).provinceName);
        }
        // The second column starts with a one-item list holding "不限", followed by each City's
        // cityName in the same order as the provinces.
        ArrayList secondData = new ArrayList<>();

        List<String> cities = new ArrayList<>();
        cities.add("不限");
        secondData.add(cities);

        for (int i = 0; i < cityList.size(); i++) {
            secondData.add(cityList.get(i).cityName);
        }
        LinkagePicker picker = new LinkagePicker(getActivity(), firstData, secondData);
        picker.setTextSize(14);
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String province, String city, String county) {
            }
        });
        picker.show();
    }

    private void setupViewPager() {
        pageAdapter = new CommFragmentPageAdapter(childFragmentManager, fragments, tabTitles);
        vpHomeMain.setAdapter(pageAdapter);
        // The limit equals the page count, so every page stays alive off screen and switching tabs
        // never rebuilds a page or loses its filter state.
        vpHomeMain.setOffscreenPageLimit(fragments.size());
        tabHomeMain.setViewPager(vpHomeMain);
        // Tab and pager are both set to currentTab so they start in step.
        tabHomeMain.setCurrentTab(currentTab);
        vpHomeMain.setCurrentItem(currentTab);
        tabHomeMain.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {
                LogUtil.log("onTabReselect---" + position);
            }
        });

        vpHomeMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentTab is recorded before the login check, so getCurrentFilter stays correct
                // for logged-out users too.
                currentTab = position;
                if (LaiXiApplication.ub == null) return;
                // The hint logic runs only for users whose sex field is "1".
                if ("1".equals(LaiXiApplication.ub.sex)) {
                    if (position == 5) {
                        showRichRankTips();
                    } else {
                        hideNewTips();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Index 2 is the new page in fragment order; newFragment is used without a null check, so this
     * needs initView to have run.
     */
    public void selectNewFragmentTab() {
        vpHomeMain.setCurrentItem(2);
        tabHomeMain.setCurrentTab(2);
        newFragment.showCertifyTab();
    }

    /*显示最热tab*/
    public void showHotFeedTab() {
        // The null guard allows calls before the views are bound or after unbind.
        if (vpHomeMain == null || hotFeedFragment == null || tabHomeMain == null) return;
        vpHomeMain.setCurrentItem(1);
        tabHomeMain.setCurrentTab(1);
        hotFeedFragment.resetToFirstTab();
    }

    public void hideNewTips() {
        if (mImgNewTips != null) {
            // Only a visible hint is dismissed, so the preference is written once for each time
            // the hint is shown.
            if (mImgNewTips.getVisibility() == View.VISIBLE) {
                mImgNewTips.setVisibility(View.GONE);
                PrefsHelper.putBoolean(getActivity(), "RICH_RANK_TIPS_FLAG", true);
            }
        }
    }

    private void showRichRankTips() {
        // True once a click or hideNewTips has dismissed the hint; the default false shows it.
        boolean isClick = PrefsHelper.getBooleanWithDefault(getActivity(), "RICH_RANK_TIPS_FLAG", false);
        if (isClick) {
            mImgNewTips.setVisibility(View.GONE);
        } else {
            mImgNewTips.setVisibility(View.VISIBLE);
            // Fades the hint in from 10% to full opacity over 1000 ms.
            AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
            animation.setDuration(1000);
            mImgNewTips.setAnimation(animation);
            animation.start();
        }
        // The listener is set again on each call and replaces the previous one.
        mImgNewTips.setOnClickListener(v -> {
            mImgNewTips.setVisibility(View.GONE);
            PrefsHelper.putBoolean(getActivity(), "RICH_RANK_TIPS_FLAG", true);
            // Reports the click to the Sensors Data analytics tracker.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        imgBtnSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the page at currentTab for its filter. For example, currentTab 2 goes to newFragment,
     * while index 3 (the rank page) or any other index gets a new, empty FilterBean.
     */
    public FilterBean getCurrentFilter() {
        FilterBean filterBean;
        if (currentTab == 1) {
            filterBean = hotFeedFragment.getCurrentFilter();
        } else if (currentTab == 2) {
            filterBean = newFragment.getCurrentFilter();
        } else if (currentTab == 0) {
            filterBean = specialVisitFragment.getCurrentFilter();
        } else {
            filterBean = new FilterBean();
        }
        return filterBean;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
