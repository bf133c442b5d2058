/*
 * Holds the counts of all, private and liked posts together with the post list, behind plain
 * getters and setters that do no checking or copying.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

/**
 * 动态列表的bean
 */

public class ActionsBean {

    private int allActionCnt;// 全部动态数量
    private int privateActionCnt;//私密动态数量
    private int likedActionCnt;// 赞过的动态数量
    /**
     * The setter stores the given list reference as is, so later changes to that list show through
     * getActionList; it stays null until set.
     */
    private List<HomeFollowPostBean> actionList;//动态列表

    public List<HomeFollowPostBean> getActionList() {
        return actionList;
    }

    public void setActionList(List<HomeFollowPostBean> actionList) {
        this.actionList = actionList;
    }

    public int getAllActionCnt() {
        return allActionCnt;
    }

    public void setAllActionCnt(int allActionCnt) {
        this.allActionCnt = allActionCnt;
    }

    public int getLikedActionCnt() {
        return likedActionCnt;
    }

    public void setLikedActionCnt(int likedActionCnt) {
        this.likedActionCnt = likedActionCnt;
    }

    public int getPrivateActionCnt() {
        return privateActionCnt;
    }

    public void setPrivateActionCnt(int privateActionCnt) {
        this.privateActionCnt = privateActionCnt;
    }
}
