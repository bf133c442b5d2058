/*
 * Serializable settings holder: an int ifSet, level name, amount and chat level name strings, and
 * a list of FilterLimitBean pairs, each an int limitType with an int limitValue. Serializing the
 * outer object also writes its list, so the nested class must implement Serializable as well; a
 * non-serializable element would make writing the whole object fail.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 设置.富豪动态过滤条件
 */
public class SettingRichFilterBean implements Serializable, Cloneable {

    private int ifSet;
    private String levelName;
    private String amt;
    private String chatLevelName;
    /**
     * The getter and setter hand over the same List reference, so a change made through one side
     * is seen by the other; the field is null until set.
     */
    private List<FilterLimitBean> privileges;

    public int getIfSet() {
        return ifSet;
    }

    public void setIfSet(int ifSet) {
        this.ifSet = ifSet;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getChatLevelName() {
        return chatLevelName;
    }

    public void setChatLevelName(String chatLevelName) {
        this.chatLevelName = chatLevelName;
    }

    public List<FilterLimitBean> getPrivileges() {
        return privileges;
    }

    public void setPrivileges(List<FilterLimitBean> privileges) {
        this.privileges = privileges;
    }

    /**
     * Static nested, so an instance holds no reference to an outer object and serializes on its
     * own; it has only the two-argument constructor.
     */
    public static class FilterLimitBean implements Serializable {

        public FilterLimitBean(int limitType, int limitValue) {
            this.limitType = limitType;
            this.limitValue = limitValue;
        }

        private int limitType;
        private int limitValue;

        public int getLimitType() {
            return limitType;
        }

        public void setLimitType(int limitType) {
            this.limitType = limitType;
        }

        public int getLimitValue() {
            return limitValue;
        }

        public void setLimitValue(int limitValue) {
            this.limitValue = limitValue;
        }
    }
}
