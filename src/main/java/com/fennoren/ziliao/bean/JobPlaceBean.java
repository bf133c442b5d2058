/*
 * Describes a shop by id, logo, name and a string visibility flag.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

public class JobPlaceBean implements Serializable {
    public String shopId;
    public String shopLogo;
    public String shopName;
    public String showFlag;//false隐藏 true显示
}
