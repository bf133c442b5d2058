/*
 * Carries seven public string fields describing a payment request and passes them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the fields in the
 * same sequence, packages first and sign last, because the flattened data holds no field names.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WxPayBean implements Parcelable {

    public static final Creator<WxPayBean> CREATOR = new Creator<WxPayBean>() {
        @Override
        public WxPayBean createFromParcel(Parcel in) {
            return new WxPayBean(in);
        }

        @Override
        public WxPayBean[] newArray(int size) {
            return new WxPayBean[size];
        }
    };
    public String packages;
    public String timestamp;
    public String appid;
    public String partnerid;
    public String noncestr;
    public String prepayid;
    public String sign;

    /**
     * This is the only constructor; it reads the seven strings back in write order and is reached
     * through CREATOR.
     */
    protected WxPayBean(Parcel in) {
        packages = in.readString();
        timestamp = in.readString();
        appid = in.readString();
        partnerid = in.readString();
        noncestr = in.readString();
        prepayid = in.readString();
        sign = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packages);
        dest.writeString(timestamp);
        dest.writeString(appid);
        dest.writeString(partnerid);
        dest.writeString(noncestr);
        dest.writeString(prepayid);
        dest.writeString(sign);
    }
}
