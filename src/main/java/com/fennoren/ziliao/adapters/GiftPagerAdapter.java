/*
 * Pages a ViewPager through a fixed list of prebuilt GridViews, one page per grid. instantiateItem
 * adds the grid at that position and returns the grid itself as the page key, which is why
 * isViewFromObject can compare by identity.
 */
package com.fennoren.ziliao.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {
    private List<GridView> gvs;

    public GiftPagerAdapter(List<GridView> gvs) {
        this.gvs = gvs;
    }

    @Override
    public int getCount() {
        return gvs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // The container is cast to ViewPager, so this adapter only works when attached to one.
        ViewPager pViewPager = ((ViewPager) container);
        pViewPager.removeView(gvs.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewPager pViewPager = ((ViewPager) container);
        pViewPager.addView(gvs.get(position));
        return gvs.get(position);
    }
}
