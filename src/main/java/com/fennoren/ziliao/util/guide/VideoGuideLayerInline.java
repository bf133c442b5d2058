/*
 * Supplies the video guide layer to the guide-view library with fixed placement: anchor 2, fit
 * position 32, x offset -70 and no vertical offset.
 */
package com.fennoren.ziliao.util.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.Component;
import com.fennoren.ziliao.R;

/**
 * Same guide layer as VideoGuideLayerOffset but with getYOffset() returning 0.
 */
public class VideoGuideLayerInline implements Component {


    @Override
    public View getView(LayoutInflater inflater) {
        // The layout is inflated without a parent, so the view is returned unattached for the
        // caller to place.
        return inflater.inflate(R.layout.layout_layer_video, null);
    }

    @Override
    public int getAnchor() {
        // Values match VideoGuideLayerOffset except getYOffset().
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return -70;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

}
