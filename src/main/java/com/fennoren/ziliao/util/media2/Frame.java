/*
 * One extracted frame: its bitmap is usable until release is called.
 */
package com.fennoren.ziliao.util.media2;

import android.graphics.Bitmap;

/**
 * A video frame taken for a thumbnail; release frees its bitmap.
 */
public interface Frame {

    Bitmap getBitmap();

    void release();
}
