/*
 * Read-only schedule data. All three values stay strings, so callers split weeks on commas and
 * parse the times themselves.
 */
package com.fennoren.ziliao.bean;

/**
 * When a user takes video calls: the week days (ids, comma-separated) and the daily start and end time.
 */
public class VideoOnlineNoticeBean {
    private String weeks;
    private String startTime;
    private String endTime;

    public String getWeeks() {
        return weeks;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
