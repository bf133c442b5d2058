/*
 * Stores the IM notification toggles as three booleans and a status-bar notification config as one
 * JSON string, all in the im_cache preferences reached through ImCacheHelper's context, so
 * ImCacheHelper.init must run before any call. The toggles and the config are separate entries:
 * getStatusBarConfig takes ring and vibrate from the toggles only when no config was saved, and
 * saveNotifySettings changes the saved config without touching the toggles.
 */
package com.fennoren.ziliao.util.im.imcache;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's IM notification settings (notify at all, ring, vibrate) and the status-bar
 * notification config, kept in the app's IM preferences.
 */
public class ImCacheUtil {

    private static final String PREFS = "im_cache";
    private static final String KEY_NOTIFICATION = "notification_toggle";
    private static final String KEY_RING = "ring_toggle";
    private static final String KEY_VIBRATE = "vibrate_toggle";
    private static final String KEY_STATUS_CONFIG = "status_config";

    private static SharedPreferences prefs() {
        return ImCacheHelper.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getNotificationToggle() {
        // Each toggle reads true until it is set. The setters write with apply, which updates the
        // in-memory preferences at once and writes the file in the background.
        return prefs().getBoolean(KEY_NOTIFICATION, true);
    }

    public static void setNotificationEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_NOTIFICATION, enabled).apply();
    }

    public static boolean getRingToggle() {
        return prefs().getBoolean(KEY_RING, true);
    }

    public static boolean isRingEnabled() {
        return getRingToggle();
    }

    public static void setRingEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_RING, enabled).apply();
    }

    public static boolean getVibrateToggle() {
        return prefs().getBoolean(KEY_VIBRATE, true);
    }

    public static boolean isVibrateEnabled() {
        return getVibrateToggle();
    }

    public static void setVibrateEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_VIBRATE, enabled).apply();
    }

    /** The saved status-bar config with ring and vibrate set as given, saved again. */
    public static void saveNotifySettings(boolean ring, boolean vibrate) {
        // A read-modify-write: the other fields of a saved config are kept, and when none was
        // saved the new config starts from the toggles.
        StatusBarNotificationConfig config = getStatusBarConfig();
        config.ring = ring;
        config.vibrate = vibrate;
        saveStatusConfig(config);
    }

    public static void saveStatusConfig(StatusBarNotificationConfig config) {
        // Only these fields are stored; any other field of the config is back at its default after
        // getStatusConfig.
        JSONObject json = new JSONObject();
        try {
            json.put("ring", config.ring);
            json.put("vibrate", config.vibrate);
            // A null sound is removed by put, and getStatusConfig reads the missing key back as
            // null.
            json.put("notificationSound", config.notificationSound);
            json.put("notificationSmallIconId", config.notificationSmallIconId);
            json.put("ledARGB", config.ledARGB);
            json.put("ledOnMs", config.ledOnMs);
            json.put("ledOffMs", config.ledOffMs);
            if (config.notificationEntrance != null) {
                // The entrance activity is stored by class name and restored with Class.forName.
                json.put("notificationEntrance", config.notificationEntrance.getName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prefs().edit().putString(KEY_STATUS_CONFIG, json.toString()).apply();
    }

    /** The saved config, null when none was saved yet. */
    public static StatusBarNotificationConfig getStatusConfig() {
        String saved = prefs().getString(KEY_STATUS_CONFIG, null);
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        try {
            JSONObject json = new JSONObject(saved);
            // Missing booleans read as true and missing ints as 0.
            config.ring = json.optBoolean("ring", true);
            config.vibrate = json.optBoolean("vibrate", true);
            config.notificationSound = json.optString("notificationSound", null);
            config.notificationSmallIconId = json.optInt("notificationSmallIconId");
            config.ledARGB = json.optInt("ledARGB");
            config.ledOnMs = json.optInt("ledOnMs");
            config.ledOffMs = json.optInt("ledOffMs");
            String entrance = json.optString("notificationEntrance", null);
            if (!TextUtils.isEmpty(entrance)) {
                config.notificationEntrance = Class.forName(entrance).asSubclass(Activity.class);
            }
        } catch (JSONException | ClassNotFoundException e) {
            // On unparsable JSON the config keeps its constructor defaults. For an unknown
            // entrance class, the fields read before it are kept and the entrance is left unset.
            e.printStackTrace();
        }
        return config;
    }

    /** The saved config, or a new one with the ring and vibrate toggles. */
    public static StatusBarNotificationConfig getStatusBarConfig() {
        StatusBarNotificationConfig config = getStatusConfig();
        if (config == null) {
            config = new StatusBarNotificationConfig();
            config.ring = getRingToggle();
            config.vibrate = getVibrateToggle();
        }
        return config;
    }
}
