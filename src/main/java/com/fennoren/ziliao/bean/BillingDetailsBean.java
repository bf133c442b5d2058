/*
 * Serializable bill detail: a title and its list of label-value rows.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;
import java.util.List;

public class BillingDetailsBean implements Serializable {
    public String title;//标题
    public List<BillDetailItemBean> content; //集合
}
