/*
 * GridView variant that lays out every row at full height and ignores touches on empty space, for
 * use inside another scrolling container.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fennoren.ziliao.lib.gallerypick.utils.LogUtils;

public class InnerGridView extends GridView {
    public InnerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerGridView(Context context) {
        super(context);
    }

    public InnerGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold; with AT_MOST the grid
        // measures all its rows instead of a scrollable window.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isEnabled()) {
            // A disabled grid still consumes the touch when it is clickable, matching View's own
            // handling.
            return isClickable() || isLongClickable();
        } else if (pointToPosition((int) motionEvent.getX(),
                (int) motionEvent.getY()) == AdapterView.INVALID_POSITION) {
            LogUtils.e("");
            // Returning false for a touch on a gap between or after items leaves the event
            // unconsumed, so the parent can handle it.
            return false;
        } else {
            return super.onTouchEvent(motionEvent);
        }
    }
}
