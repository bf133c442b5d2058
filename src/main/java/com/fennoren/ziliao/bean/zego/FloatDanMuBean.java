/*
 * Pairs a nickname with a customer id, both given to the constructor.
 */
package com.fennoren.ziliao.bean.zego;

public class FloatDanMuBean {
    public String nickName;
    public String customerId;

    public FloatDanMuBean(String nickName, String customerId) {
        this.nickName = nickName;
        this.customerId = customerId;
    }
}
