/*
 * Holds a user profile and token set as fifty-four public string fields, and moves it between
 * Android components as a Parcelable. writeToParcel writes each field with writeString, and the
 * Parcel constructor reads them back with readString in exactly the same sequence. CREATOR wraps
 * that constructor so the framework can rebuild instances. Parcel data carries no field names, so
 * the two sequences must stay aligned: adding, removing or reordering a field in only one of them
 * shifts every later value into the wrong field.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WebLoginBean implements Parcelable{
    /**
     * This is the only constructor; it rebuilds an instance from a Parcel and is reached through
     * CREATOR. Each readString takes the next value in the order writeToParcel produced it. For
     * example, the eleventh read lands in id only because id is also the eleventh write. A null
     * written by writeString reads back here as null.
     */
    protected WebLoginBean(Parcel in) {
        urank = in.readString();
        screen_name = in.readString();
        mbrank = in.readString();
        weihao = in.readString();
        province = in.readString();
        statuses_count = in.readString();
        refresh_token = in.readString();
        following = in.readString();
        follow_me = in.readString();
        verified_type = in.readString();
        id = in.readString();
        verified_reason_url = in.readString();
        cover_image_phone = in.readString();
        domain = in.readString();
        avatar_hd = in.readString();
        friends_count = in.readString();
        bi_followers_count = in.readString();
        location = in.readString();
        verified_source = in.readString();
        name = in.readString();
        pagefriends_count = in.readString();
        verified_reason = in.readString();
        mbtype = in.readString();
        verified_source_url = in.readString();
        remark = in.readString();
        url = in.readString();
        city = in.readString();
        gender = in.readString();
        block_app = in.readString();
        ptype = in.readString();
        block_word = in.readString();
        star = in.readString();
        status = in.readString();
        verified = in.readString();
        allow_all_act_msg = in.readString();
        lang = in.readString();
        idstr = in.readString();
        profile_url = in.readString();
        credit_score = in.readString();
        avatar_large = in.readString();
        user_ability = in.readString();
        online_status = in.readString();
        geo_enabled = in.readString();
        followers_count = in.readString();
        profile_image_url = in.readString();
        description = in.readString();
        access_token = in.readString();
        verified_trade = in.readString();
        uid = in.readString();
        created_at = in.readString();
        favourites_count = in.readString();
        allow_all_comment = in.readString();
        expires_in = in.readString();
        clazz = in.readString();
    }
    /**
     * Factory that the Parcelable framework uses to recreate WebLoginBean objects;
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<WebLoginBean> CREATOR = new Creator<WebLoginBean>() {
        @Override
        public WebLoginBean createFromParcel(Parcel in) {
            return new WebLoginBean(in);
        }

        @Override
        public WebLoginBean[] newArray(int size) {
            return new WebLoginBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(urank);
        dest.writeString(screen_name);
        dest.writeString(mbrank);
        dest.writeString(weihao);
        dest.writeString(province);
        dest.writeString(statuses_count);
        dest.writeString(refresh_token);
        dest.writeString(following);
        dest.writeString(follow_me);
        dest.writeString(verified_type);
        dest.writeString(id);
        dest.writeString(verified_reason_url);
        dest.writeString(cover_image_phone);
        dest.writeString(domain);
        dest.writeString(avatar_hd);
        dest.writeString(friends_count);
        dest.writeString(bi_followers_count);
        dest.writeString(location);
        dest.writeString(verified_source);
        dest.writeString(name);
        dest.writeString(pagefriends_count);
        dest.writeString(verified_reason);
        dest.writeString(mbtype);
        dest.writeString(verified_source_url);
        dest.writeString(remark);
        dest.writeString(url);
        dest.writeString(city);
        dest.writeString(gender);
        dest.writeString(block_app);
        dest.writeString(ptype);
        dest.writeString(block_word);
        dest.writeString(star);
        dest.writeString(status);
        dest.writeString(verified);
        dest.writeString(allow_all_act_msg);
        dest.writeString(lang);
        dest.writeString(idstr);
        dest.writeString(profile_url);
        dest.writeString(credit_score);
        dest.writeString(avatar_large);
        dest.writeString(user_ability);
        dest.writeString(online_status);
        dest.writeString(geo_enabled);
        dest.writeString(followers_count);
        dest.writeString(profile_image_url);
        dest.writeString(description);
        dest.writeString(access_token);
        dest.writeString(verified_trade);
        dest.writeString(uid);
        dest.writeString(created_at);
        dest.writeString(favourites_count);
        dest.writeString(allow_all_comment);
        dest.writeString(expires_in);
        dest.writeString(clazz);
    }

    /**
     * The order of these declarations differs from the parcel order and has no effect on it; only
     * the read and write sequences above decide the layout of the flattened data.
     */
    public String urank;
    public String screen_name;
    public String mbrank;
    public String weihao;
    public String province;
    public String statuses_count;
    public String refresh_token;
    public String following;
    public String follow_me;
    public String verified_type;
    public String id;
    public String verified_reason_url;
    public String cover_image_phone;
    public String domain;
    public String avatar_hd;
    public String friends_count;
    public String bi_followers_count;
    public String location;
    public String verified_source;
    public String name;
    public String pagefriends_count;
    public String verified_reason;
    public String mbtype;
    public String verified_source_url;
    public String remark;
    public String url;
    public String city;
    public String verified;
    public String block_app;
    public String ptype;
    public String block_word;
    public String star;
    public String allow_all_act_msg;
    public String lang;
    public String idstr;
    public String profile_url;
    public String credit_score;
    public String avatar_large;
    public String user_ability;
    public String online_status;
    public String geo_enabled;
    public String followers_count;
    public String profile_image_url;
    public String verified_trade;
    public String access_token;
    public String description;
    public String uid;
    public String created_at;
    public String favourites_count;
    public String allow_all_comment;
    public String clazz;
    public String gender;
    public String status;
    public String expires_in;
}
