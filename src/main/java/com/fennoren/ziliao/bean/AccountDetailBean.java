/*
 * Parcelable details of one account transaction, all strings except the int serveSecond. The
 * constructor and writeToParcel walk the same sixteen fields in the same order, starting with
 * message, billType and aimName. That shared order is what lets CREATOR rebuild an object with the
 * same field values from a parcel.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountDetailBean implements Parcelable {

    public String message;
    public String sourceType;//来源类型
    public String remark;//备注
    public String price;//单价
    public String titleAmt;//交易金额
    public String tradeAmt;//实付收款
    public String fromGainBal;//来自收益
    public String fromRechargeBal;//来自充值
    public String serveFee;//手续费
    public String aimName;//对方账户
    public String endTime;//交易时间
    public String trueAmt;//真实金额
    public int serveSecond;//时间段
    public String way;//方式
    public String billType;//账单类型
    public String billTypeName;//账单类型名称

    /**
     * The only constructor reads from a parcel; a new field has to be added here and in
     * writeToParcel at the same position.
     */
    protected AccountDetailBean(Parcel in) {
        message = in.readString();
        billType = in.readString();
        aimName = in.readString();
        fromGainBal = in.readString();
        endTime = in.readString();
        titleAmt = in.readString();
        fromRechargeBal = in.readString();
        tradeAmt = in.readString();
        price = in.readString();
        // serveSecond is the single int; reading it with readString would shift every field after
        // it.
        serveSecond = in.readInt();
        serveFee = in.readString();
        trueAmt = in.readString();
        sourceType = in.readString();
        way = in.readString();
        remark = in.readString();
        billTypeName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(billType);
        dest.writeString(aimName);
        dest.writeString(fromGainBal);
        dest.writeString(endTime);
        dest.writeString(titleAmt);
        dest.writeString(fromRechargeBal);
        dest.writeString(tradeAmt);
        dest.writeString(price);
        // Written as an int at position ten, matching the readInt in the constructor.
        dest.writeInt(serveSecond);
        dest.writeString(serveFee);
        dest.writeString(trueAmt);
        dest.writeString(sourceType);
        dest.writeString(way);
        dest.writeString(remark);
        dest.writeString(billTypeName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the platform to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<AccountDetailBean> CREATOR = new Creator<AccountDetailBean>() {
        @Override
        public AccountDetailBean createFromParcel(Parcel in) {
            return new AccountDetailBean(in);
        }

        @Override
        public AccountDetailBean[] newArray(int size) {
            return new AccountDetailBean[size];
        }
    };
}
