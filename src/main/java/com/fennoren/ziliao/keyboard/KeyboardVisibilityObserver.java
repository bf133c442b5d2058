/*
 * Detects the soft keyboard showing and hiding by measuring the visible display height of an
 * Activity's window on each global layout pass. Only changes larger than 200 px are reported.
 * Callers use observe, which creates the observer and attaches the listener, because setListener
 * is private. The first layout pass only records a baseline height, and each reported change moves
 * the baseline to the new height.
 */
package com.fennoren.ziliao.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityObserver {

    private int lastHeight;
    private View decorView;
    private KeyboardListener listener;

    public KeyboardVisibilityObserver(Activity activity) {
        this.decorView = activity.getWindow().getDecorView();
        this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int newHeight = r.height();
                // 0 means no baseline has been recorded yet, so the first measurement is stored
                // without reporting anything.
                if (lastHeight == 0) {
                    lastHeight = newHeight;
                    return;
                }
                if (lastHeight == newHeight) {
                    return;
                }
                // Changes of 200 px or less are ignored and leave lastHeight unchanged, so small
                // shifts add up. Example: 1800 then 1700 is ignored, and a later 1500 is compared
                // with 1800, which reports 300.
                if (lastHeight - newHeight > 200) {//软键盘应该弹出
                    if (listener != null) {
                        // The value passed is the shrink in pixels. Example: a height going from
                        // 1920 to 1100 reports 820.
                        listener.onKeyboardShown(lastHeight - newHeight);
                    }
                    lastHeight = newHeight;
                } else if (newHeight - lastHeight > 200) {//软键盘应该隐藏
                    if (listener != null) {
                        listener.onKeyboardHidden(newHeight - lastHeight);
                    }
                    lastHeight = newHeight;
                }

            }
        });
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardShown(int height);//弹起

        void onKeyboardHidden(int height);//隐藏

    }

    public static void observe(Activity activity, KeyboardListener listener){
        KeyboardVisibilityObserver observer=new KeyboardVisibilityObserver(activity);
        observer.setListener(listener);
    }
}
