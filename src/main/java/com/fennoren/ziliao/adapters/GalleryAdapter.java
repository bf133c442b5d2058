/*
 * The pager shows the caller's views themselves. Each view is added to the container when its page
 * is created and removed when the page is destroyed, and pages are matched to views by identity.
 */
package com.fennoren.ziliao.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of already made views (the pictures of a gallery); every page counts as changed on
 * notifyDataSetChanged, so removing a picture redraws the pages.
 */
public class GalleryAdapter extends PagerAdapter {

    private ArrayList<View> listViews;

    public GalleryAdapter(ArrayList<View> listViews) {
        this.listViews = listViews;
    }

    /**
     * Replaces the list without notifying; the pager sees the new list only after
     * notifyDataSetChanged.
     */
    public void setListViews(ArrayList<View> listViews) {
        this.listViews = listViews;
    }

    @Override
    public int getCount() {
        return listViews == null ? 0 : listViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = listViews.get(position);
        // A view can have only one parent, and addView throws if it already has one, so the view
        // is first detached from wherever it still sits.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
