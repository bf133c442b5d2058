/*
 * Holds a shortKey and a contentValue string, both set by its only constructor.
 */
package com.fennoren.ziliao.bean;

/**
 * 筛选列表打招呼，确认发送封装的实体类
 */
public class ShortBean {
    public String shortKey;
    public String contentValue;

    public ShortBean(String shortKey, String contentValue) {
        this.shortKey = shortKey;
        this.contentValue = contentValue;
    }
}
