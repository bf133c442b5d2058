/*
 * Pairs an encrypted phone number with the server's current time.
 */
package com.fennoren.ziliao.bean;

public class EncryptionBean {
    public String encript; //加密手机号
    public String datetime; //服务器当前时间

}
