package com.fennoren.ziliao.util.throttle;

import android.os.Message;

public class DelayedWorker implements Runnable {

    private volatile boolean scheduled = false;
    private volatile boolean pending = false;
    private volatile boolean immediate = false;
    // Whether a thread runs this worker; read and written only while holding this worker's lock.
    private boolean running = false;

    private UiHandler handler;
    private int delayMs;

    /**
     * Registers with the handler before any message can be sent.
     */
    public DelayedWorker(UiHandler handler) {
        handler.setWorker(this);
        this.handler = handler;
    }

    @Override
    public void run() {
        while (true) {

            // With nothing pending the thread ends; the next request asks for a new one.
            synchronized (this) {
                if (!pending) {
                    running = false;
                    return;
                }
            }

            pending = false;

            // While a message is pending delivery, new requests are consumed without sending
            // another one. The flag is read after the sleep, so the latest request decides it.
            if (!scheduled) {
                scheduled = true;
                try {
                    Thread.sleep(this.delayMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Message msg = handler.obtainMessage();
                msg.obj = immediate;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Returns true when no thread runs this worker, so the caller has to start one.
     */
    public synchronized boolean request(boolean pending, boolean immediate) {
        this.pending = pending;
        this.immediate = immediate;
        boolean start = !running;
        running = true;
        return start;
    }

    public void setScheduled(boolean scheduled) {
        this.scheduled = scheduled;
    }

    public void setDelayMs(int delayMs) {
        this.delayMs = delayMs;
    }
}
