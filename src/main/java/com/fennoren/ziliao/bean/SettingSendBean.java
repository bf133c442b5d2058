/*
 * Holds an int isChart and a String msg behind plain getters and setters, with no checks or
 * conversion.
 */
package com.fennoren.ziliao.bean;

/**
 * 富豪设置允许资讯和信息设置
 */
public class SettingSendBean {

    private int isChart;
    private String msg;

    public int getIsChart() {
        return isChart;
    }

    public void setIsChart(int isChart) {
        this.isChart = isChart;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
