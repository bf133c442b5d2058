/*
 * Delivers DelayedWorker's messages on the main thread and chooses the callback from the Boolean
 * in msg.obj.
 */
package com.fennoren.ziliao.util.throttle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UiHandler extends Handler {

    private ThrottleCallback callback;
    private DelayedWorker worker;

    public UiHandler(ThrottleCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean immediate = (boolean) msg.obj;

        if (immediate) {
            callback.onImmediate();
        } else {
            callback.onDeferred();
        }

        // Clearing the flag lets the worker schedule another delayed message on its next pending
        // request.
        worker.setScheduled(false);
    }

    public void setWorker(DelayedWorker worker) {
        this.worker = worker;
    }
}
