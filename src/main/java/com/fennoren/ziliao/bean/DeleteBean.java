/*
 * Holds the total comment count, which has a getter but no setter here.
 */
package com.fennoren.ziliao.bean;

public class DeleteBean {
    private int totalCommentCnt;

    public int getTotalCommentCnt() {
        return totalCommentCnt;
    }
}
