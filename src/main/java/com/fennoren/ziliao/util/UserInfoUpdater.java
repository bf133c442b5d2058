/*
 * Edits one field of the cached user profile. It reads the JSON saved under key_user_info and
 * changes the nickname, photo or motto. It then writes the JSON back and replaces the in-memory
 * LaiXiApplication.ub copy.
 */
package com.fennoren.ziliao.util;

import android.content.Context;
import android.text.TextUtils;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.http.api.ResponseParser;
import com.google.gson.Gson;
import com.zego.zegoliveroom.ZegoLiveRoom;

public class UserInfoUpdater {
    public static final String NICK = "nick";
    public static final String SIGN = "sign";
    public static final String PHOTO = "photo";


    public static void updateUserField(Context context, String field, String value) {
        String s = PrefsHelper.getString2(context, "key_user_info", "");
        // Nothing is written when no profile is stored or the stored profile fails to parse.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        Gson gson = new Gson();
        UserBean userBean = ResponseParser.fromJsonString(gson, s, UserBean.class);
        if (userBean == null) {
            return;
        }
        // A field that matches no constant changes nothing but still rewrites the stored JSON and
        // ub. A null field throws NullPointerException from the string switch.
        switch (field) {
            case NICK:
                userBean.setNickName(value);
                //同步一下
                ZegoLiveRoom.setUser(userBean.customerId, value);
                break;
            case PHOTO:
                userBean.setPhoto(value);
                break;
            case SIGN:
                userBean.setMotto(value);
                break;

        }
        PrefsHelper.putString2(context, "key_user_info", gson.toJson(userBean));
        //同步一下内存
        LaiXiApplication.ub = userBean;
    }

}
