/*
 * Public-field holder of three strings, with money kept as text rather than a number.
 */
package com.fennoren.ziliao.bean;

public class SendMessageBean {

    public String textType;
    public String textContent;
    public String money;

}
