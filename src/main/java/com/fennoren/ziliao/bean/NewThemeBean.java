/*
 * Mutable holder for one theme: ids, cover images, text blocks and a list of posts, each reached
 * through a plain getter and setter pair with no validation or derived values. Numeric fields
 * default to zero and reference fields to null until a setter runs, so readers must handle a theme
 * whose text or list was never filled.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

public class NewThemeBean {
    private int themeId;
    /**
     * Kept as a long, unlike the int fields, so values beyond the int range fit; nothing in this
     * class interprets the unit.
     */
    private long updateTime;
    private int phoneType;
    private String themeCover;
    private int talentType;
    /**
     * Kept as a String while the other type-like fields are ints, so comparisons elsewhere need
     * equals rather than numeric checks.
     */
    private String sex;
    private String themeName;
    private String listCover;
    private int number;
    private String activityRules;
    private String detailDesc;
    private String briefDesc;
    /**
     * Held by reference: the setter stores and the getter returns the same list object, so changes
     * a caller makes to it show up in this bean.
     */
    private List<HomeFollowPostBean> actionLists;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public String getThemeCover() {
        return themeCover;
    }

    public void setThemeCover(String themeCover) {
        this.themeCover = themeCover;
    }

    public int getTalentType() {
        return talentType;
    }

    public void setTalentType(int talentType) {
        this.talentType = talentType;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getListCover() {
        return listCover;
    }

    public void setListCover(String listCover) {
        this.listCover = listCover;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getActivityRules() {
        return activityRules;
    }

    public void setActivityRules(String activityRules) {
        this.activityRules = activityRules;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public String getBriefDesc() {
        return briefDesc;
    }

    public void setBriefDesc(String briefDesc) {
        this.briefDesc = briefDesc;
    }

    public List<HomeFollowPostBean> getActionLists() {
        return actionLists;
    }

    /**
     * There is no null check, so passing null makes getActionLists return null.
     */
    public void setActionLists(List<HomeFollowPostBean> actionLists) {
        this.actionLists = actionLists;
    }
}
