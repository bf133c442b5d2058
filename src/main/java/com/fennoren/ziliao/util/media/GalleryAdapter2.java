/*
 * Holds the context it was constructed with in a final field; it has no other state or behaviour.
 */
package com.fennoren.ziliao.util.media;

import android.content.Context;

/**
 * What the recorder's gallery list is built with: the context it loads the device's pictures and
 * videos in.
 */
public class GalleryAdapter2 {

    private final Context context;

    public GalleryAdapter2(Context context) {
        this.context = context;
    }
}
