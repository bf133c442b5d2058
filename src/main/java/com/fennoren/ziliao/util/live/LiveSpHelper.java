/*
 * Lazily creates one wrapper around the live_settings preferences and reads and writes booleans in
 * it by key.
 */
package com.fennoren.ziliao.util.live;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennoren.ziliao.app.LaiXiApplication;

/**
 * The live room's own settings (e.g. whether to confirm before a paid message), in the
 * "live_settings" preferences.
 */
public class LiveSpHelper {

    private static LiveSpHelper instance;

    private final SharedPreferences prefs;

    private LiveSpHelper(Context context) {
        prefs = context.getSharedPreferences("live_settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads cannot create two instances; LaiXiApplication.mAppContext
     * must be set before the first call.
     */
    public static synchronized LiveSpHelper getInstance() {
        if (instance == null) {
            instance = new LiveSpHelper(LaiXiApplication.mAppContext);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes the file in the background.
        prefs.edit().putBoolean(key, value).apply();
    }
}
