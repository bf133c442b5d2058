/*
 * Receives the positive and negative button presses of dialogs built by DialogUtils; both methods
 * must be implemented, even when only one button is shown.
 */
package com.fennoren.ziliao.util.dialog;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The two buttons of a DialogUtils dialog.
 */
public interface DialogCallback {

    void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which);

    void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
}
