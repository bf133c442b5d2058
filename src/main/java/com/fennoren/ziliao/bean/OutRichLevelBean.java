/*
 * Level summary whose public fields also have getters and setters, so code may read them either
 * way; bigRich and levelIcon have no accessors and are reachable only as fields.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

public class OutRichLevelBean {
    public String amt;
    public String levelName;
    public String chatLevelName;
    public String bigRich;

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getChatLevelName() {
        return chatLevelName;
    }

    public void setChatLevelName(String chatLevelName) {
        this.chatLevelName = chatLevelName;
    }

    /**
     * Returns the stored list itself, so edits through it change this bean.
     */
    public List<RichLevelBean> getLeves() {
        return leves;
    }

    public void setLeves(List<RichLevelBean> leves) {
        this.leves = leves;
    }

    public List<RichLevelBean> leves;

    public String levelIcon;
}
