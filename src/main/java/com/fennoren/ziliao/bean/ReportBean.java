/*
 * Public-field holder for one report entry: eight strings plus isSelected, a boolean that starts
 * false on every new instance.
 */
package com.fennoren.ziliao.bean;

/**
 * 我的举报
 */

public class ReportBean {

    public String isPassReport;
    public String handleType;
    public String postType;
    public String postTitle;
    public String msgId;
    public String auditTime;
    public String opCustomerId;
    public String auditResult;
    public boolean isSelected;

}
