/*
 * Read-only row of a live room's online list. Every field, including age, distance and
 * contribution amount, is a String, so formatting and any numeric sorting are up to the caller.
 */
package com.fennoren.ziliao.bean.zego;

/**
 * A user listed as online in a live room.
 */
public class OnlineStatusBean {
    private String customerId;
    private String nickName;
    private String photo;
    private String sex;
    private String age;
    private String dis;
    private String contributeAmt;

    public String getCustomerId() {
        return customerId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getDis() {
        return dis;
    }

    public String getContributeAmt() {
        return contributeAmt;
    }
}
