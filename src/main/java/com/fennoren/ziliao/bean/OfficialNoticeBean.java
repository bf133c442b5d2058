/*
 * Public-field official notice record; type and isRead are ints that default to zero when unset.
 */
package com.fennoren.ziliao.bean;

public class OfficialNoticeBean {
    public String mass_id;
    public String mass_subtitle;
    public String img_url;
    public String msg_url;
    public String title;
    public String time;
    public int type;
    public int isRead;
}
