/*
 * Holds six public string fields of flags, titles and contents, filled by direct assignment since
 * the class declares no constructor.
 */
package com.fennoren.ziliao.bean;

public class ZeGoLiveCheckBean {

    public String infoFlag;
    public String title;
    public String content;
    public String matchTitle;
    public String matchContent;
    public String liveFlag;
}
