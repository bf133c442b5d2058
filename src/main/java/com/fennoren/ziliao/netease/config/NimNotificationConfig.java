/*
 * Subclasses set the two public fields and implement attach, which receives a Context. The base
 * class holds no logic of its own.
 */
package com.fennoren.ziliao.netease.config;

import android.app.Activity;
import android.content.Context;

/**
 * Where the IM and call notifications lead and which icon they show.
 */
public abstract class NimNotificationConfig {

    /** Activity opened from a notification. */
    public Class<? extends Activity> entranceActivity;
    public int notificationSmallIconId;

    public abstract void attach(Context context);
}
