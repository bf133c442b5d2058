/*
 * Holds lastCashoutAmt as a string alongside the doubles actualAmt and serve_fee, all public and
 * set directly.
 */
package com.fennoren.ziliao.bean;

public class WxWithBean {

    public String lastCashoutAmt;
    public double actualAmt;
    public double serve_fee;
}
