/*
 * DownloadRunnable calls these on a pool thread: the total once when maxLength is 0, percent
 * progress per chunk, then success, failure or pause.
 */
package com.fennoren.ziliao.ui.widgets.zego.inter;

import java.io.File;

public interface BreakDownloadListener {
    void getTotalBytes(long total);

    /**
     * 下载中
     */
    void onDownloading(long pro, long total);

    /**
     * 下载成功
     */
    void onDownloadSuccess(File file);

    /**
     * 下载失败
     */
    void onDownloadFailed(int code, Exception exception);

    /***
     * 中断下载
     */
    void onPause();
}
