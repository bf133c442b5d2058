/*
 * Stores paster ids with their urls in a private preferences file named "paster_prefs", separate
 * from other settings.
 */
package com.fennoren.ziliao.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which face pasters were downloaded: paster id to its url, in their own preferences file.
 */
public class PasterPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("paster_prefs", Context.MODE_PRIVATE);
    }

    /** The url saved for the paster id, "" when it was never downloaded. */
    public static String getString3(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String getString(Context context, String key) {
        return getString3(context, key);
    }

    /** Saves url under the paster id. */
    public static void putString3(Context context, String url, String key) {
        // Arguments come value first, then key, the reverse of SharedPreferences.putString. apply
        // updates the in-memory values at once and writes to disk in the background.
        prefs(context).edit().putString(key, url).apply();
    }
}
