/*
 * Carries one password result flag; the no-argument constructor leaves it false, and setPwdResult
 * can change it afterwards.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class PayPwdEventMessage {

    private boolean pwdResult;

    public PayPwdEventMessage(boolean pwdResult) {
        this.pwdResult = pwdResult;
    }

    public PayPwdEventMessage() {
    }

    public boolean isPwdResult() {
        return pwdResult;
    }

    public void setPwdResult(boolean pwdResult) {
        this.pwdResult = pwdResult;
    }
}
