/*
 * Pairs an id string with a GiftBean, both public and stored as passed.
 */
package com.fennoren.ziliao.bean.EventMessage;

import com.fennoren.ziliao.bean.GiftBean;

public class GiftSumEvent {
    public String id;

    public GiftSumEvent(String id, GiftBean giftBean) {
        this.id = id;
        this.giftBean = giftBean;
    }

    public GiftBean giftBean;

}
