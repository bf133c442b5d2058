/*
 * Holds a URL and an aspect value, both kept as strings.
 */
package com.fennoren.ziliao.bean;

/***
 * 美颜mvbean
 */

public class MvMatBean {

    public String url;
    //视频帧宽高比[0, 1]
    public String aspect;

}
