/*
 * Hooks into the process's uncaught-exception handling. install records the current default
 * handler and puts this one in its place, and each crash is logged before being passed on to it.
 */
package com.fennoren.ziliao.util;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes an uncaught exception's stack trace to the daily "crash" log, then hands the exception on
 * to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context) {
        this.context = context;
    }

    public void install() {
        // Read first, so the link back to the earlier handler survives the replacement.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while logging is swallowed, so the exception still reaches the earlier
        // handler.
        try {
            StringWriter writer = new StringWriter();
            ex.printStackTrace(new PrintWriter(writer));
            LogFileUtil.writeDailyLog("crash", "version " + DeviceUtils.getVersionName(context)
                    + " thread " + thread.getName() + "\n" + writer);
        } catch (Throwable ignored) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
