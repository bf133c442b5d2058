/*
 * Reads saved int values of the beauty panel from one private preferences file, returning the
 * given default when the key was never written.
 */
package com.faceunity.utils;

import android.content.Context;

/**
 * The beauty panel's saved choices (e.g. the index of the chosen filter), in its own preferences.
 */
public class SharedPreferencesHelper {

    /** Key suffix of the chosen filter's index. */
    public static final String BEAUTY_FILTER_NAME = "beauty_filter_name";

    private static final String PREFS = "faceunity_beauty";

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
