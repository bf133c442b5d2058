/*
 * Reads string values from the application's manifest meta-data through the package manager. The
 * channel is looked up once and kept for the life of the process, while the invite code is read
 * again on every call.
 */
package com.fennoren.ziliao.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The install channel and the invite code a channel build carries, from the application's
 * manifest meta-data ("UMENG_CHANNEL", "INVITE_CODE").
 */
public class ChannelUtil {

    /**
     * Null until the first getChannel; after that it is "" or the name, never null.
     */
    private static String channel;

    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            Object value = bundle == null ? null : bundle.get(key);
            // String.valueOf also covers values the manifest stores as numbers.
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is treated the same as a missing key.
            return null;
        }
    }

    /** The channel name, "" when the build names none. */
    public static String getChannel(Context context) {
        if (channel == null) {
            String value = metaData(context, "UMENG_CHANNEL");
            channel = value == null ? "" : value;
        }
        return channel;
    }

    public static String getChannelName(Context context) {
        return getChannel(context);
    }

    public static String getInviteCode(Context context, String defaultValue) {
        String value = metaData(context, "INVITE_CODE");
        return value == null ? defaultValue : value;
    }
}
