/*
 * Calls NimLoginHelper.logout2, deletes the stored user info, user MD5 and openid preferences,
 * then has the application reload its user once those keys are gone.
 */
package com.fennoren.ziliao.util;

import android.content.Context;

import com.fennoren.ziliao.app.LaiXiApplication;

/**
 * 用户数据的清除工具类
 */
public class UserDataCleaner {

    /**
     * 清空登陆的 用户数据
     */
    public static void clearLoginInfo(Context context) {
        NimLoginHelper.logout2();
        PrefsHelper.removeKey(context, "key_user_info");
        PrefsHelper.removeKey(context, "key_user_MD5");
        PrefsHelper.removeKey(context, "openid");
        LaiXiApplication.reloadUser();
    }
}
