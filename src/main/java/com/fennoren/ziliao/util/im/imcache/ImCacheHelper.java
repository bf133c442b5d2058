/*
 * Keeps, in static fields, the context and user-info provider set by init; getContext and
 * getInstance both return that context, which is null before init.
 */
package com.fennoren.ziliao.util.im.imcache;

import android.content.Context;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/**
 * The application context and user-info provider the IM caches work with, set once at start.
 */
public class ImCacheHelper {

    private static Context context;
    private static UserInfoProvider userInfoProvider;

    public static void init(Context appContext, UserInfoProvider provider) {
        // The application context is kept so that the static field does not hold an activity.
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        userInfoProvider = provider;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }
}
