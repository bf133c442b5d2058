/*
 * Prices and a trade id, all kept as unparsed strings.
 */
package com.fennoren.ziliao.bean;

public class PostPriceBean {
    public String postPrice;//发帖价格
    public String selfTradeId;
    public String voicePrice;
}
