/*
 * Public fields only. Gson fills them by field name, so renaming any field breaks the mapping.
 */
package com.fennoren.ziliao.bean;

/**
 * The account data a QQ sign-in returns (Gson names as the share SDK gives them).
 */
public class QqLoginBean {
    public String openid;
    public String access_token;
    public String screen_name;
    public String profile_image_url;
}
