/*
 * Adds no behaviour to AppCompatImageView; the three constructors only pass through. The
 * two-argument one lets the view be inflated from XML and the three-argument one keeps style
 * attributes working.
 */
package com.fennoren.ziliao.lib.gallerypick.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The picture cell of the picture picker; ImageLoader draws into it.
 */
public class GalleryImageView extends AppCompatImageView {

    public GalleryImageView(Context context) {
        super(context);
    }

    public GalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
