/*
 * Public-field push payload: prompt text, custom content, type and two customer ids, with no
 * methods.
 */
package com.fennoren.ziliao.bean;

public class NimPushBean {
  /**推送文本提示内容*/
  public String remark;
  /**自定义内容*/
  public String content;
  public String specifier;
  public String type;

  public String goddessCustomerId;
  public String targetCustomerId;
  public String noticeContent;
}
