/*
 * Parcelable banner entry with an image path, a link, a position and three int settings.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 轮播的图片和链接等
 */
public class BannerPicBean implements Parcelable {
    public String picturePath;//图片路径
    public int pictureType;//图片类型
    public int richListDisplayFlag;
    public int ballistDisplayFlag;
    public String jumpUrl;//对应的链接
    public String pos;//位置

    /**
     * Only picturePath, jumpUrl and pos pass through the parcel, in that order; pictureType,
     * richListDisplayFlag and ballistDisplayFlag come back as 0 in a copy rebuilt by CREATOR.
     */
    protected BannerPicBean(Parcel in) {
        picturePath = in.readString();
        jumpUrl = in.readString();
        pos = in.readString();
    }

    public static final Creator<BannerPicBean> CREATOR = new Creator<BannerPicBean>() {
        @Override
        public BannerPicBean createFromParcel(Parcel in) {
            return new BannerPicBean(in);
        }

        @Override
        public BannerPicBean[] newArray(int size) {
            return new BannerPicBean[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must mirror the constructor's three reads one for one.
        parcel.writeString(picturePath);
        parcel.writeString(jumpUrl);
        parcel.writeString(pos);
    }
}
