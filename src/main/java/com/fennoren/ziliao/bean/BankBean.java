/*
 * Parcelable bank card type with a name, a type and a regex string, written and read in that same
 * order so CREATOR can rebuild it.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银行卡信息
 */
public class BankBean implements Parcelable {
    public String bankName;
    public String bankType;
    public String regex;

    /**
     * Keep the reads in step with writeToParcel; swapping two lines would swap bankName and
     * bankType.
     */
    protected BankBean(Parcel in) {
        bankName = in.readString();
        bankType = in.readString();
        regex = in.readString();
    }

    public static final Creator<BankBean> CREATOR = new Creator<BankBean>() {
        @Override
        public BankBean createFromParcel(Parcel in) {
            return new BankBean(in);
        }

        @Override
        public BankBean[] newArray(int size) {
            return new BankBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bankName);
        parcel.writeString(bankType);
        parcel.writeString(regex);
    }
}
