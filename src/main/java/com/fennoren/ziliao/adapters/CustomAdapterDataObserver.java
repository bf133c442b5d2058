/*
 * Watches a BaseQuickAdapter and keeps one empty-string item in its data while the list is shorter
 * than maxSize. It removes that item once the list grows past maxSize. Every change callback runs
 * onChange, so any change to the adapter's data triggers the same check.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class CustomAdapterDataObserver extends RecyclerView.AdapterDataObserver {
    private static final String TAG = "CustomAdapterDataObserv";
    /**
     * The item count at which the empty item stops being added; the adapter's data must be able to
     * hold String items.
     */
    private int maxSize;
    private BaseQuickAdapter mBaseQuickAdapter;

    public CustomAdapterDataObserver(int maxSize, BaseQuickAdapter baseQuickAdapter) {
        this.maxSize = maxSize;
        mBaseQuickAdapter = baseQuickAdapter;
    }


    /**
     * Each override passes the notification to the superclass, then runs the same onChange check.
     */
    @Override
    public void onChanged() {
        super.onChanged();
        Log.e(TAG, "onChanged: ");
        onChange();
    }


    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        onChange();
        Log.e(TAG, "onItemRangeChanged: int positionStart, int itemCount");
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        super.onItemRangeChanged(positionStart, itemCount, payload);
        onChange();
        Log.e(TAG, "onItemRangeChanged: int positionStart, int itemCount, @Nullable Object payload");
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        onChange();
        Log.e(TAG, "onItemRangeInserted: ");
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        onChange();
        Log.e(TAG, "onItemRangeRemoved: int positionStart, int itemCount");

    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        onChange();
        Log.e(TAG, "onItemRangeMoved:int fromPosition, int toPosition, int itemCount ");
    }

    // Keeps a single empty placeholder item while the list is below maxSize
    public void onChange() {
        // addData and remove notify the adapter themselves and trigger this method again, but the
        // second pass finds nothing to change. For example, with maxSize 9 and 8 items, an empty
        // item is added and the count becomes 9. The next call sees neither fewer than 9 nor more
        // than 9 items, so it stops.
        if (mBaseQuickAdapter.getData().size() < maxSize) {
            if (!mBaseQuickAdapter.getData().contains("")) {
                mBaseQuickAdapter.addData(mBaseQuickAdapter.getData().size(), "");
            }
        }
        if (mBaseQuickAdapter.getData().size() > maxSize) {
            // contains and indexOf compare with equals, so the first empty-string item in the list
            // is the one removed.
            if (mBaseQuickAdapter.getData().contains("")) {
                mBaseQuickAdapter.remove(mBaseQuickAdapter.getData().indexOf(""));
            }
        }
    }
}
