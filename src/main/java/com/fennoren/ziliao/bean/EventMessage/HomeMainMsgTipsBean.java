/*
 * Wraps one public show flag, taken from its only constructor.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class HomeMainMsgTipsBean {
    public boolean isShow;

    public HomeMainMsgTipsBean(boolean isShow) {
        this.isShow = isShow;
    }
}
