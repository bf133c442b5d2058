/*
 * Holds one photo URL and two boolean flags, both false by default.
 */
package com.fennoren.ziliao.bean;

/**
 * 动态--照片
 */

public class MomentPicBean {
    public boolean isChecked;
    public boolean isIllegal;
    public String url;
}
