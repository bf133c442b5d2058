/*
 * Parcelable holder of one ranked entry's six strings, read back by the protected constructor in
 * writeToParcel's order. Equality and hashing depend on customerId alone, so collections treat two
 * instances with the same customerId as one entry.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 前三名
 */

public class ShareTopBean implements Parcelable {

    public static final Creator<ShareTopBean> CREATOR = new Creator<ShareTopBean>() {
        @Override
        public ShareTopBean createFromParcel(Parcel in) {
            return new ShareTopBean(in);
        }

        @Override
        public ShareTopBean[] newArray(int size) {
            return new ShareTopBean[size];
        }
    };
    public String customerId;
    public String nickName;
    public String photo;
    public String cnt;
    public String amt;
    public String rownum;
    
    protected ShareTopBean(Parcel in) {
        amt = in.readString();
        rownum = in.readString();
        customerId = in.readString();
        cnt = in.readString();
        photo = in.readString();
        nickName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amt);
        dest.writeString(rownum);
        dest.writeString(customerId);
        dest.writeString(cnt);
        dest.writeString(photo);
        dest.writeString(nickName);
    }

    /**
     * All other fields are ignored: beans with customerId "7" but different amt or rownum are
     * equal, and two beans whose customerId is null are equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShareTopBean shareTopBean = (ShareTopBean) o;

        return customerId != null ? customerId.equals(shareTopBean.customerId) : shareTopBean.customerId == null;
    }

    /**
     * Matches equals: a null customerId gives 0, otherwise the string's own hash, so equal beans
     * always share a hash code.
     */
    @Override
    public int hashCode() {
        return customerId != null ? customerId.hashCode() : 0;
    }
}
