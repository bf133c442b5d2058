/*
 * Pairs one ranking page with the user's own rank, which is 0 when absent.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

/**
 * One page of the rich ranking and the user's own rank in it.
 */
public class RichOutBean {
    private int rank;
    private List<HomeRichRankBean> list;

    public int getRank() {
        return rank;
    }

    public List<HomeRichRankBean> getList() {
        return list;
    }
}
