/*
 * Holds a topic section: an int type and a list of topic items. Each item carries its cover,
 * names, descriptions and counters, the posts shown under it in actionLists, and its own list of
 * child items in beans, so items can nest into a tree. Everything is reached through getters and
 * setters. The setters store the given list references as they are, so later changes to those
 * lists show through the bean.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;
import java.util.List;

public class HotTopicBean implements Serializable {

    private int type;
    /**
     * Stays null until setList is called, so callers iterating it must handle that case.
     */
    private List<ListBean> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        // Replaces the whole list reference; passing null clears the section's items.
        this.list = list;
    }

    public static class ListBean implements Serializable{

        private String listCover;
        /**
         * Same type as the enclosing item, so a tree of any depth fits, and serializing the bean
         * walks the whole tree recursively.
         */
        private List<ListBean> beans;
        /**
         * Per-item code, distinct from the section-level type of HotTopicBean.
         */
        private int itemType;
        private String activityRules;
        private String briefDesc;
        private int number;
        private int themeId;
        private String themeCover;
        private String themeName;
        private String sex;
        /**
         * Held as a long, whereas HomeFollowPostBean keeps updateTime as a string.
         */
        private long updateTime;
        private int phoneType;
        private int talentType;
        /**
         * The posts are HomeFollowPostBean objects, which are Serializable, so they travel with
         * the item when it is serialized.
         */
        private List<HomeFollowPostBean> actionLists;
        private String detailDesc;

        public String getDetailDesc() {
            return detailDesc;
        }

        public void setDetailDesc(String detailDesc) {
            this.detailDesc = detailDesc;
        }

        public String getActivityRules() {
            return activityRules;
        }

        public void setActivityRules(String activityRules) {
            this.activityRules = activityRules;
        }

        public String getListCover() {
            return listCover;
        }

        public void setListCover(String listCover) {
            this.listCover = listCover;
        }

        public List<ListBean> getBeans() {
            return beans;
        }

        public void setBeans(List<ListBean> beans) {
            // Keeps the caller's list itself, not a copy.
            this.beans = beans;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getBriefDesc() {
            return briefDesc;
        }

        public void setBriefDesc(String briefDesc) {
            this.briefDesc = briefDesc;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getThemeId() {
            return themeId;
        }

        public void setThemeId(int themeId) {
            this.themeId = themeId;
        }

        public String getThemeCover() {
            return themeCover;
        }

        public void setThemeCover(String themeCover) {
            this.themeCover = themeCover;
        }

        public String getThemeName() {
            return themeName;
        }

        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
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

        public int getTalentType() {
            return talentType;
        }

        public void setTalentType(int talentType) {
            this.talentType = talentType;
        }

        public List<HomeFollowPostBean> getActionLists() {
            return actionLists;
        }

        public void setActionLists(List<HomeFollowPostBean> actionLists) {
            this.actionLists = actionLists;
        }
    }
}
