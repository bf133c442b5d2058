/*
 * Callbacks that ToggleController fires for notified state changes; each receives the toggle view.
 */
package com.fennoren.ziliao.ui.activities.nimchat.widgets;

import android.view.View;

public interface ToggleListener {

    void onSwitchedOn(View view);

    void onSwitchedOff(View view);

    void onDisabled(View view);
}
