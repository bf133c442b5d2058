/*
 * Builds a horizontal radio group of tabs from a string array, each tab being a BadgeRadioButton
 * inflated from a layout. setTabs clears the group and adds one button per title through addTab,
 * which hands out ids from a counter. Selection changes reach callers through
 * OnItemCheckedListener by way of an internal listener registered on the superclass, which also
 * reports each change to the Sensors Data tracker. showBadge must be called before tabs are added,
 * because each button copies the flag when it is created.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SegmentView extends RadioGroup {
    /**
     * Anti-aliased white paint whose stroke width is 1.2dp converted to pixels in the constructor.
     */
    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Next id for a new button; setTabs never resets it, so setTabs with three titles and then
     * with two gives the second set ids 3 and 4.
     */
    int ids = 0;
    /**
     * Cached child count, refreshed in addTab before the new view is added and again in
     * dispatchDraw.
     */
    int childCount = 0;
    int linePadding = 0;
    int lastSelectedPos = 0;
    boolean isShowBadge = false;

    private OnItemCheckedListener mCheckedListener;

    public SegmentView(Context context) {
        this(context, null);
    }

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mPaint.setColor(Color.WHITE);
        final float lineWidth = ScreenUtils2.dp2px(getContext(), 1.2f);
        mPaint.setStrokeWidth(lineWidth);
        // Registered through super because the public setOnCheckedChangeListener below does
        // nothing.
        setupOnItemClickListener();
    }

    /**
     * 是否显示角标
     * @param showBadge
     */
    public void showBadge(boolean showBadge) {
        // Only addTab reads this flag, so buttons that already exist keep their old badge setting.
        isShowBadge = showBadge;
    }

    private void setupOnItemClickListener() {
        // call the super, because we override the method
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mCheckedListener != null) {
                    // checkedId is an id assigned in addTab, so the lookup finds one of this
                    // group's buttons.
                    RadioButton radioButton = (RadioButton) findViewById(checkedId);
                    mCheckedListener.onCheck(radioButton, checkedId, radioButton.getText().toString());
                }
                // Tracking runs whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    /**
     * Each title gets its array position as index; an empty array leaves the group with no
     * buttons.
     */
    public void setTabs(String[] tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.length; i++) {
            addTab(tabs[i], i);
        }
    }

    public BadgeRadioButton getRadioButton(int index) {
        // Valid indices run from 0 to getChildCount() - 1, and anything else throws with the
        // largest index in the message.
        if (0 <= index && index < getChildCount()) {
            return (BadgeRadioButton) getChildAt(index);
        } else {
            throw new RuntimeException("从" + this.getClass().getSimpleName() + "获取子视图越界啦! 最大index为 " + (getChildCount() - 1));
        }
    }

    /**
     * Checking a button fires the internal change listener, which forwards it to
     * OnItemCheckedListener; a negative index returns without changing anything.
     */
    public void selectItemIndex(int index) {
        if (index < 0 || index > childCount) {
            return;
        }
        ((RadioButton) getChildAt(index)).setChecked(true);
    }

    public void addTab(String tag, int index) {
        // Read before addView, so this is the number of buttons that existed before this one.
        childCount = getChildCount();
        // Inflated without attaching so that the addView below adds it; the layout root must be a
        // BadgeRadioButton or this cast throws.
        BadgeRadioButton radioButton = (BadgeRadioButton) LayoutInflater.from(getContext())
                .inflate(R.layout.titlebar_radio_button_item, this, false);
        radioButton.setId(ids++);
        radioButton.setText(tag);
        radioButton.setShowBadge(isShowBadge);

        if (index == 0) {
        } else if (index == childCount - 1) {
        } else {
        }
        addView(radioButton);
    }

    private void drawSeparateLines(Canvas canvas) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With no children, only the superclass drawing happens.
        childCount = getChildCount();//内部子视图数量
        if (childCount == 0) {
            return;
        }
        drawSeparateLines(canvas);
    }


    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        mCheckedListener = listener;
    }

    /**
     * Ignores its argument, so callers cannot replace the internal listener;
     * setOnItemCheckedListener is the way to receive changes.
     */
    @Deprecated
    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    }

    /**
     * Receives the checked button, its id and its text as a String.
     */
    public interface OnItemCheckedListener {
        public void onCheck(RadioButton radioButton, int checkedId, String title);
    }

}
