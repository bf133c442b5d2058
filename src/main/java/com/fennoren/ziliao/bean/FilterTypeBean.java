/*
 * Plain holder of string fields for one dictionary item, its value, names and update time.
 */
package com.fennoren.ziliao.bean;

public class FilterTypeBean {
    public String dictType;
    public String item;
    public String itemName;
    public String value;
    public String valueName;
    public String pageName;
    public String isMaintain;
    public String updateTime;
}
