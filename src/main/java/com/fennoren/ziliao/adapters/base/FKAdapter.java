/*
 * Base adapter for AbsListView lists and grids; subclasses override one of the convert() methods
 * to fill a row. getView() inflates the row layout on first use, stores an AdapterHolder as the
 * row's tag and reuses that holder when the row is recycled. It then calls the four-argument
 * convert(), which by default forwards to the three-argument one. The constructor registers the
 * adapter as the list's scroll listener, which keeps isScrolling up to date.
 */
package com.fennoren.ziliao.adapters.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List/grid adapter over a list of items: each row is inflated from one layout and handed to
 * convert() through an AdapterHolder. The adapter follows the scroll state of its list and tells
 * convert() whether the list is scrolling.
 */
public class FKAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener {

    protected Context mCxt;
    protected List<T> mDatas;
    protected final int mItemLayoutId;
    protected boolean isScrolling;

    /**
     * This replaces any scroll listener set on the list earlier. A later setOnScrollListener call
     * on the list would stop isScrolling from updating.
     */
    public FKAdapter(AbsListView view, List<T> mDatas, int itemLayoutId) {
        this.mCxt = view.getContext();
        this.mDatas = mDatas == null ? new ArrayList<T>() : mDatas;
        this.mItemLayoutId = itemLayoutId;
        view.setOnScrollListener(this);
    }

    /**
     * The given list is used as is, not copied, so later changes to it show up after the next
     * notify.
     */
    public void refresh(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mCxt).inflate(mItemLayoutId, parent, false);
            holder = new AdapterHolder(convertView);
            convertView.setTag(holder);
        } else {
            // This relies on every recycled row having been made by this adapter with an
            // AdapterHolder tag.
            holder = (AdapterHolder) convertView.getTag();
        }
        convert(holder, getItem(position), isScrolling, position);
        return convertView;
    }

    public void convert(AdapterHolder helper, T item, boolean isScrolling) {
    }

    public void convert(AdapterHolder helper, T item, boolean isScrolling, int position) {
        convert(helper, item, isScrolling);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both touch scrolling and fling count as scrolling. The flag reaches convert() on the
        // next getView() call.
        isScrolling = scrollState != SCROLL_STATE_IDLE;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
