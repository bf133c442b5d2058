/*
 * Describes one gift event for the on-screen gift banner. The constructors fix the sender, gift,
 * names, local image and stay time. The combo count, last refresh time, receive flag and remote
 * image url change afterwards through setters, and clone gives a shallow copy.
 */
package com.fennoren.ziliao.bean;

import com.fennoren.ziliao.ui.widgets.gift.GiftIdentify;

/**
 * A gift shown in the gift banner: who gave it, which gift, how many in this send, how many in the
 * running combo, how long it stays, and when the banner was last refreshed.
 */
public class SendGiftBean implements GiftIdentify, Cloneable {

    private String theUserId;
    private int theGiftId;
    private String userName;
    private String giftName;
    /** Local path of the gift image. */
    private String giftImg;
    /** Remote url of the gift image, used when the local file is missing. */
    private String giftUrl;
    private String giverHead;
    /**
     * Fixed at construction: unlike the counters below, it has no setter.
     */
    private long theGiftStay;
    private int theSendGiftSize;
    /**
     * Starts at 0 because neither constructor sets it, whereas theSendGiftSize is fixed per send.
     * Only the setter moves the combo count.
     */
    private int theGiftCount;
    /**
     * Also 0 until its setter is called, since no constructor sets it.
     */
    private long theLatestRefreshTime;
    private boolean receiveGift;

    public SendGiftBean(String userId, int giftId, String userName, String giftName, String giftImg, long stay,
                        int sendGiftSize) {
        this.theUserId = userId;
        this.theGiftId = giftId;
        this.userName = userName;
        this.giftName = giftName;
        this.giftImg = giftImg;
        this.theGiftStay = stay;
        this.theSendGiftSize = sendGiftSize;
    }

    /**
     * The same as the seven-argument form plus the giver's avatar. It delegates first, so all
     * shared fields are set in one place.
     */
    public SendGiftBean(String userId, int giftId, String userName, String giftName, String giftImg, long stay,
                        int sendGiftSize, String giverHead) {
        this(userId, giftId, userName, giftName, giftImg, stay, sendGiftSize);
        this.giverHead = giverHead;
    }

    public String getTheUserId() {
        return theUserId;
    }

    public int getTheGiftId() {
        return theGiftId;
    }

    public String getUserName() {
        return userName;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getGiverHead() {
        return giverHead;
    }

    public long getTheGiftStay() {
        return theGiftStay;
    }

    public int getTheSendGiftSize() {
        return theSendGiftSize;
    }

    public int getTheGiftCount() {
        return theGiftCount;
    }

    public void setTheGiftCount(int theGiftCount) {
        this.theGiftCount = theGiftCount;
    }

    public long getTheLatestRefreshTime() {
        return theLatestRefreshTime;
    }

    public void setTheLatestRefreshTime(long theLatestRefreshTime) {
        this.theLatestRefreshTime = theLatestRefreshTime;
    }

    public boolean isReceiveGift() {
        return receiveGift;
    }

    public void setReceiveGift(boolean receiveGift) {
        this.receiveGift = receiveGift;
    }

    /**
     * Shallow copy through Object.clone. Every field is a primitive or a String, so changing a
     * copy's count or refresh time leaves the original as it was.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
