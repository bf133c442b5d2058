package com.fennoren.ziliao.bean;

/**
 * Plain holder of theme data; the participant count is kept as a string.
 */
public class ActivityTopicBean {
    public String themeCover;//主题封面
    public String briefDesc;//主题简介
    public String themeName;//主题名称
    public String themeId;//主题Id
    public String number; //参加人数
}
