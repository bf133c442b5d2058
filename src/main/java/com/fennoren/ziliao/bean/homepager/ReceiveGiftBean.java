package com.fennoren.ziliao.bean.homepager;

/**
 * Every field, the gift count included, is a String, so callers must parse it before doing
 * arithmetic.
 */
public class ReceiveGiftBean {

    public String id;//礼物ID

    public String giftSum;//礼物个数

    public String giftName;//礼物名称

    public String giftImage;//礼物图片
}
