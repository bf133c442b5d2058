/*
 * When a height has been set, replaces the parent's height spec with an AT_MOST cap, so ListView
 * measures its rows and stops at the cap. The value -1 means no cap and keeps the parent's spec.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that grows with its rows up to the height set by setListViewHeight (px), and scrolls
 * beyond it.
 */
public class MaxHeightListView extends ListView {

    private int listViewHeight = -1;

    public MaxHeightListView(Context context) {
        super(context);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (listViewHeight > -1) {
            // With a 600px cap, three 100px rows make a 300px list, while ten rows stop at 600px
            // and scroll.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
