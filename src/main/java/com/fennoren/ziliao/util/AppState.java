/*
 * Keeps process-wide static state for the logged-in user id, the status-bar notification config
 * and the application context, each stored and read through plain static accessors; clearUserId
 * resets the id to null.
 */
package com.fennoren.ziliao.util;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class AppState {
    private static String userId;
    private static StatusBarNotificationConfig notificationConfig;
    private static Context appContext;

    public static void clearUserId() {
        userId = null;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(final String userid) {
        userId = userid;
    }


    public static void setNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        // Stores the application-level context of whatever is passed, so an Activity is not held
        // statically; a null argument throws here.
        AppState.appContext = appContext.getApplicationContext();
    }

}
