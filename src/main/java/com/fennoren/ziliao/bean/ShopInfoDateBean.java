/*
 * Pairs a shopIdStr string with a public list of ShopInfoBean entries.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

/**
 * 场所信息
 */

public class ShopInfoDateBean {

    public String shopIdStr;
    public List<ShopInfoBean> list;

}
