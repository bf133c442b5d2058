/*
 * Funnels several message shapes into android.util.Log at debug, info or verbose level, mostly
 * under the tag "LogUtil". The private join builds the space-separated text that the varargs
 * variants log.
 */
package com.fennoren.ziliao.util;

import android.util.Log;

/**
 * Debug logging under one tag; every spelling the callers use ends in android.util.Log.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /** Logs msg followed by the given values, space-separated. */
    public static void log(String msg, Object... args) {
        // With null or no args only msg is logged; e.g. log("a", 1, null) logs "a 1 null".
        Log.d(TAG, join(msg, args));
    }

    public static void logWithTag(String tag, Object... msgs) {
        // Joining from an empty start leaves a leading space, e.g. " x y" for ("x", "y"), which
        // the trim removes.
        Log.d(tag, join("", msgs).trim());
    }

    /** args present: msg is a String.format pattern. */
    public static void logInfo(String msg, Object... args) {
        // The pattern is used only when args are given, so a plain message containing "%" is
        // logged as written instead of being parsed.
        Log.i(TAG, args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args));
    }

    public static void info(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String title, String msg) {
        Log.i(TAG, title + msg);
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logResponse(String msg) {
        // Responses go under their own tag, "LogUtil-response", so they can be filtered
        // separately.
        Log.d(TAG + "-response", String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    private static String join(String msg, Object[] args) {
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        if (args != null) {
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
        }
        return sb.toString();
    }
}
