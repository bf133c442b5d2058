/*
 * Holds one entry of an expandable menu: a title, an int resource value and a type string, all set
 * through the constructor and changeable through setters. The SHARE_ and ACTION_ constants each
 * hold a string equal to their own name and serve as values for the type field. Nothing here
 * checks that type is one of them.
 */
package com.fennoren.ziliao.bean;

/**
 * 显示扩展菜单的实体类
 */

public class ExpandMenuBean {
    public static final String SHARE_QQ = "SHARE_QQ";
    public static final String SHARE_WECHAT = "SHARE_WECHAT";
    public static final String SHARE_MOMENT = "SHARE_MOMENT";
    public static final String SHARE_QZONE = "SHARE_QZONE";
    public static final String SHARE_SINA = "SHARE_SINA";
    public static final String SHARE_FRIEND = "SHARE_FRIEND";

    public static final String ACTION_REPORT = "ACTION_REPORT";
    public static final String ACTION_DELTED = "ACTION_DELTED";
    public static final String ACTION_COPY = "ACTION_COPY";
    public static final String ACTION_SAVE_LOCAL = "ACTION_SAVE_LOCAL";
    public static final String ACTION_SETTING = "ACTION_SETTING";
    public static final String ACTION_UNINTERESTED = "ACTION_UNINTERESTED";

    private int res;
    private String title;
    private String type;

    /**
     * Argument order is title, res, type, not the field order, so positional callers must follow
     * it.
     */
    public ExpandMenuBean(String title, int res, String type) {
        this.title = title;
        this.res = res;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
