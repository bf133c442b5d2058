/*
 * Two groups of static helpers that take an activity as the Context. record and its aliases only
 * write a log line; removeFragmentByTag and its aliases remove a tagged fragment. Removal checks
 * both fragment managers, because a dialog may have been added to either one.
 */
package com.fennoren.ziliao.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Tags of the dialog fragments an activity shows: noted when shown, and removal of an earlier one
 * with the same tag so repeated taps do not stack dialogs.
 */
public class FragmentTagUtil {

    /** Notes (in the debug log) that a fragment is about to be shown under tag. */
    public static void record(Context context, String tag) {
        // A null context is logged as null instead of throwing.
        LogUtil.log("fragment tag " + tag + " in " + (context == null ? null : context.getClass().getSimpleName()));
    }

    public static void recordTag(Context context, String tag) {
        record(context, tag);
    }

    public static void addTag(Context context, String tag) {
        record(context, tag);
    }

    public static void addFragmentTag(Context context, String tag) {
        record(context, tag);
    }

    public static void logTag(Context context, String tag) {
        record(context, tag);
    }

    /** Removes the fragment shown under tag, from the support and the framework fragment manager. */
    @SuppressWarnings("deprecation")
    public static void removeFragmentByTag(Context context, String tag) {
        // A Context that is neither activity type, such as the application context, makes this a
        // no-op.
        if (context instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null) {
                // commitAllowingStateLoss lets the removal run even after the activity has saved
                // its state, where commit would throw. The removal can then be lost if the state
                // is restored.
                manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        // This is not an else-if: a FragmentActivity is also an Activity, so a fragment under the
        // same tag in the framework manager is removed as well.
        if (context instanceof Activity) {
            android.app.FragmentManager manager = ((Activity) context).getFragmentManager();
            android.app.Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null) {
                manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    public static void removeByTag(Context context, String tag) {
        removeFragmentByTag(context, tag);
    }

    public static void removeFragment(Context context, String tag) {
        removeFragmentByTag(context, tag);
    }
}
