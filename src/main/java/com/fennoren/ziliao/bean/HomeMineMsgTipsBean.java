/*
 * Carries one flag saying whether the profile message tip should be shown.
 */
package com.fennoren.ziliao.bean;

/**
 * 首页个人中心消息提示标签
 */
public class HomeMineMsgTipsBean {

    public boolean isShow;

    public HomeMineMsgTipsBean(boolean isShow) {
        this.isShow = isShow;
    }
}
