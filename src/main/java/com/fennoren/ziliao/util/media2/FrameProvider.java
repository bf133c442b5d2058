/*
 * Asynchronous frame lookup: requestFrame hands back its AsyncTask so the caller can cancel it,
 * and FrameCallback delivers the frame with the requested time, so replies can be matched to
 * requests.
 */
package com.fennoren.ziliao.util.media2;

import android.os.AsyncTask;

/**
 * Takes frames of a video for the trim bar's thumbnails, in the background.
 */
public interface FrameProvider {

    /** Receives the frame taken at the requested time (null when none could be taken). */
    interface FrameCallback {
        void onFrameReady(Frame frame, long timeNs);
    }

    /** Starts taking the frame at timeNs for callback; the task can be cancelled. */
    AsyncTask<?, ?, ?> requestFrame(FrameCallback callback, long timeNs);
}
