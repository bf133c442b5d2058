/*
 * Carries a push notification's target ids, text, related order and post ids, timing, and balance
 * or price values. The full constructor takes registrationIds second, right after registrationId,
 * which differs from the field order, so arguments must follow the parameter list.
 */
package com.fennoren.ziliao.bean;

import java.util.Date;
import java.util.List;

public class JPushBean {

    public String registrationId;
    public String specifier;
    public String alert;
    public String title;
    public String orderId;
    public String postId;
    /**
     * Date is mutable and is stored as passed, so changing the caller's Date later also changes
     * this bean.
     */
    public Date pushDate;
    public String type;
    public String customerId;

    public String totalBal;//打赏金额（打赏时候，推送对方的余额）
    public String postPrice;//竞价悬赏金币或视频通话时间/秒

    //推送信息的所有会话Id
    public List<String> registrationIds;

    public JPushBean() {
    }

    public JPushBean(String registrationId, List<String> registrationIds, String specifier, String alert, String title, String orderId, String postId, Date pushDate, String type, String customerId, String totalBal, String postPrice) {
        this.registrationId = registrationId;
        this.registrationIds = registrationIds;
        this.specifier = specifier;
        this.alert = alert;
        this.title = title;
        this.orderId = orderId;
        this.postId = postId;
        this.pushDate = pushDate;
        this.type = type;
        this.customerId = customerId;
        this.totalBal = totalBal;
        this.postPrice = postPrice;
    }
}
