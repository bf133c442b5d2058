package com.fennoren.ziliao.bean;

/**
 * trafficPermit is the only int field; the rest, including age and the time, are kept as text.
 */
public class RewardListBean {


    /**
     * trafficPermit : 流量许可
     * giftId : 礼物Id
     * levelIcon : 富豪等级标志
     * giftName : 礼物名称
     * updateTime : 打赏时间
     * sex : 性别
     */

    public String age;
    public String photo;
    public int trafficPermit;
    public String nickName;
    public String customerId;
    public String giftId;
    public String levelIcon;
    public String giftName;
    public String updateTime;
    public String sex;

}
