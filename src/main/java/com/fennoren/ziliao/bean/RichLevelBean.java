/*
 * Parcelable holder for one level entry: a level name, minimum and maximum expense amounts kept as
 * strings, and an icon. Android rebuilds it through CREATOR, whose createFromParcel calls the
 * private constructor. That constructor reads the four strings in the same order writeToParcel
 * writes them, so the two must be changed together.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RichLevelBean implements Parcelable {
    public static final Creator<RichLevelBean> CREATOR = new Creator<RichLevelBean>() {
        @Override
        public RichLevelBean createFromParcel(Parcel in) {
            return new RichLevelBean(in);
        }

        @Override
        public RichLevelBean[] newArray(int size) {
            return new RichLevelBean[size];
        }
    };
    private String levelName;
    private String minExpenseAmt;
    private String maxExpenseAmt;
    private String levelIcon;

    /**
     * Private, so code outside the class gets new instances through CREATOR. A Parcel holds values
     * by position, not by name, so the read order here must mirror writeToParcel exactly.
     */
    private RichLevelBean(Parcel in) {
        levelName = in.readString();
        minExpenseAmt = in.readString();
        maxExpenseAmt = in.readString();
        levelIcon = in.readString();
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getMinExpenseAmt() {
        return minExpenseAmt;
    }

    public void setMinExpenseAmt(String minExpenseAmt) {
        this.minExpenseAmt = minExpenseAmt;
    }

    public String getMaxExpenseAmt() {
        return maxExpenseAmt;
    }

    public void setMaxExpenseAmt(String maxExpenseAmt) {
        this.maxExpenseAmt = maxExpenseAmt;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    /**
     * Returns 0 because none of the four fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(levelName);
        dest.writeString(minExpenseAmt);
        dest.writeString(maxExpenseAmt);
        dest.writeString(levelIcon);
    }
}
