/*
 * A lazily created Handler on the main looper, shared by every caller. The method is synchronized,
 * so two threads can't create two. Only the first caller's context is used, and only for its main
 * looper.
 */
package com.fennoren.ziliao.netease.common;

import android.content.Context;
import android.os.Handler;

/**
 * One handler on the main thread for the call code.
 */
public class HandlerProvider {

    private static Handler handler;

    public static synchronized Handler getHandler(Context context) {
        if (handler == null) {
            handler = new Handler(context.getMainLooper());
        }
        return handler;
    }
}
