/*
 * Feed entry whose five public fields are all set by the single constructor in declaration order;
 * with no no-argument constructor, every creation site must supply all five values.
 */
package com.fennoren.ziliao.bean;

public class OneToOneFeedBean {
    public String feedName;
    public String feedLocation;
    public int feedScreenShot;
    public String chargePriceAndType;
    public String feedUserName;

    public OneToOneFeedBean(String feedName, String feedLocation, int feedScreenShot, String chargePriceAndType, String feedUserName) {
        this.feedName = feedName;
        this.feedLocation = feedLocation;
        this.feedScreenShot = feedScreenShot;
        this.chargePriceAndType = chargePriceAndType;
        this.feedUserName = feedUserName;
    }
}
