/*
 * Serializable bundle of call details, filled in one step by a constructor that takes every field
 * positionally; the fields stay public and non-final, so they can still change after construction.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

public class NimAvChatExtendBean implements Serializable {
    public String nickName;
    public String photo;
    public String sex;
    public String type;
    public String imgLength;
    public double sumAccount;
    public String liveTitle;

    /*
   *  私聊主题
   * */
    public String chatTheme;
    /**
     * Declared here, but passed as the last constructor argument after tragetCert, so callers must
     * follow the signature order rather than the field order.
     */
    public String relation;
    /**
     * The only int field; it comes ninth in the constructor.
     */
    public int checkInterval;

    public String callKey;
    public String checkVideoFlag;
    public String tragetCert;

    public NimAvChatExtendBean(String nickName, String photo, String sex, String type, String imgLength, double sumAccount, String liveTitle, String chatTheme, int checkInterval,
                               String callKey, String checkVideoFlag, String tragetCert, String relation) {
        this.nickName = nickName;
        this.photo = photo;
        this.sex = sex;
        this.type = type;
        this.imgLength = imgLength;
        this.sumAccount = sumAccount;
        this.liveTitle = liveTitle;
        this.chatTheme = chatTheme;
        this.checkInterval = checkInterval;

        this.callKey = callKey;
        this.checkVideoFlag = checkVideoFlag;
        this.tragetCert = tragetCert;
        this.relation = relation;
    }
}
