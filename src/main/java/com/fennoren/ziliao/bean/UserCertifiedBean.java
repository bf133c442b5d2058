/*
 * Plain holder for five string values describing a user's certification state.
 */
package com.fennoren.ziliao.bean;

public class UserCertifiedBean {
    public String cerMessage;//认证消息说明
    public String isCertified;
    public String todayIsFull;
    public String videoAuditFlag;
    public String videoUploadFlag;
}
