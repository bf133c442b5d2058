/*
 * Parcelable holder for two lists: myInfo of ShareInfoListBean and topInfo of ShareTopBean.
 * writeToParcel passes each list to writeTypedList, which calls each element's own writeToParcel.
 * The private constructor reads the lists back in the same order through each element type's
 * CREATOR.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 分享的人
 */

public class ShareBean implements Parcelable {
    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel in) {
            return new ShareBean(in);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };
    public ArrayList<ShareInfoListBean> myInfo;// 我的信息
    public ArrayList<ShareTopBean> topInfo;// 前三名信息

    /**
     * A null list is written as length -1 and read back as null, so callers must expect either
     * list to be null.
     */
    private ShareBean(Parcel in) {
        myInfo = in.createTypedArrayList(ShareInfoListBean.CREATOR);
        topInfo = in.createTypedArrayList(ShareTopBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(myInfo);
        dest.writeTypedList(topInfo);
    }
}
