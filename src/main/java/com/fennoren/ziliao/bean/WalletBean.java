/*
 * Holds wallet balances and gain figures along with a target's sex, relation and price strings,
 * all as Strings, and passes them between components as a Parcelable. One constructor fills the
 * nine target-related fields, and the other rebuilds all fifteen fields from a Parcel.
 * writeToParcel and the Parcel constructor share one fixed order, which CREATOR depends on.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 钱包信息
 */
public class WalletBean implements Parcelable {
    public String totalBal;
    public String yesterdayGainAmt;
    public String todayGainAmt;

    /**
     * ＝＝＝＝＝＝＝兑换排行榜＝＝＝＝＝
     */
    public String customerId;
    public String isBind; //是否绑定了微信：0未绑定 1已绑定

    //我的女神
    public String rechargeBal;//amt：充值
    public String gainsBal;//amt:打赏
    public String targetSex;//-- 1 女，tsex salary
    public String relation;// 关系
    public String targetIsCharge;//tcf
    public String postId;//auth_year粉丝服  postid
    public String postPrice;//stageprice 语音  voiceprice
    public String voicePrice;//soundprice 主聊  chatprice
    public String rateOfManGain;//bonuspoint 种子用户  rateofmangain

    /**
     * For example, new WalletBean("10", "2", "1", ...) sets rechargeBal to "10", gainsBal to "2"
     * and targetSex to "1". totalBal, yesterdayGainAmt, todayGainAmt, customerId, isBind and
     * liveGainsBal stay null until set directly.
     */
    public WalletBean(String rechargeBal, String gainsBal, String targetSex, String relation, String targetIsCharge, String postId, String postPrice, String voicePrice, String rateOfManGain) {
        this.rechargeBal = rechargeBal;
        this.gainsBal = gainsBal;
        this.targetSex = targetSex;
        this.relation = relation;
        this.targetIsCharge = targetIsCharge;
        this.postId = postId;
        this.postPrice = postPrice;
        this.voicePrice = voicePrice;
        this.rateOfManGain = rateOfManGain;
    }

    //接收到的朋友
    public String liveGainsBal;

    /**
     * Reads fifteen strings by position, in the order writeToParcel writes them.
     */
    public WalletBean(Parcel in) {
        totalBal = in.readString();
        yesterdayGainAmt = in.readString();
        todayGainAmt = in.readString();
        rechargeBal = in.readString();
        gainsBal = in.readString();
        targetSex = in.readString();
        relation = in.readString();
        // customerId and isBind sit between relation and targetIsCharge here rather than in
        // declaration order, so the field order in the class is no guide to the parcel order.
        customerId = in.readString();
        isBind = in.readString();
        targetIsCharge = in.readString();
        rateOfManGain = in.readString();
        postId = in.readString();
        postPrice = in.readString();
        voicePrice = in.readString();
        liveGainsBal = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence identical to the Parcel constructor: fifteen writeString calls, with
        // rateOfManGain written before postId.
        dest.writeString(totalBal);
        dest.writeString(yesterdayGainAmt);
        dest.writeString(todayGainAmt);
        dest.writeString(rechargeBal);
        dest.writeString(gainsBal);
        dest.writeString(targetSex);
        dest.writeString(relation);
        dest.writeString(customerId);
        dest.writeString(isBind);
        dest.writeString(targetIsCharge);
        dest.writeString(rateOfManGain);
        dest.writeString(postId);
        dest.writeString(postPrice);
        dest.writeString(voicePrice);
        dest.writeString(liveGainsBal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WalletBean> CREATOR = new Creator<WalletBean>() {
        @Override
        public WalletBean createFromParcel(Parcel in) {
            return new WalletBean(in);
        }

        @Override
        public WalletBean[] newArray(int size) {
            return new WalletBean[size];
        }
    };
}
