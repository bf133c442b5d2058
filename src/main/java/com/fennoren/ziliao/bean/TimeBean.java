package com.fennoren.ziliao.bean;

/**
 * 获取当前时间
 */

public class TimeBean {

    /**
     * Every part is text; time holds the exact timestamp.
     */
    public String minutes;// 分钟
    public String month;// 月份
    public String seconds;// 秒钟
    public String year;// 年份
    public String hours;// 小时
    public String date;// 天
    public String timezoneOffset;// 和基准时间的差
    public String day;// 星期
    public String time;// 精确时间戳
}
