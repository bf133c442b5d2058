/*
 * Hosts three ranking pages in a tabbed pager and lets the user narrow the page on screen by
 * province and city. initView reads the tab titles and builds the three child fragments, each with
 * its own rank type and title. onLazyLoad attaches them to the ViewPager 100 ms later, so the
 * adapter and listeners exist only after that timer fires. currentPosition is set by the
 * page-change listener and routes every filter pick, tab-reselect refresh and filter-text read or
 * write to the child at that index. Tapping the filter text loads the city list from preferences
 * or the network, shows a two-column picker and sends the picked province and city to the current
 * child.
 */
package com.fennoren.ziliao.ui.fragments.date.whispers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.LinkagePicker;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.City;
import com.fennoren.ziliao.bean.CityResultBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 私语房土豪榜容器（榜单Tab + 地区筛选）
 * <p>
 * 以 -1/0/1 三个 rank 维度分别实例化 {@link WhispersRichRankTypeFragment} 作为子页面。
 * 筛选按钮使用 {@link cn.qqtheme.framework.picker.LinkagePicker} 加载城市列表，
 * 选择后通知当前可见的子 Fragment 过滤并刷新。
 * </p>
 */
public class WhispersRankFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Child manager, so the rank pages belong to this fragment's own fragment manager; set in
     * initView and handed to the pager adapter.
     */
    private FragmentManager childFragmentManager;

    @BindView(R.id.tab_home_rich_rank)
    SlidingTabLayout tabRichRank;
    @BindView(R.id.vp_home_rich_rank)
    ViewPager vpHomeRichRank;
    @BindView(R.id.tv_filter)
    TextView mTvFilter;

    /**
     * Must hold at least three entries: indices 0 to 2 name both the tabs and the three child page
     * titles.
     */
    private String[] rankTitles;

    /**
     * Pager order is fixed by createRankFragments: index 0 is the all-type page, 1 the zero-type
     * page and 2 the one-type page. currentPosition indexes this same order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private WhispersRichRankTypeFragment allRankFragment;
    private WhispersRichRankTypeFragment zeroRankFragment;
    private WhispersRichRankTypeFragment oneRankFragment;


    public static WhispersRankFragment newInstance(String param1, String param2) {
        WhispersRankFragment fragment = new WhispersRankFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public WhispersRankFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化视图
        View view = inflater.inflate(R.layout.fragment_whispers_rank, container, false);

        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        // Titles are read before createRankFragments because it indexes rankTitles[0..2] to build
        // each page title.
        rankTitles = getResources().getStringArray(R.array.array_rich_rank);
        childFragmentManager = getChildFragmentManager();
        createRankFragments();
    }

    @Override
    protected void initData() {
        super.initData();

        // Each tap on the filter text starts a city-list load and, when a usable list is found,
        // opens the picker.
        RxView.clicks(mTvFilter)
                .subscribe(this::onFilterClicked);
    }




    private void onFilterClicked(Object clickEvent) throws Exception {
        loadCityList();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();

        // Observable.timer emits on RxJava's computation scheduler, so observeOn moves
        // setupViewPager onto the main thread, where views may be touched.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPagerDelayed);
    }

    private void onPagerDelayed(Long tick) throws Exception {
        setupViewPager();
    }

    private void createRankFragments() {
        // Title example: with rankTitles[0] = "X" the page title is "土豪榜-X". The rank type
        // constant ("-1", "0" or "1") becomes the child's ARG_PARAM1.
        allRankFragment = WhispersRichRankTypeFragment.newInstance(WhispersRichRankTypeFragment.RANK_TYPE_ALL, "", "土豪榜-" + rankTitles[0]);
        zeroRankFragment = WhispersRichRankTypeFragment.newInstance(WhispersRichRankTypeFragment.RANK_TYPE_ZERO, "", "土豪榜-" + rankTitles[1]);
        oneRankFragment = WhispersRichRankTypeFragment.newInstance(WhispersRichRankTypeFragment.RANK_TYPE_ONE, "", "土豪榜-" + rankTitles[2]);
        fragments.add(allRankFragment);
        fragments.add(zeroRankFragment);
        fragments.add(oneRankFragment);
    }

    private void setupViewPager() {
        pageAdapter = new CommFragmentPageAdapter(childFragmentManager, fragments, rankTitles);
        vpHomeRichRank.setAdapter(pageAdapter);
        // A limit of 3 covers all three pages, so none is destroyed on a swipe, and each keeps its
        // list, filter and filter text.
        vpHomeRichRank.setOffscreenPageLimit(fragments.size());
        // The tab strip is bound only after the adapter is set, so it reads the page count and
        // titles from that adapter.
        tabRichRank.setViewPager(vpHomeRichRank);
        vpHomeRichRank.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages shows the new page's own filter text. For example, pick a city
                // on page 0 and swipe to an untouched page 1: the text changes to page 1's default
                // "不限".
                currentPosition = position;
                if (currentPosition == 0) {
                    mTvFilter.setText(allRankFragment.getFilterText());
                } else if (currentPosition == 1) {
                    mTvFilter.setText(zeroRankFragment.getFilterText());
                } else if (currentPosition == 2) {
                    mTvFilter.setText(oneRankFragment.getFilterText());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabRichRank.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                // Tapping the already-selected tab scrolls that page to the top and refreshes it.
                // Plain selection needs nothing here, because the page-change listener already
                // updates currentPosition.
                refreshCurrentRank();
            }

            @Override
            public void onTabSelect(int position) {

            }
        });
    }

    /**
     * Starts at 0, matching the pager's first page before any page-selected event arrives.
     */
    private int currentPosition;

    private void loadCityList() {
        // Same key that requestCityList writes after a response passes validation.
        String cacheCityListJson = PrefsHelper.getStringOrNull(context, "CITY_LIST_KEY");
        // A null or empty cache goes straight to the network.
        if (TextUtils.isEmpty(cacheCityListJson)) {
            requestCityList();
        } else {
            // As on the network path, a result without a city list is not shown; the list is
            // requested again instead.
            CityResultBean cityResultBean = parseCityResult(cacheCityListJson);
            if (cityResultBean == null || cityResultBean.city == null) {
                requestCityList();
                return;
            }
            showCityPicker(cityResultBean);
        }
    }

    private void requestCityList() {
        ContentRepository contentRepository = new ContentRepository();

        contentRepository.getStringResult(this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The raw response body is passed on as a String; it is parsed here and, if valid,
                // stored verbatim.
                handleCityListResponse((String) result);
            }

            public void handleCityListResponse(String cityBeanStr) {
                // The raw response is cached only after it has been validated, so later taps
                // take the cache path only for a usable body.
                CityResultBean cityResultBean = parseCityResult(cityBeanStr);
                if (cityResultBean == null || cityResultBean.city == null) {
                    // A body that fails to parse or has no city list is reported like a network
                    // error, and nothing is cached.
                    ToastHelper.showToast(context, AppConfigUtil.netErrorTips);
                    return;
                }
                PrefsHelper.putString2(context, "CITY_LIST_KEY", cityBeanStr);
                showCityPicker(cityResultBean);
            }

            @Override
            public void onFailed(String errorCode, String errorText) {
                ToastHelper.showToast(context, AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Parses the response envelope BaseUrlBean and returns its data payload. It returns null for
     * empty or malformed JSON, and the payload itself may be null; callers check both it and its
     * city list.
     */
    private CityResultBean parseCityResult(String json) {
        // The anonymous TypeToken subclass keeps the generic argument CityResultBean at runtime,
        // so Gson can build the nested data object.
        Type type = new TypeToken<BaseUrlBean<CityResultBean>>() {
        }.getType();
        Gson gson = new Gson();
        // Gson returns null for empty JSON input and throws for malformed input; both yield null
        // here.
        BaseUrlBean<CityResultBean> cityBean;
        try {
            cityBean = gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
        if (cityBean == null) {
            return null;
        }
        CityResultBean cityResultBean = cityBean.data;
        return cityResultBean;
    }

    /**
     * Builds a two-column picker. The first column is "不限" followed by each province name in list
     * order, and the second column is derived from the chosen first index. Both callers check that
     * result.city is not null before calling.
     */
    public void showCityPicker(CityResultBean result) {
        if (result == null) {
            return;
        }

        final List<City> cityList = result.city;
        // Used as the first entry of every province's city column. onPicked treats a pick as
        // whole-province only when the city equals the literal "不限", so this resource is expected
        // to hold that same text.
        final String notLimit = getString(R.string.txt_job_no_limit);
        final List<String> provinceList = new ArrayList<>();
        // Because "不限" takes index 0, picker index i corresponds to cityList index i - 1.
        provinceList.add("不限");
        for (int i = 0; i < cityList.size(); i++) {
            provinceList.add(cityList.get(i).provinceName);
        }

        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {
            @Override
            public boolean isOnlyTwo() {
                return true;
            }

            @Override
            @NonNull
            public List<String> provideFirstData() {
                return provinceList;
            }

            @Override
            @NonNull
            public List<String> provideSecondData(int firstIndex) {
                List<String> strings = new ArrayList<>();

                // The "不限" province offers a single "不限" city.
                if (firstIndex == 0) {
                    strings.add("不限");
                    return strings;
                }

                // Matching is by name, and every matching entry adds notLimit plus its cities. For
                // one match with cities [A, B], the column is [notLimit, A, B].
                String provinceName = provinceList.get(firstIndex);

                for (int i = 0; i < cityList.size(); i++) {
                    if (provinceName.equals(cityList.get(i).provinceName)) {
                        strings.add(notLimit);
                        strings.addAll(cityList.get(i).cityName);
                    }
                }

                return strings;
            }

            @Override
            @Nullable
            public List<String> provideThirdData(int secondIndex, int thirdIndex) {
                // Never consulted for a third column because isOnlyTwo returns true.
                return null;
            }
        };

        LinkagePicker picker = new LinkagePicker(getActivity(), provider);
        picker.setTextSize(16);
        picker.setLineSpaceMultiplier(3.0f);
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String province, String city, String county) {
                // Maps the pick to filter values. For ("不限", "不限"): province "", city "", text
                // "不限". For (P, "不限"): province P, city "", text P. For (P, C): province "", city
                // C, text C.
                String selectedProvinceName = "";
                String selectedCityName = "";
                String selectedCountyName = "";
                if ("不限".equals(city)) {
                    if (!"不限".equals(province)) {
                        selectedProvinceName = province;
                    }

                    selectedCountyName = province;
                } else {
                    selectedCityName = city;
                    selectedCountyName = city;
                }

                // Besides updating the label, the same text is stored in the child, so the
                // page-change listener can restore it when the user swipes back.
                mTvFilter.setText(selectedCountyName);
                if (currentPosition == 0) {
                    allRankFragment.applyFilter(selectedProvinceName, selectedCityName);
                    allRankFragment.setFilterText(selectedCountyName);
                } else if (currentPosition == 1) {
                    zeroRankFragment.applyFilter(selectedProvinceName, selectedCityName);
                    zeroRankFragment.setFilterText(selectedCountyName);
                } else if (currentPosition == 2) {
                    oneRankFragment.applyFilter(selectedProvinceName, selectedCityName);
                    oneRankFragment.setFilterText(selectedCountyName);
                }
            }
        });
        picker.show();
    }

    /**
     * 当前可见子 Fragment 回到顶部并刷新
     */
    public void refreshCurrentRank() {
        // The final else covers every position other than 0 and 1, so the third page also receives
        // any out-of-range value.
        if (currentPosition == 0) {
            allRankFragment.scrollToTopAndRefresh();
        } else if (currentPosition == 1) {
            zeroRankFragment.scrollToTopAndRefresh();
        } else {
            oneRankFragment.scrollToTopAndRefresh();
        }
    }

    /**
     * 获取当前可见子 Fragment 的筛选文案
     */
    public String getCurrentFilter() {
        if (currentPosition == 0) {
            return allRankFragment.getFilterText();
        } else if (currentPosition == 1) {
            return zeroRankFragment.getFilterText();
        } else if (currentPosition == 2) {
            return oneRankFragment.getFilterText();
        }
        // Returns null only when currentPosition is outside 0 to 2.
        return null;
    }

    /**
     * 设置当前可见子 Fragment 的筛选文案
     */
    public void setCurrentFilter(String filterText) {
        if (currentPosition == 0) {
            allRankFragment.setFilterText(filterText);
        } else if (currentPosition == 1) {
            zeroRankFragment.setFilterText(filterText);
        } else if (currentPosition == 2) {
            oneRankFragment.setFilterText(filterText);
        }
    }

}
