/*
 * A RecyclerView that keeps its parent from intercepting touches and reports the vertical drag
 * distance since the press to an optional listener. It can also cap its measured height.
 */
package com.fennoren.ziliao.ui.widgets.zego;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ZeGoLiveChatRecyclerView extends RecyclerView {

    private int mRecyclerViewHeight = -1;

    public void setRecyclerViewHeight(int height) {
        mRecyclerViewHeight = height;
    }

    public ZeGoLiveChatRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
    }

    private int lastY;
    private OnTouchScrollListener mOnTouchScrollListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);//屏蔽父类无法滑动的方法
        // Raw Y: the reported distance is the vertical drag of the list.
        int Y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = Y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The distance is measured from the press point, not the previous move. For
                // example, a press at y 800 followed by moves to 750 and then 820 reports 50 and
                // then 20. Math.abs drops the direction.
                int move = lastY - Y;
                if (mOnTouchScrollListener != null) {
                    mOnTouchScrollListener.scrollY(Math.abs(move));
                }
                break;
        }
        // Events still reach RecyclerView, so normal scrolling continues alongside the reports.
        return super.dispatchTouchEvent(ev);
    }


    public void setOnTouchScrollListener(OnTouchScrollListener onTouchListener) {
        this.mOnTouchScrollListener = onTouchListener;
    }

    /**
     * The field starts at -1, so until a height is set the parent's spec is used unchanged, as for
     * any negative value.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = heightSpec;
        if (mRecyclerViewHeight > -1) {
            // AT_MOST makes the value a cap, not a fixed size. With a cap of 600, a list with 900
            // px of content measures 600, while one with 300 px stays 300.
            height = MeasureSpec.makeMeasureSpec(mRecyclerViewHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, height);
    }

    public interface OnTouchScrollListener {
        /**
         * Receives a pixel distance that is never negative.
         */
        void scrollY(int y);
    }

}
