/*
 * Parcelable holder of twelve strings: picture type, size and update time, two jump URLs, two
 * words and five picture paths. CREATOR hands a Parcel to the protected constructor, which reads
 * the strings back in exactly the order writeToParcel writes them.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 闪屏图片
 */

public class SplashPicBean implements Parcelable {


    public static final Creator<SplashPicBean> CREATOR = new Creator<SplashPicBean>() {
        @Override
        public SplashPicBean createFromParcel(Parcel in) {
            return new SplashPicBean(in);
        }

        @Override
        public SplashPicBean[] newArray(int size) {
            return new SplashPicBean[size];
        }
    };
    public String jumpUrl2;
    public String word1;
    public String picturePath4;
    public String picturePath5;
    public String pictureType;
    public String picturePath1;
    public String jumpUrl1;
    public String picturePath3;
    public String picturePath2;
    public String updateTime;
    public String word2;
    public String pictureSize;

    /**
     * The order follows writeToParcel, not the scattered declaration order above. A Parcel stores
     * values by position only, so a new field must go at the same place on both sides; otherwise,
     * for example, updateTime would receive jumpUrl1's value.
     */
    protected SplashPicBean(Parcel in) {
        pictureType = in.readString();
        updateTime = in.readString();
        jumpUrl1 = in.readString();
        jumpUrl2 = in.readString();
        word1 = in.readString();
        word2 = in.readString();
        pictureSize = in.readString();
        picturePath1 = in.readString();
        picturePath2 = in.readString();
        picturePath3 = in.readString();
        picturePath4 = in.readString();
        picturePath5 = in.readString();
    }

    /**
     * Returns 0 because every field is a plain string and none is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pictureType);
        dest.writeString(updateTime);
        dest.writeString(jumpUrl1);
        dest.writeString(jumpUrl2);
        dest.writeString(word1);
        dest.writeString(word2);
        dest.writeString(pictureSize);
        dest.writeString(picturePath1);
        dest.writeString(picturePath2);
        dest.writeString(picturePath3);
        dest.writeString(picturePath4);
        dest.writeString(picturePath5);
    }
}
