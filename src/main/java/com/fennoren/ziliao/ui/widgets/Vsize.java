/*
 * Immutable pair of pixel sizes: both fields are final and set only by the constructor, with no
 * checks on their values.
 */
package com.fennoren.ziliao.ui.widgets;

/**
 * A width and a height, in pixels.
 */
public class Vsize {

    private final int width;
    private final int height;

    public Vsize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
