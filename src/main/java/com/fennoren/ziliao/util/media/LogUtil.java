/*
 * Writes an info-level message to the Android log under one fixed tag.
 */
package com.fennoren.ziliao.util.media;

import android.util.Log;

public class LogUtil {
    public static void info(String msg){
        Log.i("Log.i", msg);
    }
}
