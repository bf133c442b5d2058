/*
 * Carries a recording's length and URL as two strings through Android Parcels. They are written
 * and read back in the order tapeSecond, then tapeUrl.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VoiceBean implements Parcelable {
    public String tapeSecond;
    public String tapeUrl;


    /**
     * This protected constructor takes a Parcel and is the only one, so code outside this package
     * gets instances from CREATOR.
     */
    protected VoiceBean(Parcel in) {
        tapeSecond = in.readString();
        tapeUrl = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tapeSecond);
        dest.writeString(tapeUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VoiceBean> CREATOR = new Creator<VoiceBean>() {
        @Override
        public VoiceBean createFromParcel(Parcel in) {
            return new VoiceBean(in);
        }

        @Override
        public VoiceBean[] newArray(int size) {
            return new VoiceBean[size];
        }
    };
}
