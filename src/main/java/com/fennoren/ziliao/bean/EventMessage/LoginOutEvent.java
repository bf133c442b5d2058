/*
 * Has only the default constructor, so all four fields start null.
 */
package com.fennoren.ziliao.bean.EventMessage;

/**
 * usage:退出事件
 */
public class LoginOutEvent {

    public String customerId;
    public String content;
    public String title;
    public String url;
}
