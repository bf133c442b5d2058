/*
 * Bundles a list of reviews with a total amount and counts of high, middle and low ratings, all
 * set in one constructor.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

public class JudgeAllBean {
    public int amount;

    public JudgeAllBean(int amount, List<JudgeBean> judgementList, int high, int middle, int low) {
        this.amount = amount;
        JudgementList = judgementList;
        this.high = high;
        this.middle = middle;
        this.low = low;
    }

    public List<JudgeBean> JudgementList;
    public int high; //高分数量
    public int middle;//中评数量
    public int low;//差评数量
}
