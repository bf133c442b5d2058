/*
 * Serializable set of same-city search filter values, every one a String, with no logic or
 * validation.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

/***
 * 搜同城筛选
 *
 *
 */

public class MatchFilterBean implements Serializable {
    //年龄
    public String sAge;
    public String eAge;
    public String ageVaule;
    //地区
    public String area;
    //星座
    public String constellation;
    //行业
    public String job;
    //搭子类型
    public String chatTheme;
    public String provinceName;
}
