/*
 * Wraps OrientationEventListener so each reading is stored before the listener is told. The
 * listener gets no argument and reads the stored angle through getOrientation(). Readings come
 * only after the inherited enable() is called, and disable() stops them.
 */
package com.fennoren.ziliao.ui.widgets.alivideo;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows how the phone is held; getOrientation() gives the last angle (0..359, or -1 before any
 * reading) and the listener hears each change of reading.
 */
public class OrientationDetector extends OrientationEventListener {

    public interface OrientationChangedListener {
        void onOrientationChanged();
    }

    private int mOrientation = ORIENTATION_UNKNOWN;
    /**
     * Optional; with no listener the angle is still stored.
     */
    private OrientationChangedListener mListener;

    public OrientationDetector(Context context) {
        super(context);
    }

    public void setOrientationChangedListener(OrientationChangedListener listener) {
        mListener = listener;
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Stored first so that a listener calling getOrientation() from its callback already sees
        // the new angle.
        mOrientation = orientation;
        if (mListener != null) {
            mListener.onOrientationChanged();
        }
    }
}
