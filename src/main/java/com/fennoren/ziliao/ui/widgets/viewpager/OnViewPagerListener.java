/*
 * Implemented by the owner of a ViewPagerLayoutManager, which calls the first two methods from
 * child attach and detach, and onPageSelected when scrolling stops.
 */
package com.fennoren.ziliao.ui.widgets.viewpager;

/**
 * Pages of a ViewPagerLayoutManager: the first layout is done, a page left the screen (isNext:
 * it went off because the user moved to the following page), a page was settled on (isBottom:
 * it is the last one).
 */
public interface OnViewPagerListener {

    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
