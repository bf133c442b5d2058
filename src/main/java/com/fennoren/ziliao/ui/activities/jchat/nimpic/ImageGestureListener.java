package com.fennoren.ziliao.ui.activities.jchat.nimpic;

/**
 * Gestures of a BaseZoomableImageView the viewer reacts to.
 */
public interface ImageGestureListener {
    void onSingleTap();

    void onLongPress();

    /**
     * The picture was flung down while not zoomed in.
     */
    void onClose();
}
