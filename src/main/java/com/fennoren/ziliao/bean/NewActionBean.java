/*
 * Serializable holder of a HomeFollowPostBean list and an ncursor string, each with a public field
 * and a getter and setter pair.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;
import java.util.List;

public class NewActionBean implements Serializable {
    public List<HomeFollowPostBean> list;
    public String ncursor;

    public List<HomeFollowPostBean> getList() {
        return list;
    }

    public void setList(List<HomeFollowPostBean> list) {
        this.list = list;
    }

    public String getNcursor() {
        return ncursor;
    }

    public void setNcursor(String ncursor) {
        this.ncursor = ncursor;
    }
}
