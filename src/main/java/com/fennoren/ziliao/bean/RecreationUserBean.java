/*
 * Public-field holder whose nine fields are all strings, flags such as isGift and isCertified
 * included, so callers compare text rather than booleans.
 */
package com.fennoren.ziliao.bean;

/**
 * 消费-用户领取
 */
public class RecreationUserBean {

    public String mobile;
    public String token;
    public String registerDate;
    public String shopStatus;
    public String shopId;
    public String code;
    public String isGift;
    public String isCertified;
    public String inviteStatus;

}
