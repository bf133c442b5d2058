/*
 * Writes error-level messages to the Android log under one fixed tag, so all picker messages can
 * be filtered together.
 */
package com.fennoren.ziliao.lib.gallerypick.utils;

import android.util.Log;

/**
 * Log of the picture picker.
 */
public class LogUtils {
    private static final String TAG = "GalleryPick";

    private LogUtils() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
