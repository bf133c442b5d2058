/*
 * Timber tree for release builds.
 */
package com.fennoren.ziliao.util;

import android.util.Log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

public class ReleaseLogTree extends Timber.Tree {
    @Override
    protected void log(int priority, @Nullable String tag, @NotNull String message, @Nullable Throwable t) {
        // Verbose and debug messages return here without being logged.
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            //忽略调试日志.
            return;
        }
    }
}
