/*
 * Holds two strings, isPay and rateOfManGain, both supplied by its only constructor; the fields
 * stay public and mutable.
 */
package com.fennoren.ziliao.bean;

/**
 * 返回用户金额收入
 */
public class SendImRemoteBean {

    public SendImRemoteBean(String isPay, String rateOfManGain) {
        this.isPay = isPay;
        this.rateOfManGain = rateOfManGain;
    }

    public String isPay;

    public String rateOfManGain;

}
