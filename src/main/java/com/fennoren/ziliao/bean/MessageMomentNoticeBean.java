package com.fennoren.ziliao.bean;

/**
 * Describe: 动态公告消息<br/>
 * <p>
 */
public class MessageMomentNoticeBean {
}
