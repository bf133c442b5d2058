/*
 * Parcelable wrapper around one list, topInfo of ShareTopPersonBean. writeToParcel hands the list
 * to writeTypedList, which writes each element through its own writeToParcel. The protected
 * constructor rebuilds the list with ShareTopPersonBean.CREATOR.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 分享者
 */

public class SharePersonBean implements Parcelable {

    public ArrayList<ShareTopPersonBean> topInfo;// 前三名信息
    public static final Creator<SharePersonBean> CREATOR = new Creator<SharePersonBean>() {
        @Override
        public SharePersonBean createFromParcel(Parcel in) {
            return new SharePersonBean(in);
        }

        @Override
        public SharePersonBean[] newArray(int size) {
            return new SharePersonBean[size];
        }
    };

    /**
     * Yields null when a null list was written.
     */
    protected SharePersonBean(Parcel in) {
        topInfo = in.createTypedArrayList(ShareTopPersonBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(topInfo);
    }
}
