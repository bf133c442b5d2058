/*
 * Holds one chat background image entry with its remote URL, an optional local file path, owner
 * and timestamp fields, and four download and selection flags. Each constructor starts the flags
 * at false unless the caller passes isDownload. Equality and hashing look only at the id, URL,
 * create time and update time, so two entries that match on those four count as equal even when
 * their flags differ.
 */
package com.fennoren.ziliao.bean;

import com.fennoren.ziliao.app.LaiXiApplication;

public class ChatBackgroundBean {
    public String backgroundId;
    public String userName;
    public String createTime;
    public String updateTime;
    public String backgroundUrl;
    public boolean isDownload;
    public boolean isChecked;
    public boolean isDownloading;
    public boolean isDownloadFailed;
    public String customerId;
    public String tokenCustomerId;
    public String nativePath;

    /**
     * Leaves userName, createTime and updateTime null, so two entries built this way compare by id
     * and URL alone.
     */
    public ChatBackgroundBean(String backgroundUrl, String backgroundId, String customerId, String nativePath) {
        this.backgroundUrl = backgroundUrl;
        this.backgroundId = backgroundId;
        this.customerId = customerId;
        // Copies the static value as it is at construction time; a later change to
        // LaiXiApplication.tokenCustomerId does not reach beans that already exist.
        this.tokenCustomerId = LaiXiApplication.tokenCustomerId;
        isDownload = false;
        isChecked = false;
        isDownloading = false;
        isDownloadFailed = false;
        this.nativePath = nativePath;
    }

    public ChatBackgroundBean(String backgroundUrl, String backgroundId, String userName, String createTime, String updateTime, String nativePath) {
        this.backgroundUrl = backgroundUrl;
        this.backgroundId = backgroundId;
        this.userName = userName;
        this.createTime = createTime;
        this.updateTime = updateTime;
        isDownload = false;
        isChecked = false;
        isDownloading = false;
        isDownloadFailed = false;
        this.nativePath = nativePath;
    }

    /**
     * Builds an entry from the URL alone. Id, times and nativePath stay null, so it equals another
     * bean only if that bean has the same URL and null id and times.
     */
    public ChatBackgroundBean(String backgroundUrl, boolean isDownload) {
        this.backgroundUrl = backgroundUrl;
        this.isDownload = isDownload;
        isChecked = false;
        isDownloading = false;
        isDownloadFailed = false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChatBackgroundBean that = (ChatBackgroundBean) o;

        // Each field check treats two nulls as equal and a null against a non-null as different.
        if (backgroundId != null ? !backgroundId.equals(that.backgroundId) : that.backgroundId != null)
            return false;
        if (backgroundUrl != null ? !backgroundUrl.equals(that.backgroundUrl)
                : that.backgroundUrl != null)
            return false;
        if (updateTime != null ? !updateTime.equals(that.updateTime) : that.updateTime != null)
            return false;

        return createTime != null ? createTime.equals(that.createTime) : that.createTime == null;

    }

    @Override
    public int hashCode() {
        // Every field mixed in here is one that equals compares, so equal beans always produce the
        // same hash; a null field contributes 0.
        int result = backgroundUrl != null ? backgroundUrl.hashCode() : 0;
        result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
        result = 31 * result + (updateTime != null ? updateTime.hashCode() : 0);
        result = 31 * result + (backgroundId != null ? backgroundId.hashCode() : 0);
        result = 31 * result + (updateTime != null ? updateTime.hashCode() : 0);
        return result;
    }
}
