/*
 * Pages through a fixed list of prepared RecyclerViews. Each page view is added to the container
 * itself and returned as the page key.
 */
package com.fennoren.ziliao.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MagicPicPagerAdapter extends PagerAdapter {

    private List<RecyclerView> pages;

    public MagicPicPagerAdapter(List<RecyclerView> list) {
        this.pages = list;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The size check skips removal when the position is past the end of the list, for example
        // after the list has shrunk.
        if (pages.size() > position) {
            container.removeView(pages.get(position));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }
}
