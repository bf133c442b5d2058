/*
 * A RecyclerView that tells an optional listener when a touch gesture begins and when it ends or
 * is cancelled, then dispatches every event normally. The hook sits in dispatchTouchEvent, so the
 * listener hears the gesture even when a child item or scrolling consumes it.
 */
package com.fennoren.ziliao.ui.widgets.zego;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import io.reactivex.disposables.Disposable;

/**
 * 混响切换ListView
 */
public class ReverberationRecyclerView extends RecyclerView {
    public ReverberationRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ReverberationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReverberationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Disposable timerDisposable;
    private OnTouchReverberation touchListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is compared unmasked, so secondary-pointer down and up events fall to the
        // default branch and trigger no callback.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (null != touchListener) {
                    touchListener.onTouch(true);
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (null != touchListener) {
                    touchListener.onTouch(false);
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Passing null turns the callbacks off, since each one is null-checked.
     */
    public void setTouchListener(ReverberationRecyclerView.OnTouchReverberation touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * isTouched is true on ACTION_DOWN and false on ACTION_UP or ACTION_CANCEL.
     */
    public interface OnTouchReverberation {
        void onTouch(boolean isTouched);
    }
}
