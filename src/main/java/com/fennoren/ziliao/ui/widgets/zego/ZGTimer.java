/*
 * A repeating Handler timer. start posts a message at once, and each handled message calls
 * onFinish and then reposts itself after the interval. cancel sets a flag and removes queued
 * messages. The Handler binds to the looper of the thread that constructs the timer.
 */
package com.fennoren.ziliao.ui.widgets.zego;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

public abstract class ZGTimer {

    private final long mCountdownInterval;
    private boolean mCancelled = false;

    public ZGTimer(long countDownInterval) {
        mCountdownInterval = countDownInterval;
    }

    public abstract void onFinish();

    public final synchronized void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    public final synchronized ZGTimer start() {
        mCancelled = false;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Locking on the timer makes the flag check and repost atomic with cancel, so no new
            // message follows a cancel.
            synchronized (ZGTimer.this) {
                if (mCancelled) {
                    return;
                }
                onFinish();
                sendMessageDelayed(obtainMessage(MSG), mCountdownInterval);
            }

        }
    };

    private static final int MSG = 1;
}
