/*
 * Names nine pivot positions on a three-by-three grid, columns left to right, rows top to bottom.
 */
package com.fennoren.ziliao.ui.widgets;

public enum PivotPoint {
    LEFT_TOP,
    LEFT_CENTER,
    LEFT_BOTTOM,
    CENTER_TOP,
    CENTER,
    CENTER_BOTTOM,
    RIGHT_TOP,
    RIGHT_CENTER,
    RIGHT_BOTTOM
}
