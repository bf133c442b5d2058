/*
 * The three states a ToggleController moves a view between; DISABLE is its field default.
 */
package com.fennoren.ziliao.ui.activities.nimchat.widgets;

public enum ToggleState {
    DISABLE,
    OFF,
    ON
}
