/*
 * Carries the first eight string fields of the userProfile sample, sex through country, across
 * Android Parcels. writeToParcel and the protected constructor handle the same eight strings in
 * the same order, and CREATOR turns a Parcel back into an instance.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoBean implements Parcelable {

    /*
"userProfile": {
                "sex":1,
                "customerId": "",
                "nickName": "",
                "province": "",
                "school": "",
                "motto": "",
                "photo": "",
                "city": "",
                "country": "",
                "album": "",
                "job": "",
                "postPrice": 0,
                "voicePrice": 0,
                "age": "23",
                "isChargeFlag": "00"
                },
    */
    public String sex;
    public String customerId;
    public String nickName;
    public String province;
    public String motto;
    public String photo;
    public String city;
    public String country;


    /**
     * This protected constructor is the only one, so code outside this package gets instances from
     * CREATOR. It reads by position, so swapping the nickName and province reads here, without the
     * same change in writeToParcel, puts each value in the other field.
     */
    protected UserInfoBean(Parcel in) {
        sex = in.readString();
        customerId = in.readString();
        nickName = in.readString();
        province = in.readString();
        motto = in.readString();
        photo = in.readString();
        city = in.readString();
        country = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null strings and come back as null.
        dest.writeString(sex);
        dest.writeString(customerId);
        dest.writeString(nickName);
        dest.writeString(province);
        dest.writeString(motto);
        dest.writeString(photo);
        dest.writeString(city);
        dest.writeString(country);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
