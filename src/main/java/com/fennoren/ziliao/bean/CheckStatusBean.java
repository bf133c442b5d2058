package com.fennoren.ziliao.bean;

/**
 * Review status prompt; hasAppeal holds "Y" or "N".
 */
public class CheckStatusBean {
    //message : 您的资料在审核中，如有问题请反馈！
    //title : 提示
    //hasAppeal : Y / N
    public String message;
    public String title;
    public String hasAppeal;
}
