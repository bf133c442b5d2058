/*
 * Pairs an isFullCnt string with a public list of SmallVideoBean items.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

/**
 * 短视频base
 */

public class SmallVideoBaseBean {

    public String isFullCnt;// 是否没有更多的数据
    public List<SmallVideoBean> list;// 短视频资源、

}
