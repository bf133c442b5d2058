/*
 * Keeps one shared registry of URL download tasks and runs them on a fixed pool of three threads.
 * start registers and submits a task only when no tracked task has the same URL. stop and destroy
 * raise each matching task's cancel flag and pull it from the pool queue if it has not started
 * yet. Tasks remove themselves through recycle when they finish or fail, so the deque holds both
 * running and still-queued tasks, and the synchronized methods guard it against the pool threads
 * that call recycle.
 */
package com.fennoren.ziliao.ui.widgets.zego.download;

import android.util.Log;

import com.fennoren.ziliao.ui.widgets.zego.inter.BreakDownloadListener;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built manager to
     * other threads.
     */
    private static volatile DownloadManager instance;
    private static final String TAG = DownloadManager.class.getSimpleName();
    private ThreadPoolExecutor pool;
    /**
     * Tasks from start that have not yet been recycled, stopped or cleared; start keeps at most
     * one per URL.
     */
    private final Deque<DownloadRunnable> runningTasks = new ArrayDeque<>();

    /**
     * 单例设置线程池
     */
    private DownloadManager() {
        // Three core and three maximum threads over an unbounded queue, so a fourth start waits
        // for a free thread; the discard policy only applies if the pool rejects a task, which an
        // unbounded queue does not cause while the pool is running.
        pool = new ThreadPoolExecutor(3,
                3, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(),new ThreadPoolExecutor.DiscardPolicy());
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置下载监听
     */
    public synchronized void setDownloadListener(String url, BreakDownloadListener listener) {
        for (DownloadRunnable runningTask : runningTasks) {
            if (url.equals(runningTask.getUrl())) {
                Log.e(TAG, "setDownloadListener: "+ url);
                runningTask.setDownloadListener(listener);
            }
        }
    }

    /**
     * 查询任务
     */
    public boolean isTask(String url) {
        // Every method that touches the deque locks on the manager.
        synchronized (this){
            for (DownloadRunnable runningTask : runningTasks) {
                if (url.equals(runningTask.getUrl())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 开始任务
     */
    public synchronized void start(File file, long maxLength, String url, BreakDownloadListener listener) {
        Log.e(TAG, " url: " + url);
        // A repeated start for a URL that is already tracked is ignored, including its listener;
        // setDownloadListener reattaches a listener instead.
        int downloadCount = 0;
        for (DownloadRunnable runningTask : runningTasks) {
            if (runningTask.getUrl().equals(url)) {
                Log.e(TAG, "runningTask - url: " + runningTask.getUrl());
                downloadCount++;
            }
        }
        Log.e(TAG, "start: downloadCount:" + downloadCount);
        if (downloadCount == 0) {
            DownloadRunnable task = new DownloadRunnable(file, maxLength, url, listener);
            runningTasks.add(task);
            pool.execute(task);
        }
        Log.e(TAG, "start: runningTasks.size:" + runningTasks.size());
    }

    /**
     * 暂停任务
     */
    public synchronized void stop(String url) {
        Log.e(TAG, "stop: url:" + url);
        for (DownloadRunnable runningTask : runningTasks) {
            if (runningTask.getUrl().equals(url)) {
                // cancelDownload only raises a flag that a running task checks after each chunk,
                // while pool.remove drops a task still waiting in the queue so it never starts;
                // the break is needed because the deque was just modified.
                runningTask.cancelDownload();
                pool.remove(runningTask);
                runningTasks.remove(runningTask);
                Log.e(TAG, "runningTasks: size:" + runningTasks.size());
                break;
            }
        }
    }

    /**
     * 结束任务
     */
    public synchronized void destroy() {
        //停止所有线程池中的任务
        for (DownloadRunnable runningTask : runningTasks) {
            // The same cancel-and-dequeue step as stop, applied to every task, with the deque
            // cleared once after the loop rather than modified during it.
            runningTask.cancelDownload();
            pool.remove(runningTask);
        }
        runningTasks.clear();
        Log.e(TAG, "destroy: 剩下任务数量：" + runningTasks.size());
    }

    /***
     * 移除任务
     */
    public synchronized void recycle(DownloadRunnable task) {
        // Removes this exact object; nothing happens if stop or destroy already removed it.
        runningTasks.remove(task);
        Log.e(TAG, "任务下载完成，移除任务task: 剩下任务数量：" + runningTasks.size());
    }

    /***
     * 当前下载任务数量
     */
    public int getDownloadTask() {
        return runningTasks.size();
    }
}
