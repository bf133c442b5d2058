/*
 * Wraps one public show flag, given to its only constructor.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class HomeMineNoticeBean {
    public boolean isShow;


    public HomeMineNoticeBean(boolean isShow) {
        this.isShow = isShow;
    }
}
