/*
 * Public-field holder with no behaviour: shop name, address, shopTempId and businessItems as
 * strings, plus an int claimStatus.
 */
package com.fennoren.ziliao.bean;

/**
 * 消费-场所领取
 */
public class RecreationStoreBean {

    public String shopName;
    public String shopAddress;
    public String shopTempId;
    public int claimStatus;
    public String businessItems;


}
