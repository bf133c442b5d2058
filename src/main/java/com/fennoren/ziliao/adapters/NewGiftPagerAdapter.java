/*
 * Feeds a ViewPager a fixed list of prebuilt RecyclerView pages. Each page is added to the
 * container when instantiated, returned as its own key and removed when destroyed, so the list
 * order is the page order.
 */
package com.fennoren.ziliao.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 *
 * @describe 礼物布局表格数据源
 */

public class NewGiftPagerAdapter extends PagerAdapter {
    private List<RecyclerView> gvs;

    public NewGiftPagerAdapter(List<RecyclerView> gvs) {
        this.gvs = gvs;
    }

    @Override
    public int getCount() {
        return gvs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView(gvs.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(gvs.get(position));
        return gvs.get(position);
    }
}
