/*
 * Holds relation counts for attention, friends, blacklist, fans and goddess, plus a flag for
 * whether single chat is open (1 open, 0 closed), and moves them through an Android Parcel. All
 * six int fields are written and read in the same order, so a parcel round trip keeps every field.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FindRelationCountBean implements Parcelable {
    //关注
    public int isAttention;
    //好友
    public int isFriend;
    //黑名单
    public int isBlackList;
    //粉丝
    public int isFans;
    //女神
    public int isGoddess;

    /**单聊是否开放 1为开放 0为关闭**/
    public int isChated;


    /**
     * Reads must follow writeToParcel's order exactly; since all fields are ints, a swapped pair
     * would exchange values without any error.
     */
    protected FindRelationCountBean(Parcel in) {
        isAttention = in.readInt();
        isFriend = in.readInt();
        isBlackList = in.readInt();
        isFans = in.readInt();
        isGoddess = in.readInt();
        isChated = in.readInt();
    }

    public static final Creator<FindRelationCountBean> CREATOR = new Creator<FindRelationCountBean>() {
        @Override
        public FindRelationCountBean createFromParcel(Parcel in) {
            return new FindRelationCountBean(in);
        }

        @Override
        public FindRelationCountBean[] newArray(int size) {
            return new FindRelationCountBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(isAttention);
        parcel.writeInt(isFriend);
        parcel.writeInt(isBlackList);
        parcel.writeInt(isFans);
        parcel.writeInt(isGoddess);
        parcel.writeInt(isChated);
    }
}
