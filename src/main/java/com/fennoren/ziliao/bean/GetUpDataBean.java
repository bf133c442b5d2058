/*
 * Carries update information (version, issue time, target URL and version name) across Android
 * component boundaries as a Parcelable, with CREATOR rebuilding it through the Parcel constructor.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GetUpDataBean implements Parcelable {

    public String version,issueTime,gotoUrl,versionName;

    protected GetUpDataBean(Parcel in) {
        // Fields are read in the order writeToParcel writes them, so a new field must go at the
        // same position in both methods.
        version = in.readString();
        issueTime = in.readString();
        gotoUrl = in.readString();
        versionName= in.readString();
    }

    public static final Creator<GetUpDataBean> CREATOR = new Creator<GetUpDataBean>() {
        @Override
        public GetUpDataBean createFromParcel(Parcel in) {
            return new GetUpDataBean(in);
        }

        @Override
        public GetUpDataBean[] newArray(int size) {
            return new GetUpDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(issueTime);
        dest.writeString(gotoUrl);
        dest.writeString(versionName);
    }
}
