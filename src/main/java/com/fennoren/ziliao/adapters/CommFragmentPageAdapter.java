/*
 * Serves a fixed list of fragments and a parallel title array to a ViewPager, both indexed by page
 * position. The ViewPager reports its current page through setPrimaryItem, and the adapter records
 * it so the host can reach the visible fragment.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of fragments with titles; remembers the fragment shown as the primary page.
 */
public class CommFragmentPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;
    private String[] titles;
    /**
     * Null until the ViewPager first calls setPrimaryItem.
     */
    private Fragment mCurrentFragment;

    public CommFragmentPageAdapter(FragmentManager fm, List<Fragment> list, String[] titles) {
        super(fm);
        mFragmentList = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Stored before the superclass call; the object is the fragment that instantiateItem
        // returned for this position.
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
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
