package com.fennoren.ziliao.bean;

/**
 * 账目详情项
 */
public class BillDetailItemBean {
    /**
     * One label and value pair of a bill detail.
     */
    public String billLabel;//key
    public String billValue;//value
}
