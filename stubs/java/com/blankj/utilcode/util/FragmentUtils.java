// Stand-in for AndroidUtilCode's FragmentUtils: adds, replaces, shows and hides support fragments in a
// container, tagged with their class name.
package com.blankj.utilcode.util;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public final class FragmentUtils {

    private FragmentUtils() {
    }

    public static void add(@NonNull FragmentManager fm, @NonNull Fragment add, @IdRes int containerId) {
        add(fm, add, containerId, false, false);
    }

    /** isHide adds it hidden; isAddStack puts the change on the back stack. */
    public static void add(@NonNull FragmentManager fm, @NonNull Fragment add, @IdRes int containerId,
                           boolean isHide, boolean isAddStack) {
        String tag = add.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, add, tag);
        if (isHide) {
            ft.hide(add);
        }
        if (isAddStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    public static void show(@NonNull Fragment show) {
        FragmentManager fm = show.getFragmentManager();
        if (fm == null) {
            return;
        }
        fm.beginTransaction().show(show).commitAllowingStateLoss();
    }

    public static void hide(@NonNull Fragment hide) {
        FragmentManager fm = hide.getFragmentManager();
        if (fm == null) {
            return;
        }
        fm.beginTransaction().hide(hide).commitAllowingStateLoss();
    }

    public static void replace(@NonNull FragmentManager fm, @NonNull Fragment fragment, @IdRes int containerId) {
        replace(fm, fragment, containerId, false);
    }

    /** isAddStack puts the change on the back stack. */
    public static void replace(@NonNull FragmentManager fm, @NonNull Fragment fragment, @IdRes int containerId,
                               boolean isAddStack) {
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(containerId, fragment, tag);
        if (isAddStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }
}
