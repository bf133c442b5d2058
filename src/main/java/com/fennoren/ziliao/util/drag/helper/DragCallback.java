/*
 * Base class with empty methods that drag sources such as DragHelper call; a listener overrides
 * only the steps it needs.
 */
package com.fennoren.ziliao.util.drag.helper;

import android.view.View;

/**
 * What a drag in the live room reports; dragType tells what is dragged (0 the notice, 1 the placed
 * sound effect, 2 a sound effect from the picker). Every step does nothing unless overridden.
 */
public class DragCallback {

    public void onDragStart(int dragType) {
    }

    public void onDragMove(View view) {
    }

    public void onDragEnd(Object data, View view, int dragType) {
    }

    /** A tap without a drag. */
    public void onItemClick(Object data, View view, int dragType) {
    }
}
