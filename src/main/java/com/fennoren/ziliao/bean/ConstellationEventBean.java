/*
 * Event payload that carries the chosen constellation back so it can be shown again.
 */
package com.fennoren.ziliao.bean;

/**
 *@description 描述  用作新建活动时，选择完星座，回显当前星座
 */
public class ConstellationEventBean {
    public String constellation;

    public ConstellationEventBean (String constellation) {
        this.constellation = constellation;
    }
}
