/*
 * Parcelable holder of four strings: shareToCustomerId, photo, nickname and date. A public
 * no-argument constructor lets code build an instance by hand. The protected constructor is the
 * one CREATOR uses, reading the strings back in writeToParcel's order, and SharePersonBean relies
 * on that CREATOR for its list.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页分享的前三人
 */

public class ShareTopPersonBean implements Parcelable {
    public String shareToCustomerId;
    public String shareToPhoto;
    public String shareToNickName;
    public String shareToDate;
    public static final Creator<ShareTopPersonBean> CREATOR = new Creator<ShareTopPersonBean>() {
        @Override
        public ShareTopPersonBean createFromParcel(Parcel in) {
            return new ShareTopPersonBean(in);
        }

        @Override
        public ShareTopPersonBean[] newArray(int size) {
            return new ShareTopPersonBean[size];
        }
    };

    protected ShareTopPersonBean(Parcel in) {
        shareToPhoto = in.readString();
        shareToNickName = in.readString();
        shareToDate = in.readString();
        shareToCustomerId = in.readString();
    }

    /**
     * Leaves all four fields null until callers assign them.
     */
    public ShareTopPersonBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareToPhoto);
        dest.writeString(shareToNickName);
        dest.writeString(shareToDate);
        dest.writeString(shareToCustomerId);
    }
}
