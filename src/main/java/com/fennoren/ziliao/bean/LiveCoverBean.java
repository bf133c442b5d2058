/*
 * Plain holder of live-cover and gift-mode settings, with no methods.
 */
package com.fennoren.ziliao.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 直播封面图
 *
 */

public class LiveCoverBean {
    /**
     * Gson fills this field from either a liveCoverUrl or a liveCover key, and writes it back
     * under liveCoverUrl.
     */
    @SerializedName(value = "liveCoverUrl", alternate = {"liveCover"})
    public String liveCoverUrl;
    public String actUrl;
    public String landingUrl;
    public int dayCut;
    public int totalCnt;
//    0:不可发送礼物
//    1:可以发送礼物和连麦赠送钻石
//    2:普通送礼模式
//    3:高级送礼模式
    public int sysType;
    public int sysSwitch;
    public int sysTime;
    //是否关闭转盘和等级，1=关闭;非1已开启； 2、4开软乊旗开启
    public String closeSendGift;
}
