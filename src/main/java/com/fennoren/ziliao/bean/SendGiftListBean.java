/*
 * A page of gift records with a total. cnt counts all gifts, so it may exceed the size of the
 * list.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

/**
 * One page of the gifts given to a video and their total count.
 */
public class SendGiftListBean {
    private int cnt;
    private List<RewardListBean> list;

    public int getCnt() {
        return cnt;
    }

    public List<RewardListBean> getList() {
        return list;
    }
}
