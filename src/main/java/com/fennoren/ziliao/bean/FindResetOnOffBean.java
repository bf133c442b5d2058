/*
 * Holds four int settings (account protection, push time, a price limit and request sending) and
 * passes them through an Android Parcel, writing and reading all four in one fixed order.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FindResetOnOffBean implements Parcelable {
    public int acctProtect;// 账户冻结
    public int sendTime;//推送服务
    public int limitPrice;//灵动数限额
    public int requestSend;//请求代发

    /**
     * Read order must match writeToParcel; as every field is an int, swapping two reads would
     * silently exchange their values.
     */
    protected FindResetOnOffBean(Parcel in) {
        acctProtect = in.readInt();
        sendTime = in.readInt();
        limitPrice = in.readInt();
        requestSend = in.readInt();
    }

    public static final Creator<FindResetOnOffBean> CREATOR = new Creator<FindResetOnOffBean>() {
        @Override
        public FindResetOnOffBean createFromParcel(Parcel in) {
            return new FindResetOnOffBean(in);
        }

        @Override
        public FindResetOnOffBean[] newArray(int size) {
            return new FindResetOnOffBean[size];
        }
    };

  @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(acctProtect);
        parcel.writeInt(sendTime);
        parcel.writeInt(limitPrice);
        parcel.writeInt(requestSend);
    }
}
