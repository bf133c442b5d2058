package com.fennoren.ziliao.bean;

/**
 * 提现到支付宝
 */
public class AlipayBean {
    /**
     * Alipay withdrawal target; both values are plain strings.
     */
    public String account;//支付宝账号
    public String name;//支付宝姓名
}
