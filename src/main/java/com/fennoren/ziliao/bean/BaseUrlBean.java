/*
 * Generic response wrapper: success flag, code, message and a typed data payload.
 */
package com.fennoren.ziliao.bean;

/**
 * 返回结果基类
 */
public class BaseUrlBean<T> {

    public boolean result;
    public int code;
    public String message;
    public T data;
}
