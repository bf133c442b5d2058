/*
 * Hosts three WhispersHotFeedRankFragment lists, for the hour, day and week gift ranks, in a
 * ViewPager driven by a segmented tab bar. The pages are built on the first lazy load, all kept
 * alive off screen, and all get the same two arguments; only the third type value differs per
 * page. mCurrentPage tracks the visible tab, so filter reads, filter changes and reselect
 * refreshes reach only that page's fragment. Each page change also pushes a matching tip text to
 * the parent WhispersHotFeedFragment.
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
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.FilterBean;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class WhispersHotGiftDayAndRankFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.tl_hot_rank_gift)
    SegmentTabLayout mTabLayout;
    @BindView(R.id.vp_hot_rank_gift)
    ViewPager mViewPager;
    private String mParam1;
    private String mParam2;
    /**
     * Pages in tab order; indexes 0, 1 and 2 match mTitles and mCurrentPage.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"小时榜", "日榜", "周榜"};
    private WhispersHotFeedRankFragment mHourFragment;
    private WhispersHotFeedRankFragment mDayFragment;
    private WhispersHotFeedRankFragment mWeekFragment;

    private WhispersHotFeedFragment mParentFragment;
    /**
     * Index of the visible page; it stays 0 until onPageSelected reports another page.
     */
    private int mCurrentPage;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of this fragment.
     */
    public static WhispersHotGiftDayAndRankFragment newInstance(String param1, String param2) {
        WhispersHotGiftDayAndRankFragment fragment = new WhispersHotGiftDayAndRankFragment();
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
        return inflater.inflate(R.layout.fragment_whispers_hot_gift_day_and_rank, container, false);
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The hour, day and week pages send typeThird "2", "0" and "1", so page order and
        // typeThird values differ. The offscreen limit equals the page count (3), so no page is
        // destroyed on a swipe.
        mFragments.add(mHourFragment = WhispersHotFeedRankFragment.newInstance(mParam1, mParam2, "2", "礼物榜-" + mTitles[0]));
        mFragments.add(mDayFragment = WhispersHotFeedRankFragment.newInstance(mParam1, mParam2, "0", "礼物榜-" + mTitles[1]));
        mFragments.add(mWeekFragment = WhispersHotFeedRankFragment.newInstance(mParam1, mParam2, "1", "礼物榜-" + mTitles[2]));
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // The parent must be a WhispersHotFeedFragment or this cast throws ClassCastException; it
        // receives the tip text in onPageSelected.
        mParentFragment = (WhispersHotFeedFragment) getParentFragment();

        mTabLayout.setTabData(mTitles);
        mViewPager.setAdapter(pageAdapter = new CommFragmentPageAdapter(getChildFragmentManager(), mFragments, mTitles));

    }

    @Override
    protected void initData() {
        super.initData();
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                // 再次点击Tab，刷新当前列表
                refreshCurrentRank();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                mTabLayout.setCurrentTab(position);
                if (mCurrentPage == 0) {
                    // 小时榜
                    mParentFragment.setNotifyText(getString(R.string.txt_gifts_rank_hour_tips));
                } else if (mCurrentPage == 1) {
                    mParentFragment.setNotifyText(getString(R.string.txt_gifts_rank_tips));
                } else if (mCurrentPage == 2) {
                    mParentFragment.setNotifyText(getString(R.string.txt_gifts_rank_week_tips));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);
    }

    /**
     * Needs onLazyLoad to have created the three pages; a position outside 0 to 2 does nothing.
     */
    public void refreshCurrentRank() {
        if (mCurrentPage == 0) {
            mHourFragment.scrollToTopAndRefresh();
        } else if (mCurrentPage == 1) {
            mDayFragment.scrollToTopAndRefresh();
        } else if (mCurrentPage == 2) {
            mWeekFragment.scrollToTopAndRefresh();
        }
    }

    /**
     * Returns null before the pages exist (mHourFragment is set first in onLazyLoad) or for an
     * unknown position. Otherwise it returns the visible page's own filter, since each page keeps
     * a separate one.
     */
    public FilterBean getCurrentFilter() {
        if (mHourFragment == null) return null;
        if (mCurrentPage == 0) {
            return mHourFragment.getFilter();
        } else if (mCurrentPage == 1) {
            return mDayFragment.getFilter();
        } else if (mCurrentPage == 2) {
            return mWeekFragment.getFilter();
        }
        return null;
    }

    /**
     * The filter goes to the visible page only, and the other two keep theirs; the call is ignored
     * before onLazyLoad.
     */
    public void applyFilter(FilterBean filterBean) {
        if (mHourFragment == null) return;
        if (mCurrentPage == 0) {
            mHourFragment.applyFilter(filterBean);
        } else if (mCurrentPage == 1) {
            mDayFragment.applyFilter(filterBean);
        } else if (mCurrentPage == 2) {
            mWeekFragment.applyFilter(filterBean);
        }
    }
}
