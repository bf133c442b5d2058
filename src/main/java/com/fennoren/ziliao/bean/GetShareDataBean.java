/*
 * Carries share data (reward amount, jump URL, picture path and size) between Android components
 * as a Parcelable. The Parcel constructor reads the four strings in exactly the order
 * writeToParcel writes them, and CREATOR is how the platform rebuilds instances.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GetShareDataBean implements Parcelable{
    public String rewardAmt,jumpUrl,PicturePath;

    public String size;



    protected GetShareDataBean(Parcel in) {
        // The read order must mirror writeToParcel; because all four fields are strings, swapping
        // two lines here silently swaps their values.
        rewardAmt = in.readString();
        jumpUrl = in.readString();
        PicturePath = in.readString();
        size = in.readString();
    }

    public static final Creator<GetShareDataBean> CREATOR = new Creator<GetShareDataBean>() {
        @Override
        public GetShareDataBean createFromParcel(Parcel in) {
            return new GetShareDataBean(in);
        }

        @Override
        public GetShareDataBean[] newArray(int size) {
            return new GetShareDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(rewardAmt);
        parcel.writeString(jumpUrl);
        parcel.writeString(PicturePath);
        parcel.writeString(size);
    }
}
