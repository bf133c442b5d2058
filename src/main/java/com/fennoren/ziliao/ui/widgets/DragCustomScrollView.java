/*
 * A NestedScrollView that offers each touch event to a swappable DragHelper before normal dispatch
 * and scrolling.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fennoren.ziliao.util.drag.helper.DragHelper;

public class DragCustomScrollView extends NestedScrollView {
    public DragCustomScrollView(@NonNull Context context) {
        super(context);
    }

    public DragCustomScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DragCustomScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Defaults to a new helper so touch dispatch works before setDragHelper is called.
     */
    private DragHelper mDragHelper = new DragHelper();

    public void setDragHelper(DragHelper dragHelper) {
        this.mDragHelper = dragHelper;
    }

    public DragHelper getDragHelper() {
        return mDragHelper;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Short-circuit: if the helper returns true the event is consumed and super is skipped, so
        // children and scrolling never receive it.
        return mDragHelper.handleTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

}
