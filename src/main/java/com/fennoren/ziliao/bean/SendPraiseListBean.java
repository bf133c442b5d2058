/*
 * A page of like records. cnt is the overall total, so it can be larger than the list holds.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

/**
 * One page of the likes a moment got and their total count.
 */
public class SendPraiseListBean {
    private int cnt;
    private List<MomentGiftBean> list;

    public int getCnt() {
        return cnt;
    }

    public List<MomentGiftBean> getList() {
        return list;
    }
}
