/*
 * Static slots for the Application and its base Context; they stay null until assigned.
 */
package com.fennoren.ziliao.util.tinkerutil;

import android.app.Application;
import android.content.Context;

/**
 * The application and its base context, filled in attachBaseContext before anything else runs.
 */
public class TinkerAppHolder {
    public static Application application;
    public static Context context;
}
