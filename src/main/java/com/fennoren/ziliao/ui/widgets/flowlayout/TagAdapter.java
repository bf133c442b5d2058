/*
 * Holds the tag items and a set of preselected positions. TagFlowLayout registers itself as the
 * single data-change listener and, on each notification, rebuilds every tag view from getView and
 * reads the preselected set. setSelectedList replaces that set and triggers the same rebuild.
 */
package com.fennoren.ziliao.ui.widgets.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tags of a TagFlowLayout: one view per item from getView, and the positions shown as
 * selected.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> mTagDatas;
    private final Set<Integer> mSelectedPositions = new HashSet<>();
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        // A given list is kept, not copied, so later changes to it appear after notifyDataChanged;
        // null becomes an empty list.
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public TagAdapter(T[] datas) {
        // An array is copied into a new ArrayList, so later changes to the array are not seen.
        mTagDatas = datas == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(datas));
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void setSelectedList(int... positions) {
        mSelectedPositions.clear();
        if (positions != null) {
            for (int position : positions) {
                mSelectedPositions.add(position);
            }
        }
        notifyDataChanged();
    }

    /**
     * Returns the live set, not a copy; positions outside 0 to getCount() - 1 are never matched by
     * the layout.
     */
    Set<Integer> getPreCheckedList() {
        return mSelectedPositions;
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }
}
