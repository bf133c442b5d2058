/*
 * Public fields filled by Gson by name. unionid is the only field beyond the QQ bean's set.
 */
package com.fennoren.ziliao.bean;

/**
 * The account data a WeChat sign-in returns (Gson names as the share SDK gives them).
 */
public class WxLoginBean {
    public String openid;
    public String unionid;
    public String access_token;
    public String screen_name;
    public String profile_image_url;
}
