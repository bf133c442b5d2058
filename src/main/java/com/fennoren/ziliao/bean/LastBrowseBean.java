/*
 * Holds a recently browsed user's profile and live-stream details: cover, last live type and time,
 * live and certification status, gains, level and star values. Fields are private and exposed only
 * through getters, with no setters or constructor parameters, so the shown code can only read
 * them.
 */
package com.fennoren.ziliao.bean;

/**
 * 最近浏览
 */
public class LastBrowseBean {

    private String customerId;
    private String nickName;
    private String photo;
    private String sex;
    private String age;
    private String job;
    private String registerDate;
    private String liveCover;
    private String lastLiveType;
    /**
     * A long, unlike createTime and updateTime, which are strings.
     */
    private long lastLiveTime;
    /**
     * Int status code, while liveCaStatus beside it is a string.
     */
    private int liveStatus;
    private String liveCaStatus;
    private String liveCertTime;
    private String gainsAmt;
    private String anchorLevel;
    /**
     * Star values and rank are strings, so compare or sum them only after parsing.
     */
    private String diffStarValue;
    private String starValue;
    private String starValueRank;
    private String createTime;
    private String updateTime;

    public String getCustomerId() { return customerId;}

    public String getNickName() { return nickName;}

    public String getPhoto() { return photo;}

    public String getSex() { return sex;}

    public String getAge() { return age;}

    public String getJob() { return job;}

    public String getRegisterDate() { return registerDate;}

    public String getLiveCover() { return liveCover;}

    public String getLastLiveType() { return lastLiveType;}

    public long getLastLiveTime() { return lastLiveTime;}

    public int getLiveStatus() { return liveStatus;}

    public String getLiveCaStatus() { return liveCaStatus;}

    public String getLiveCertTime() { return liveCertTime;}

    public String getGainsAmt() { return gainsAmt;}

    public String getAnchorLevel() { return anchorLevel;}

    public String getDiffStarValue() { return diffStarValue;}

    public String getStarValue() { return starValue;}

    public String getStarValueRank() { return starValueRank;}

    public String getCreateTime() { return createTime;}

    public String getUpdateTime() { return updateTime;}
}
