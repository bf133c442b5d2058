/*
 * Callback that receives a download percentage, the bytes read so far and the total size.
 */
package com.fennoren.ziliao.glide.progress;

public interface ProgressListener {
    /**
     * 进度回调
     */
    void onProgress(int progress, long downloadSize, long totalSize);
}
