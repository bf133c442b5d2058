/*
 * Carries a logout flag, a money string and either a pay flag or an order id, depending on the
 * constructor. The constructor taking a boolean third argument sets iswbPay and leaves orderId
 * null; the one taking a String sets orderId and leaves iswbPay false. The empty and one-flag
 * constructors leave money null, and every field has a setter.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class OnLiveEventMessage {
    private String money;
    private boolean logout;
    private String orderId;

    private boolean iswbPay;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public OnLiveEventMessage(boolean logout, String money, boolean iswbPay) {
        this.logout = logout;
        this.money = money;
        this.iswbPay = iswbPay;
    }

    public boolean iswbPay() {
        return iswbPay;
    }

    public void setIswbPay(boolean iswbPay) {
        this.iswbPay = iswbPay;
    }

    public OnLiveEventMessage(boolean logout, String money,String orderId) {
        this.logout = logout;
        this.money = money;
        this.orderId = orderId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isLogout() {
        return logout;
    }

    public void setLogout(boolean logout) {
        this.logout = logout;
    }

    public OnLiveEventMessage() {
    }

    public OnLiveEventMessage(boolean logout) {
        this.logout = logout;
    }
}
