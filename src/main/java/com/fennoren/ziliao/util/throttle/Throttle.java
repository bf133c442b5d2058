/*
 * Rate-limits events: each trigger marks work pending on a DelayedWorker, which waits 300 ms and
 * then posts to its UiHandler. With a null task, trigger does nothing.
 */
package com.fennoren.ziliao.util.throttle;

public class Throttle {

    private static final int INTERVAL_MS = 300;
    /**
     * 执行的任务
     */
    private DelayedWorker task = null;

    /**
     * 任务执行线程
     */
    private Thread thread = null;

    /**
     * 上次任务触发时间
     */
    private long lastTriggerTime = 0;

    public Throttle(DelayedWorker task) {

        if (null == task) {
            return;
        }

        if (null == this.task) {
            task.setDelayMs(INTERVAL_MS);
            this.task = task;
        }
    }

    /**
     * 控制是否触发事件
     */
    public void trigger() {

        if (null == task) {
            return;
        }

        // The flag is true within 300 ms of the last recorded time. If the last time was 1000, a
        // trigger at 1200 gives true and keeps 1000; a trigger at 1400 gives false and records
        // 1400.
        boolean immediate = System.currentTimeMillis() - lastTriggerTime < INTERVAL_MS;
        if (!immediate) {
            lastTriggerTime = System.currentTimeMillis();
        }
        // The worker's thread ends once nothing is pending, so one is started whenever none runs.
        if (task.request(true, immediate)) {
            thread = new Thread(task);
            thread.start();
        }
    }
}
