/*
 * Carries a device's version, model and identifier across Android Parcel boundaries using the
 * CREATOR pattern that Parcelable requires.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneVerBean implements Parcelable {
    public String phoneVersion;
    public String phoneModel;
    public String phoneImei;

    /**
     * Reads the strings in the same order writeToParcel writes them; changing one order without
     * the other swaps fields on the receiving side. Protected, so outside this package and
     * subclasses only CREATOR builds instances.
     */
    protected PhoneVerBean(Parcel in) {
        phoneVersion = in.readString();
        phoneModel = in.readString();
        phoneImei = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneVersion);
        dest.writeString(phoneModel);
        dest.writeString(phoneImei);
    }

    @Override
    public int describeContents() {
        // 0 marks that no file descriptors are among the parceled contents.
        return 0;
    }

    public static final Creator<PhoneVerBean> CREATOR = new Creator<PhoneVerBean>() {
        @Override
        public PhoneVerBean createFromParcel(Parcel in) {
            return new PhoneVerBean(in);
        }

        @Override
        public PhoneVerBean[] newArray(int size) {
            return new PhoneVerBean[size];
        }
    };
}
