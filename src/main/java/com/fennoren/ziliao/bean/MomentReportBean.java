/*
 * Pairs a report reason text with a checked state, both set by the constructor.
 */
package com.fennoren.ziliao.bean;

public class MomentReportBean {
    public String content;
    public boolean isChecked;

    public MomentReportBean(String content,boolean isChecked) {
        this.content = content;
        this.isChecked = isChecked;
    }
}
