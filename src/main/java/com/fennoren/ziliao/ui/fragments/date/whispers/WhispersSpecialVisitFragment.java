/*
 * Shows four ranking pages, one per category tab, in a swipeable pager with a matching icon tab
 * strip, and sends refresh and filter requests to whichever page is current. The pages and tab
 * data are built only in onLazyLoad. The pager's page-change listener stores the index in
 * currentPage and syncs the tab strip. Selecting a tab moves the pager, and reselecting a tab
 * refreshes the visible page. The filter button opens a dialog pre-filled with the current page's
 * filter and applies the result back to that page. refreshCurrentTab, getCurrentFilter and
 * setFilter all choose their page from currentPage, so they need onLazyLoad to have created the
 * pages first.
 */
package com.fennoren.ziliao.ui.fragments.date.whispers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.FilterBean;
import com.fennoren.ziliao.bean.TabEntity;
import com.fennoren.ziliao.ui.fragments.home.CustomFilterDialogFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class WhispersSpecialVisitFragment extends BaseFragment {

    @BindView(R.id.root) View llRoot;
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.cv_filter) View mTvFilter;
    /**
     * Pages in pager order. Index i here must match tabTitles[i], the two icon arrays and case i
     * in the three dispatch switches.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Null until onLazyLoad creates them, so the dispatch methods must not run before that.
     */
    private WhispersHotFeedRankFragment redFragment, singerFragment, filmFragment, modelFragment;
    /**
     * Used both for the tab strip labels and as page titles for the pager adapter. Its length
     * drives the tab-building loop, so the two icon arrays need the same length.
     */
    private String[] tabTitles = {"网红", "歌星", "影星", "模特"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private int[] normalIcons = {R.drawable.ic_special_red_normal, R.drawable.ic_special_singer_normal, R.drawable.ic_special_film_normal, R.drawable.ic_special_model_normal};
    private int[] selectedIcons = {R.drawable.ic_special_red_selected, R.drawable.ic_special_singer_selected, R.drawable.ic_special_film_selected, R.drawable.ic_special_model_selected};
    /**
     * Changed only by onPageSelected. It starts at 0, so before any page change the first page is
     * treated as current.
     */
    private int currentPage;// 当前的page

    public static WhispersSpecialVisitFragment newInstance() {
        Bundle args = new Bundle();
        WhispersSpecialVisitFragment fragment = new WhispersSpecialVisitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so root layout attributes that depend on a
        // parent are not applied.
        View view = inflater.inflate(R.layout.fragment_whispers_specia_visit, null);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        // Sets the filter button's visibility once at view setup. It is public so callers can
        // re-run it when the user data changes.
        updateFilterVisibility();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Only the first argument differs between the four pages, "1" to "4" in tab order. The
        // other three arguments are the same "13", an empty string and the tab's title.
        redFragment = WhispersHotFeedRankFragment.newInstance("1", "13","", "网红");
        singerFragment = WhispersHotFeedRankFragment.newInstance("2", "13", "",  "歌星");
        filmFragment = WhispersHotFeedRankFragment.newInstance("3", "13", "", "影星");
        modelFragment = WhispersHotFeedRankFragment.newInstance("4", "13", "", "模特");
        fragments.add(redFragment);
        fragments.add(singerFragment);
        fragments.add(filmFragment);
        fragments.add(modelFragment);
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], selectedIcons[i], normalIcons[i]));
        }
        // Uses the child fragment manager, so the pages are nested under this fragment rather than
        // the activity.
        pageAdapter = new CommFragmentPageAdapter(getChildFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pageAdapter);
        // With a limit of 4 and only four pages, the pager keeps every page alive. Each page keeps
        // its own filter and list while the user switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setTabData(tabEntities);
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
    }

    /**
     * Hides the button when there is no user bean or when isLady is true for the user's sex. It
     * shows the button only in the remaining case.
     */
    public void updateFilterVisibility() {
        if (LaiXiApplication.ub == null) {
            mTvFilter.setVisibility(View.GONE);
        } else if (LaiXiApplication.isLady(LaiXiApplication.ub.sex)) {
            mTvFilter.setVisibility(View.GONE);
        } else {
            mTvFilter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the filter dialog in mode 2, or mode 3 when isLady is true. The dialog is pre-filled
     * with the current page's filter and is shown through the activity's framework FragmentManager
     * with an empty tag. It reads LaiXiApplication.ub without a null check, so ub must be set.
     */
    private void showFilterDialog() {
        FilterBean filterBean = getCurrentFilter();
        int type = 2;
        if (LaiXiApplication.isLady(LaiXiApplication.ub.sex)) {
            type = 3;
        }
        CustomFilterDialogFragment.newInstance(filterBean, type)
                .setFilterListener(this::applyFilter)
                .show(getActivity().getFragmentManager(), "");
    }


    /**
     * setFilter picks the target page from currentPage at the moment the dialog calls back, not
     * when the dialog was opened.
     */
    private void applyFilter(FilterBean filterBean) {
        setFilter(filterBean);
    }

    @Override
    protected void initData() {
        super.initData();
        // throttleFirst lets the first click through and drops any other click in the next second.
        // For example, clicks at 0.0 s, 0.4 s and 1.2 s open the dialog at 0.0 s and 1.2 s.
        RxView.clicks(mTvFilter).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onFilterClicked);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeping currentPage here keeps refresh and filter routing in step with swipes.
                // setCurrentTab moves the tab indicator to follow the pager.
                currentPage = i;
                mTabLayout.setCurrentTab(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // currentPage is not set here. It changes through the onPageSelected call that the
                // pager makes when its item changes.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                // onTabReselect calls refreshCurrentTab, so its trigger decides when the visible list
                // scrolls to the top and reloads.
                refreshCurrentTab();
            }
        });
    }

    /**
     * Its signature fits the RxJava Consumer that subscribe expects, so it can be used as a method
     * reference.
     */
    private void onFilterClicked(Object o) throws Exception {
        showFilterDialog();
    }

    /**
     * Scrolls the current page to the top and reloads it. A currentPage outside 0 to 3 matches no
     * case and does nothing.
     */
    public void refreshCurrentTab() {
        switch (currentPage) {
            case 0:
                redFragment.scrollToTopAndRefresh();
                break;
            case 1:
                singerFragment.scrollToTopAndRefresh();
                break;
            case 2:
                filmFragment.scrollToTopAndRefresh();
                break;
            case 3:
                modelFragment.scrollToTopAndRefresh();
                break;
        }
    }

    /**
     * Returns the current page's own filter, or null if currentPage matches none of the four
     * cases.
     */
    public FilterBean getCurrentFilter() {
        switch (currentPage) {
            case 0:
                return redFragment.getFilter();
            case 1:
                return singerFragment.getFilter();
            case 2:
                return filmFragment.getFilter();
            case 3:
                return modelFragment.getFilter();
        }
        return null;
    }

    /**
     * Only the current page gets the new filter. The other pages keep their existing filters.
     */
    public void setFilter(FilterBean filter) {
        switch (currentPage) {
            case 0:
                redFragment.applyFilter(filter);
                break;
            case 1:
                singerFragment.applyFilter(filter);
                break;
            case 2:
                filmFragment.applyFilter(filter);
                break;
            case 3:
                modelFragment.applyFilter(filter);
                break;
        }
    }

}
