/*
 * One shop evaluation: grade as a float, most details as strings, and updateTime as a nested
 * TimeBean rather than a number.
 */
package com.fennoren.ziliao.bean;

public class RecreationEvaluateBean {
    public String shopId;
    public String judgeId;
    public float judgeGrade;
    public String judgerCustomerId;
    public String judgePhoto;
    public String judgeLabel;
    public String description;
    public String judgeTime;
    public String picturePath;
    public String reply;
    public String judgerName;
    public String customerPhoto;
    public String nickName;
    public String createTime;
    public TimeBean updateTime;
}
