/*
 * Plain holder for a post price and a trade id string.
 */
package com.fennoren.ziliao.bean;

public class AvExtendMessageBean {
    public String postPrice;//单价
    public String selfTradeId;//交易id
}
