/*
 * Carries five login strings (uid, usid, username, access token and token secret) across Android
 * Parcels. writeToParcel writes them in declaration order, and the protected constructor reads
 * them back in that same order. CREATOR builds instances and arrays for the framework.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TwitterBean implements Parcelable {
    /**
     * uid	:222
     * usid	:“mmm”
     * username:'MMM'
     * access_token_secret	:”ddd“
     * access_token	:”ggggg“
     */
    public String uid;
    public String usid;
    public String username;
    public String access_token_secret;
    public String access_token;

    /**
     * This protected constructor is the only one, so code outside this package gets instances from
     * CREATOR. Reads are by position, so swapping two lines here without the same swap in
     * writeToParcel silently exchanges those fields' values.
     */
    protected TwitterBean(Parcel in) {
        uid = in.readString();
        usid = in.readString();
        username = in.readString();
        access_token_secret = in.readString();
        access_token = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(usid);
        dest.writeString(username);
        dest.writeString(access_token_secret);
        dest.writeString(access_token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TwitterBean> CREATOR = new Creator<TwitterBean>() {
        @Override
        public TwitterBean createFromParcel(Parcel in) {
            return new TwitterBean(in);
        }

        @Override
        public TwitterBean[] newArray(int size) {
            return new TwitterBean[size];
        }
    };
}
