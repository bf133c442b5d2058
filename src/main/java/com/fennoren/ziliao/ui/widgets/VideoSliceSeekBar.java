/*
 * Plain View with only the two standard constructors and no drawing or touch handling of its own.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bar under the video frames of a slice picker; VideoThumbnailAdapter only holds on to it.
 */
public class VideoSliceSeekBar extends View {

    public VideoSliceSeekBar(Context context) {
        super(context);
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
