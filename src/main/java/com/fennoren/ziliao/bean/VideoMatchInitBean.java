package com.fennoren.ziliao.bean;

/**
 *
 *  "VideoMatchInit": {
 "matchGrade": "1",						//匹配等级，1无线通过，2社交联机
 "matchCheckInterval": "0",
 "cert": "",
 "cnt": "0"
 },

 */
public class VideoMatchInitBean {

    /**
     * The sample lists 1 and 2 as the match grades. It is held as a string, while cnt is an int.
     */
    public String matchGrade;
    public String matchCheckInterval;
    public String cert;
    public int cnt;
}
