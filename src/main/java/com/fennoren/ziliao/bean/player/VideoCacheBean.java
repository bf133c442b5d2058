/*
 * Mutable record of one cache entry. playCount and playTime give callers the use count and the
 * last use to rank entries, and fileSize lets them total the space used.
 */
package com.fennoren.ziliao.bean.player;

/**
 * A cached video file: cache key, path, size, how often and when it was last played.
 */
public class VideoCacheBean {
    private String key;
    private String videoPath;
    private long fileSize;
    private int playCount;
    /**
     * A plain long that reads 0 until set, so an entry that was never played sorts as the oldest.
     */
    private long playTime;

    public void setKey(String key) {
        this.key = key;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }
}
