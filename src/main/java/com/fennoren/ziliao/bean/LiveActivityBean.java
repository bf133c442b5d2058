/*
 * Serializable data holder for an activity ad entry, mostly string fields plus boxed timestamps,
 * with no methods.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

/***
 * app首页贴片广告
 */
public class LiveActivityBean implements Serializable {
    public String actId;
    public String actStatus;
    public String userName;
    public String actName;
    public String showType;
    public int actWay;
    public String isAlways;
    public String actUrl;
    public String isOnlyAppoint;//是否指定观看广告 0:不是 2:是
    public String remark;
    public String landingUrl;
    public String minAnchorLevel;//最小主播等级
    public String maxAnchorLevel;//最大主播等级
    /**
     * The four times are boxed Long, so they stay null when never set instead of defaulting to 0.
     */
    public Long startTime;
    public Long endTime;
    public Long createTime;
    public Long updateTime;
    public String sortId;
    public String appointCustomerIds;//特殊用户id（用逗号隔开）
    public String activityUrl;
    public boolean isChecked;
}
