package com.fennoren.ziliao.bean;

public class IsHaveGift {
    /**
     * Any value other than 1 should be read as no gift.
     */
    public int isHas; //1 = 有礼物  0 = 没有礼物
}
