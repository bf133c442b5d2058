/*
 * Builds a full-size FrameLayout holding one default ProgressBar, centred and sized from 36 dp, so
 * a caller shows loading by adding the cover and hides it by removing it.
 */
package com.fennoren.ziliao.ui.widgets.cover;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Cover laid over a video view: a spinner in the middle while the video loads.
 */
public class LoadingCover extends FrameLayout {

    public LoadingCover(Context context) {
        super(context);
        // 36 dp turned into pixels, e.g. 108 px at density 3.
        int size = Math.round(36 * context.getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
    }
}
