/*
 * Parcelable bill entry whose fields are written and read in one fixed order: amt, billId,
 * billType, isSelected, msgId, endTime. The title field is not part of that order, so a copy
 * rebuilt through CREATOR has title null.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountBean implements Parcelable {
    public String amt;
    public String title;
    public String billId;
    public String billType;
    public boolean isSelected;
    public String msgId;
    public String endTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.amt);
        dest.writeString(this.billId);
        dest.writeString(this.billType);
        // The boolean travels as one byte, 1 for true and 0 for false; the constructor reads any
        // nonzero byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.msgId);
        dest.writeString(this.endTime);
    }

    public AccountBean() {
    }

    /**
     * Must read exactly the sequence writeToParcel writes; one shifted read misaligns every later
     * field.
     */
    protected AccountBean(Parcel in) {
        this.amt = in.readString();
        this.billId = in.readString();
        this.billType = in.readString();
        this.isSelected = in.readByte() != 0;
        this.msgId = in.readString();
        this.endTime = in.readString();
    }

    public static final Parcelable.Creator<AccountBean> CREATOR = new Parcelable.Creator<AccountBean>() {
        @Override
        public AccountBean createFromParcel(Parcel source) {
            return new AccountBean(source);
        }

        @Override
        public AccountBean[] newArray(int size) {
            return new AccountBean[size];
        }
    };
}
