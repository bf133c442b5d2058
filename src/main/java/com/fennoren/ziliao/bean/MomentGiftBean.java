/*
 * Holds one gift record for a moment: the giver's details and the gift name, with no behavior.
 */
package com.fennoren.ziliao.bean;

public class MomentGiftBean {
    public String age;                  // 送礼者年龄
    public String createTime;           // 送礼时间
    public String customerId;           // 送礼者用户ID
    public String giftName;             // 礼品名
    public String nickName;             // 送礼者昵称
    public String levelIcon;            // 等级
    public String photo;                // 送礼者头像
    public String sex;                  // 送礼者性别
    /**
     * The only int field among strings, so an absent value defaults to 0.
     */
    public int trafficPermit;           // 是否被对方拉黑
}
