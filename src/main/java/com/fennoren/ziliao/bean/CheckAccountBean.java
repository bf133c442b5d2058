/*
 * Holds a verifyMobileNum string and an isOfficial flag, each with a getter and setter; the flag
 * is false until setOfficial is called.
 */
package com.fennoren.ziliao.bean;

/**
 * @description 描述 是否为通讯录开启验证手机号
 */
public class CheckAccountBean {

    private String verifyMobileNum;

    public String getVerifyMobileNum() {
        return verifyMobileNum;
    }

    public void setVerifyMobileNum(String verifyMobileNum) {
        this.verifyMobileNum = verifyMobileNum;
    }

    public boolean isOfficial() {
        return isOfficial;
    }

    public void setOfficial(boolean official) {
        isOfficial = official;
    }

    private boolean isOfficial;
}
