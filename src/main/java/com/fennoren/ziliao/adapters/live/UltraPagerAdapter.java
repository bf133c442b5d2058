/*
 * Supplies a fixed number of identical player pages to a ViewPager, each inflated from
 * layout_zego_player_item and added to the container.
 */
package com.fennoren.ziliao.adapters.live;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennoren.ziliao.R;

public class UltraPagerAdapter extends PagerAdapter {

    /**
     * Set once in the constructor with no setter, so a different page count needs a new adapter.
     */
    private int count;
    public UltraPagerAdapter(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public @NonNull Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_zego_player_item, null);
        // The page's id is set to its position so destroyItem can find and remove it with
        // findViewById(position); the returned object is the view itself, which matches
        // isViewFromObject's identity check.
        view.setId(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(container.findViewById(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
