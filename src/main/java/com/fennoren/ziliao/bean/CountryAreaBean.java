/*
 * Parcelable country or region entry holding a display name, a number string and the full pinyin
 * used for sorting.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryAreaBean implements Parcelable {
    public String Name;
    public String Number;

    /**
     * Reads Number, then Name, then sortLetters, the same order writeToParcel writes them. Field
     * declaration order does not matter; only these two sequences must agree.
     */
    protected CountryAreaBean(Parcel in) {
        Number = in.readString();
        Name = in.readString();
        sortLetters = in.readString();
    }

    public static final Creator<CountryAreaBean> CREATOR = new Creator<CountryAreaBean>() {
        @Override
        public CountryAreaBean createFromParcel(Parcel in) {
            return new CountryAreaBean(in);
        }

        @Override
        public CountryAreaBean[] newArray(int size) {
            return new CountryAreaBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Number);
        dest.writeString(Name);
        dest.writeString(sortLetters);
    }

    // 汉语中文全拼
    public String sortLetters;
}
