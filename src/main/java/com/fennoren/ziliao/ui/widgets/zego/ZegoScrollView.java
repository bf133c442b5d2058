/*
 * Scroll container that cannot be dragged by touch. It never intercepts touches meant for its
 * children.
 */
package com.fennoren.ziliao.ui.widgets.zego;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ZegoScrollView extends ScrollView {
    public ZegoScrollView(Context context) {
        this(context,null);
    }

    public ZegoScrollView(Context context, AttributeSet attrs) {
       this(context,attrs,0);
    }

    public ZegoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /*
    * 重写触摸事件，手指放上去我们让其不能滚动
    * */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false on ACTION_DOWN declines the gesture, so the rest of it never reaches
        // this view.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                return false;
            default:
                return super.onTouchEvent(ev);

        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

}
