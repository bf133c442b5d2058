/*
 * Read-only holder for a business serial number and a merchant id.
 */
package com.fennoren.ziliao.bean;

/**
 * 实名认证
 */
public class AuthRealNameBean {
    private String bizNo;//业务流水号
    private String merchantId;

    public String getBizNo() {
        return bizNo;
    }

    public String getMerchantId() {
        return merchantId;
    }
}
