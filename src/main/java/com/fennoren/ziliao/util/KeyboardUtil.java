/*
 * Persists the soft keyboard height through PrefsHelper under one key, so later screens can size
 * panels before the keyboard appears.
 */
package com.fennoren.ziliao.util;

import android.content.Context;

/**
 * The soft keyboard's last measured height, kept so panels can open at that height before the
 * keyboard shows.
 */
public class KeyboardUtil {

    private static final String KEY_KEYBOARD_HEIGHT = "keyboard_height";

    public static void saveKeyboardHeight(Context context, int height) {
        // Only positive heights are stored, so a zero measured while the keyboard is hidden never
        // replaces the last real height.
        if (height > 0) {
            PrefsHelper.putInt(context, KEY_KEYBOARD_HEIGHT, height);
        }
    }

    /** The saved height in px, 0 while none was measured. */
    public static int getKeyboardHeight(Context context) {
        return PrefsHelper.getIntWithDefault(context, KEY_KEYBOARD_HEIGHT, 0);
    }
}
