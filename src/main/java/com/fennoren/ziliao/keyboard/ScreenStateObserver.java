/*
 * Reports screen-on, screen-off and unlock events to a ScreenStateCallback. start stores the
 * callback, registers a receiver for those three system broadcasts on the given context, and
 * immediately reports the current on or off state from PowerManager, so the caller does not wait
 * for the next change. stop unregisters the receiver. It must follow a start, because
 * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
 * registered.
 */
package com.fennoren.ziliao.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

public class ScreenStateObserver {

    public interface ScreenStateCallback {

        /**
         * 屏幕点亮
         */
        void onScreenOn();

        /**
         * 屏幕熄灭
         */
        void onScreenOff();

        /**
         * 用户点亮屏幕，解除了锁屏
         */
        void onUserPresent();
    }

    private ScreenStateCallback callback;

    private Context context;
    private String action = null;
    /**
     * One receiver instance is kept so that stop unregisters the same object that start
     * registered.
     */
    private final ScreenReceiver receiver;
    private IntentFilter intentFilter;

    public ScreenStateObserver(Context context) {
        this.context = context;
        receiver = new ScreenReceiver();
    }

    public void start(ScreenStateCallback callback) {
        this.callback = callback;
        //注册锁屏广播监听器
        registerScreenReceiver();
        notifyInitialScreenState();
    }

    private void notifyInitialScreenState() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The initial report is only on or off, never user-present. isScreenOn reflects whether
        // the device is interactive.
        if (Build.VERSION.SDK_INT >= 7) {
            boolean isScreenOn = pm.isScreenOn();
            if (isScreenOn) {
                if (callback != null) {
                    callback.onScreenOn();
                }
            } else {
                if (callback != null) {
                    callback.onScreenOff();
                }
            }
        }
    }


    private void registerScreenReceiver() {
        intentFilter = new IntentFilter();
        //屏幕亮屏广播
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        //屏幕灭屏广播
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        //屏幕解锁广播
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        //注册广播
        context.registerReceiver(receiver, intentFilter);
    }

    private void unregisterScreenReceiver() {
        context.unregisterReceiver(receiver);
    }

    class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // callback is stored by start before registration, so it is set by the time broadcasts
            // arrive, as long as start was given a non-null callback.
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                callback.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                callback.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                callback.onUserPresent();
            }
        }
    }

    /**
     * Unregistering twice, or without a prior start, throws IllegalArgumentException from Context.
     */
    public void stop() {
        context.unregisterReceiver(receiver);
    }
}
