/*
 * Carries a user's own summary counts, balances, photo, nickname, verification status and feature
 * switches, and can be passed through an Android Parcel. Only ten string fields travel through the
 * parcel, and the constructor reads them in exactly the order writeToParcel writes them. The
 * activity fields, isBoundWeiXin, wxCashOutFlag, postPrice, liveGainsBal, voiceOpenFlag and
 * voicePrice are not written, so a copy rebuilt from a parcel has them null or zero.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FindMyInfoBean implements Parcelable {
    //关注数
    public String isAttention;
    //好友数
    public String isFriend;
    //粉丝数
    public String isFans;
    //好评率
    public String rateOfPraise;
    //收益
    public String gainsBal;
    //充值金额
    public String rechargeBal;
    //消息数
    public String msgNum;
    //头像
    public String photo;
    //是否认证，0未认知1已认知
    public String caStatus;
    //昵称
    public String nickName;
    public String activityFlag;
    public String activityPhoto;
    public String activityUrl;
    //是否开启绑定微信号，1开启 2关闭
    public int isBoundWeiXin;
    //是否开启提现，1开启 2关闭
    public int wxCashOutFlag;
    //女神接单价格
    public double postPrice;
    //女神直播收益,单位元
    public String liveGainsBal;

    //是否开放语音开关 0 没有开放 1开放
    public String voiceOpenFlag;
    //语音提问价格
    public double voicePrice;

    /**
     * The only constructor; it rebuilds an instance from a Parcel and is reached through CREATOR.
     */
    protected FindMyInfoBean(Parcel in) {
        // isFriend is read before isAttention, matching writeToParcel rather than field order; a
        // field added to the parcel must take the same position in both methods.
        isFriend = in.readString();
        isAttention = in.readString();
        isFans = in.readString();
        rateOfPraise = in.readString();
        gainsBal = in.readString();
        rechargeBal = in.readString();
        msgNum = in.readString();
        photo = in.readString();
        caStatus = in.readString();
        nickName = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<FindMyInfoBean> CREATOR = new Creator<FindMyInfoBean>() {
        @Override
        public FindMyInfoBean createFromParcel(Parcel in) {
            return new FindMyInfoBean(in);
        }

        @Override
        public FindMyInfoBean[] newArray(int size) {
            return new FindMyInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(isFriend);
        parcel.writeString(isAttention);
        parcel.writeString(isFans);
        parcel.writeString(rateOfPraise);
        parcel.writeString(gainsBal);
        parcel.writeString(rechargeBal);
        parcel.writeString(msgNum);
        parcel.writeString(photo);
        parcel.writeString(caStatus);
        parcel.writeString(nickName);
    }
}
