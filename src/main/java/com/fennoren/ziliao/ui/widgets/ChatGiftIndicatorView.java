/*
 * Builds one small round view per page and recolours them as the page changes. initIndicator
 * rebuilds the row with the first dot lit, and playByStartPointToNext unlights one index and
 * lights another. setDot gives each dot a fresh oval drawable whose colours depend on the style
 * kept in mType. The style passed last applies to every later recolour, so dots painted earlier
 * keep their old colours until they are touched again.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of page dots under a paged panel: one dot per page, the current page's dot lit. Style 1 is
 * for dark panels (white dots), style 2 for light ones (dark dots).
 */
public class ChatGiftIndicatorView extends LinearLayout {

    private int mType = 1;

    public ChatGiftIndicatorView(Context context) {
        this(context, null);
    }

    public ChatGiftIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void initIndicator(int count, int type) {
        mType = type;
        removeAllViews();
        // The dots are 6dp with 3dp margins on each side, so neighbouring dots are 6dp apart; at
        // density 3 that is 18px dots spaced 18px apart.
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        int margin = Math.round(3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
            // Only index 0 starts lit; a count of 0 leaves the row empty.
            setDot(dot, i == 0);
        }
    }

    /**
     * Moves the lit dot from the page at start to the page at next.
     */
    public void playByStartPointToNext(int start, int next, int type) {
        mType = type;
        // Out-of-range indexes, such as -1, are skipped rather than throwing.
        if (start >= 0 && start < getChildCount()) {
            setDot(getChildAt(start), false);
        }
        if (next >= 0 && next < getChildCount()) {
            setDot(getChildAt(next), true);
        }
    }

    public void resetIndicator() {
        removeAllViews();
    }

    private void setDot(View dot, boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // Any type other than 2 falls back to the dark-panel colours.
        if (mType == 2) {
            drawable.setColor(selected ? 0xFF666666 : 0x33000000);
        } else {
            drawable.setColor(selected ? 0xFFFFFFFF : 0x66FFFFFF);
        }
        dot.setBackground(drawable);
    }
}
