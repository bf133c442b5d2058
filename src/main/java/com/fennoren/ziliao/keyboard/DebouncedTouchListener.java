/*
 * Calls onDebouncedClick on a finger lift only when more than 300 ms have passed since the last
 * accepted lift. It returns false, so the view still receives the touch.
 */
package com.fennoren.ziliao.keyboard;

import android.view.MotionEvent;
import android.view.View;

public abstract class DebouncedTouchListener implements View.OnTouchListener {
    private static final long DEBOUNCE_INTERVAL = 300; // 防抖时间间隔，单位毫秒

    private long lastClickTime = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;

        // Only accepted lifts update lastClickTime. The first lift always passes because
        // lastClickTime starts at 0.
        if (event.getAction() == MotionEvent.ACTION_UP && timeInterval > DEBOUNCE_INTERVAL) {
            onDebouncedClick();
            lastClickTime = currentTime;
        }

        return false;
    }

    public abstract void onDebouncedClick();
}
