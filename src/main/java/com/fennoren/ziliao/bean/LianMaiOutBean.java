/*
 * Wraps a list of LinkMicBean entries behind a getter and setter; the list is null until it is
 * set.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

public class LianMaiOutBean {

    private List<LinkMicBean> dataList;

    public List<LinkMicBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<LinkMicBean> dataList) {
        this.dataList = dataList;
    }
}
