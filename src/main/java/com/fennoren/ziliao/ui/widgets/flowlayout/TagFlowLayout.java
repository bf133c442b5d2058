/*
 * setAdapter registers this layout as the adapter's listener and calls changeAdapter, which drops
 * every child and adds one view per item in adapter order, so a child's index always equals its
 * item position. Selection is held in mSelectedView, seeded from the adapter's preselected
 * positions on every rebuild, and toggle keeps each view's selected state in line with it. A data
 * change clears the user's selections before rebuilding.
 */
package com.fennoren.ziliao.ui.widgets.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout whose children are the tags of a TagAdapter. Selected tags are in the selected
 * state (their background can show it). With setMaxSelectCount the user can tap tags on and
 * off: 1 picks one tag, more allows that many, -1 any number; without it taps do not select.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    /**
     * 0 leaves tags unclickable; it is read when views are built, so setMaxSelectCount must come
     * before setAdapter to take effect.
     */
    private int mSelectedMax = 0;
    private final Set<Integer> mSelectedView = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the layout's selection through it.
        return new HashSet<>(mSelectedView);
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        Set<Integer> preChecked = mTagAdapter.getPreCheckedList();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            addView(tagView);
            if (preChecked.contains(i)) {
                mSelectedView.add(i);
            }
            tagView.setSelected(mSelectedView.contains(i));
            final int position = i;
            // Click listeners are attached only when selection is enabled.
            if (mSelectedMax != 0) {
                tagView.setOnClickListener(v -> toggle(position));
            }
        }
    }

    private void toggle(int position) {
        if (mSelectedView.contains(position)) {
            mSelectedView.remove(position);
            // getChildAt(position) relies on the child order that changeAdapter set up.
            getChildAt(position).setSelected(false);
            return;
        }
        // Single choice: selecting a new tag deselects the old one first.
        if (mSelectedMax == 1) {
            for (Integer selected : mSelectedView) {
                getChildAt(selected).setSelected(false);
            }
            mSelectedView.clear();
        } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
            return;
        }
        mSelectedView.add(position);
        getChildAt(position).setSelected(true);
    }

    @Override
    public void onChanged() {
        mSelectedView.clear();
        changeAdapter();
    }
}
