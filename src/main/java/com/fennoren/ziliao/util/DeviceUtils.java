/*
 * Static helpers that read facts about the device and the installed app, and show or hide the soft
 * keyboard. Most of them get a system service from the given Context. When the service or its data
 * is missing they fall back to a neutral value ("", 0, false or true), so callers need no null
 * checks. Methods with identical bodies are aliases that delegate to one implementation, so a
 * change in behaviour belongs in the method they call.
 */
package com.fennoren.ziliao.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

/**
 * Device, app-version and soft-keyboard helpers; the model/OS/screen ones come from DeviceUtil.
 */
public class DeviceUtils extends DeviceUtil {

    /** True in the process named after the package (not in the app's extra service processes). */
    public static boolean isMainProcess(Context context) {
        // The running-process list is searched for this pid. Its processName equals the package
        // name only in the default process; a process declared with a suffix, such as
        // "pkg:remote", compares unequal and gives false.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return context.getPackageName().equals(info.processName);
                    }
                }
            }
        }
        // Reached when the service or the list is missing or this pid is not listed; in those
        // cases the process is treated as the main one.
        return true;
    }

    /**
     * Flags 0 asks for no extra data. A missing package gives null, which both version getters
     * turn into a default.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Missing package info and a null versionName both give "", never null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionNumber(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when the package info can't be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getPhoneVersion() {
        // Returns the same OS release string as getSystemVersion.
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        // nullToEmpty keeps the result non-null; getDeviceModel returns the same value.
        return StringUtils2.nullToEmpty(Build.MODEL);
    }

    public static String getDeviceModel() {
        return StringUtils2.nullToEmpty(Build.MODEL);
    }

    /** The phone's IMEI, or "" when it can't be read (no permission, no telephony). */
    @SuppressWarnings({"MissingPermission", "deprecation"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing service gives null here and so "". A SecurityException from getDeviceId
            // lands in the catch below and also gives "".
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhoneImei(Context context) {
        return getImei(context);
    }

    /** The ANDROID_ID of the device, "" when absent. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Hides the soft keyboard of an activity's focused view; other contexts have none to hide. */
    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // Without a focused view, the decor view supplies the token, because
        // hideSoftInputFromWindow needs a window token of this activity.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Context context) {
        hideKeyboard(context);
    }

    public static void hideSoftInput(Context context) {
        hideKeyboard(context);
    }

    public static void showKeyboard(EditText editText) {
        // The field is made focusable in both modes first, so that requestFocus can succeed even
        // if the layout turned focus off. SHOW_IMPLICIT asks for the keyboard without forcing it
        // open.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftKeyboard(EditText editText) {
        showKeyboard(editText);
    }

    /** Free memory in MB. */
    public static float getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Bytes are converted to megabytes: 1,610,612,736 bytes / 1,048,576 = 1536.0.
        return info.availMem / (1024f * 1024f);
    }

    public static boolean isLowMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // lowMemory is the system's own flag, set when available memory falls below its low-memory
        // threshold.
        return info.lowMemory;
    }

    public static boolean isPad(Context context) {
        // Only the size bits of screenLayout are compared. LARGE and XLARGE count as a pad; SMALL
        // and NORMAL do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when there is no service, no active network, or the network is not connected yet.
        return info != null && info.isConnected();
    }

    /** Whether cls is the activity on top of the app's task. */
    @SuppressWarnings("deprecation")
    public static boolean isTopActivity(Class<?> cls, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first, foreground task is requested; a missing or empty list gives false.
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // Fully qualified class names are compared exactly, so a subclass of cls on top does not
        // match.
        return top != null && cls.getName().equals(top.getClassName());
    }
}
