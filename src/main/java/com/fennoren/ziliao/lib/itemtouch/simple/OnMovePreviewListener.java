/*
 * Contract driven by SimpleMovePreviewListener. The position given is always a valid adapter
 * position, never NO_POSITION.
 */
package com.fennoren.ziliao.lib.itemtouch.simple;

import android.view.View;

/**
 * Hears which item a held finger is over (onPreview, again each time it moves onto another
 * item) and when the finger is lifted (onCancelPreview).
 */
public interface OnMovePreviewListener {

    void onPreview(View itemView, int position);

    void onCancelPreview();
}
