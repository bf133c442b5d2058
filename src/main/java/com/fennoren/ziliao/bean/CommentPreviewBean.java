/*
 * Parcelable summary of the counts of low, middle and high ratings together with the praise rate.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentPreviewBean implements Parcelable {
    public int lowlyCnt;//差评数
    public int middleCnt;//中评总
    public int rateOfPraise;//好评率
    public int highlyCnt;//好评数

    /**
     * Reads the four ints in exactly the order writeToParcel writes them. Changing one side
     * without the other would shift values into the wrong fields.
     */
    protected CommentPreviewBean(Parcel in) {
        lowlyCnt = in.readInt();
        middleCnt = in.readInt();
        rateOfPraise = in.readInt();
        highlyCnt = in.readInt();
    }

    /**
     * Lets Android rebuild the bean, and arrays of it, from a Parcel. The Parcel constructor is
     * the class's only constructor.
     */
    public static final Creator<CommentPreviewBean> CREATOR = new Creator<CommentPreviewBean>() {
        @Override
        public CommentPreviewBean createFromParcel(Parcel in) {
            return new CommentPreviewBean(in);
        }

        @Override
        public CommentPreviewBean[] newArray(int size) {
            return new CommentPreviewBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(lowlyCnt);
        dest.writeInt(middleCnt);
        dest.writeInt(rateOfPraise);
        dest.writeInt(highlyCnt);
    }
}
