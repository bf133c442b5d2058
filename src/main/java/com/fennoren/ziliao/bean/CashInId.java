package com.fennoren.ziliao.bean;

/**
 * 提现
 */
public class CashInId {
    /**
     * Holds the single withdrawal order id.
     */
    public String cashInId;//提现订单id
}
