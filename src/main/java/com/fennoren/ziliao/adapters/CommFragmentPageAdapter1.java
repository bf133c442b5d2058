package com.fennoren.ziliao.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

/**
 * Pages of fragments with titles; the FragmentManager argument is not kept.
 */
public class CommFragmentPageAdapter1 extends PagerAdapter {

    private List<Fragment> mFragmentList;
    private String[] titles;

    public CommFragmentPageAdapter1(FragmentManager fm, List<Fragment> list, String[] titles) {
        mFragmentList = list;
        this.titles = titles;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This always returns false, so no page view is ever matched to its object.
        return false;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must be at least as long as the fragment list.
        return this.titles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every page count as changed when notifyDataSetChanged is
        // called.
        return POSITION_NONE;
    }

}
