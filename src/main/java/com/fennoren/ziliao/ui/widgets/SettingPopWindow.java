/*
 * A PopupWindow subclass that adds no behavior of its own.
 */
package com.fennoren.ziliao.ui.widgets;

import android.widget.PopupWindow;

public class SettingPopWindow extends PopupWindow {
}
