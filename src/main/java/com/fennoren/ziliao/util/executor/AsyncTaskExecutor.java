/*
 * Lazily created shared executor that queues background tasks onto one fixed thread pool.
 */
package com.fennoren.ziliao.util.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's pool for background work (disk, database, downloads): up to four threads, idle ones
 * ending after a minute.
 */
public class AsyncTaskExecutor implements Executor {

    private static AsyncTaskExecutor instance;

    private final ThreadPoolExecutor pool;

    private AsyncTaskExecutor() {
        // Core and maximum size are both 4 and the queue is unbounded, so a fifth concurrent task
        // waits rather than adding a thread.
        pool = new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // This lets even the four core threads end after 60 idle seconds.
        pool.allowCoreThreadTimeOut(true);
    }

    public static synchronized AsyncTaskExecutor getInstance() {
        if (instance == null) {
            instance = new AsyncTaskExecutor();
        }
        return instance;
    }

    @Override
    public void execute(Runnable task) {
        pool.execute(task);
    }
}
