/*
 * Sets up a two-page ViewPager with tabs: the hot feed first and the gift rankings second, both
 * built from the same two arguments. A page listener records the current page and drives the
 * notify line. The line is hidden on the feed page and set to the hourly ranking hint when the
 * gift page is entered; after that the gift fragment can change it through setNotifyText.
 * currentTab also decides which child's filter getCurrentFilter returns.
 */
package com.fennoren.ziliao.ui.fragments.date.whispers;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.FilterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 耳语页的"热门": the hot feed and the gift rankings (hour, day, week), with a line above them
 * telling which ranking is shown.
 */
public class WhispersHotFeedFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Found by id in initView, so they are null before it runs; setNotifyText and resetToFirstTab
     * check for that.
     */
    TabLayout mTabLayout;
    ViewPager mViewPager;
    TextView mTvNotify;

    private WhispersNewFeedTypeFragment hotFeedFragment;
    private WhispersHotGiftDayAndRankFragment giftRankFragment;
    private int currentTab;

    public static WhispersHotFeedFragment newInstance(String param1, String param2) {
        WhispersHotFeedFragment fragment = new WhispersHotFeedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_whispers_hot_feed, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        mTabLayout = rootView.findViewById(R.id.tab_layout);
        mViewPager = rootView.findViewById(R.id.view_pager);
        mTvNotify = rootView.findViewById(R.id.tv_notify);
        // Missing arguments fall back to empty strings for both children.
        String param1 = getArguments() != null ? getArguments().getString(ARG_PARAM1) : "";
        String param2 = getArguments() != null ? getArguments().getString(ARG_PARAM2) : "";
        String[] titles = {"热门", "礼物榜"};
        // The feed child also receives its tab title as a third argument.
        hotFeedFragment = WhispersNewFeedTypeFragment.newInstance(param1, param2, titles[0]);
        giftRankFragment = WhispersHotGiftDayAndRankFragment.newInstance(param1, param2);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(hotFeedFragment);
        fragments.add(giftRankFragment);
        pageAdapter = new CommFragmentPageAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                if (position == 0) {
                    mTvNotify.setVisibility(View.GONE);
                } else {
                    // Entering the gift page always shows the hour hint first, regardless of the
                    // text set there before.
                    setNotifyText(getString(R.string.txt_gifts_rank_hour_tips));
                }
            }
        });
        // Hidden at start because the pager opens on the feed page, where the listener would hide
        // it anyway.
        mTvNotify.setVisibility(View.GONE);
    }

    /**
     * The gift rankings tell here which of their pages is shown.
     */
    public void setNotifyText(String text) {
        if (mTvNotify == null) {
            return;
        }
        mTvNotify.setText(text);
        // A null or empty text hides the line instead of showing a blank bar.
        mTvNotify.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void resetToFirstTab() {
        if (mViewPager != null) {
            // If the pager was on the gift page, this fires onPageSelected(0), which hides the
            // notify line and sets currentTab back to 0.
            mViewPager.setCurrentItem(0);
        }
    }

    public FilterBean getCurrentFilter() {
        // currentTab starts at 0, so before any page change the feed's filter is returned. The
        // result is null if that child was not created yet.
        if (currentTab == 0) {
            return hotFeedFragment != null ? hotFeedFragment.getFilter() : null;
        }
        return giftRankFragment != null ? giftRankFragment.getCurrentFilter() : null;
    }
}
