// Stand-in for the FaceUnity UI module's preference helper, under the name the callers use:
// strings kept in the "faceunity" shared preferences; i, j and k are the keys of the beauty
// settings of beauty types 1, 0 and 2.
package com.faceunity.a;

import android.content.Context;

public class a {
    public static final String i = "beauty_settings_1";
    public static final String j = "beauty_settings_0";
    public static final String k = "beauty_settings_2";

    private static final String FILE = "faceunity";

    /** Stores a string. */
    public static void a(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Reads a string, or the default. */
    public static String b(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
