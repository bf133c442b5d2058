/*
 * Push list item that can be made empty or filled by the eight-argument constructor.
 */
package com.fennoren.ziliao.bean;

public class PushInfoBean {
    public String posttitle;
    public String nickname;
    public String postid;
    public String posttime;
    public String photoUrl;
    public boolean isSelected;
    public int type;
    public int msgId;
    public String validMinute;

    public PushInfoBean() {

    }

    /**
     * Parameter order differs from field order: type comes before photoUrl and msgId after it, so
     * positional callers must follow this signature. isSelected is never set here and stays false.
     */
    public PushInfoBean(String posttitle, String nickname, String postid, String posttime, int type, String photoUrl, int msgId,String validMinute) {
        this.posttitle = posttitle;
        this.nickname = nickname;
        this.postid = postid;
        this.posttime = posttime;
        this.photoUrl = photoUrl;
        this.msgId = msgId;
        this.type = type;
        this.validMinute = validMinute;
    }
}
