/*
 * Response holder whose code, data, message and result are all plain strings.
 */
package com.fennoren.ziliao.bean;

public class PostNumBean {
    public String code;
    public String data;
    public String message;
    public String result;
}
