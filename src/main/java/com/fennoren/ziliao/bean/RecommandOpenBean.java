/*
 * Single boolean switch, false until set.
 */
package com.fennoren.ziliao.bean;

public class RecommandOpenBean {
    public boolean onOff;
}
