/*
 * Parcelable holder of share figures, all kept as strings: nickname, photo, top and number values,
 * amount, count and shop number. CREATOR rebuilds an instance from a Parcel through the protected
 * constructor, which reads in the same order writeToParcel writes. ShareBean uses this CREATOR to
 * rebuild its myInfo list.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享的人
 */

public class ShareInfoListBean implements Parcelable {
    public static final Creator<ShareInfoListBean> CREATOR = new Creator<ShareInfoListBean>() {
        @Override
        public ShareInfoListBean createFromParcel(Parcel in) {
            return new ShareInfoListBean(in);
        }

        @Override
        public ShareInfoListBean[] newArray(int size) {
            return new ShareInfoListBean[size];
        }
    };
    public String myNickName;
    public String myTop;// 进行比较
    public String myPhoto;
    public String myAmt;
    public String myNumber;// 进行比较
    public String myCnt;
    public String myShopNumber;// 场所个数

    /**
     * The order here follows writeToParcel, not the field declarations. Reordering one side alone
     * shifts every later string into the wrong field; for example, swapping two writes puts
     * myCnt's value into myAmt.
     */
    protected ShareInfoListBean(Parcel in) {
        myPhoto = in.readString();
        myNickName = in.readString();
        myTop = in.readString();
        myAmt = in.readString();
        myCnt = in.readString();
        myNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(myPhoto);
        dest.writeString(myNickName);
        dest.writeString(myTop);
        dest.writeString(myAmt);
        dest.writeString(myCnt);
        dest.writeString(myNumber);
    }
}
