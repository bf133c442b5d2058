/*
 * One key and value pair offered as a bill filter option.
 */
package com.fennoren.ziliao.bean;

public class BillFilterItemBean {
    public String key;
    public String value;
}
