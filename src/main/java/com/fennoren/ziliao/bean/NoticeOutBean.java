/*
 * Wraps one notice text behind a getter and setter; it stays null until set.
 */
package com.fennoren.ziliao.bean;

public class NoticeOutBean {
    private String noticeContent;

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }
}
