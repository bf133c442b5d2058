/*
 * Parcelable arrival amount carrying three strings that writeToParcel and the constructor handle
 * in the same order: actualAmt, serve_fee, serveFeeStr.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实际到账金额
 */
public class ActualBean implements Parcelable {
    public String actualAmt;
    public String serve_fee;
    public String serveFeeStr;

    /**
     * Changing the read order here without changing writeToParcel would put each value into the
     * wrong field.
     */
    protected ActualBean(Parcel in) {
        actualAmt = in.readString();
        serve_fee = in.readString();
        serveFeeStr = in.readString();
    }

    public static final Creator<ActualBean> CREATOR = new Creator<ActualBean>() {
        @Override
        public ActualBean createFromParcel(Parcel in) {
            return new ActualBean(in);
        }

        @Override
        public ActualBean[] newArray(int size) {
            return new ActualBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(actualAmt);
        parcel.writeString(serve_fee);
        parcel.writeString(serveFeeStr);
    }
}
