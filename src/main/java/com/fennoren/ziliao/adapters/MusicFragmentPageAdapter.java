/*
 * Feeds a ViewPager with fragments and tab titles taken by position from a list and an array
 * supplied at construction. The adapter keeps the caller's list object itself, so edits to it
 * reach getCount and getItem once the pager is notified. Since every page reports POSITION_NONE
 * and restoreState is empty, each notifyDataSetChanged rebuilds all pages from the list's current
 * contents.
 */
package com.fennoren.ziliao.adapters;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MusicFragmentPageAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragmentList;
    /**
     * Set to the page object the pager marks as primary, before the superclass handles that
     * change.
     */
    private Fragment mFragment;

    /**
     * Indexed by page position, so when not null it must hold at least as many entries as the
     * fragment list.
     */
    private String[] titles;

    public MusicFragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
        super(fm);
        mFragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null) {
            return "";
        }
        // A titles array shorter than the fragment list throws ArrayIndexOutOfBoundsException
        // here.
        return titles[position];
    }

    // 不恢复已保存的状态
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    //重写该方法，在调用适配器的notifyDataSetChanged()后，getItemPosition(Object object)方法返回值--POSITION_NONE，系统会重新加载数据
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

}
