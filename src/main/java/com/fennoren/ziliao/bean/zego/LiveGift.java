/*
 * Wraps a single public list of GiftBean entries.
 */
package com.fennoren.ziliao.bean.zego;

import com.fennoren.ziliao.bean.GiftBean;

import java.util.List;

/**
 * Describe:礼物数据实体类
 */
public class LiveGift {
    public List<GiftBean> liveGifts;
}
