/*
 * Holds a single help text, delivered as HTML, for display.
 */
package com.fennoren.ziliao.bean;

public class HelperBean {

    /**
     * 帮助内容（HTML）
     */
    public String content;
}
