/*
 * Read-only holder of one phone number string; it is null when absent.
 */
package com.fennoren.ziliao.bean;

/**
 * The mobile number bound to an account, as the server returns it.
 */
public class MobileBean {
    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
