/*
 * Public-field holder of a shop name, id and logo, plus an int showFlag.
 */
package com.fennoren.ziliao.bean;

/**
 * 留存文件
 */

public class ShopInfoBean {


    /**
     * showFlag : 显示标志（10：显示 ；20：非显示）
     */

    public String shopName;
    public String shopId;
    public String shopLogo;
    public int showFlag;

}
