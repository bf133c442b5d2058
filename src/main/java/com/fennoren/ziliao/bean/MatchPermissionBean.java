/*
 * Holds a single title string, supplied by its only constructor.
 */
package com.fennoren.ziliao.bean;

/***
 * 搜同城权限
 *
 */

public class MatchPermissionBean {

    public MatchPermissionBean(String title) {
        this.title = title;
    }

    public String title;
}
