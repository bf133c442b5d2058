/*
 * Supplies the same video guide layer and placement values as the inline variant, differing only
 * in a vertical offset of -20.
 */
package com.fennoren.ziliao.util.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.Component;
import com.fennoren.ziliao.R;

public class VideoGuideLayerOffset implements Component {


    @Override
    public View getView(LayoutInflater inflater) {
        // The layout is inflated with no parent and returned unattached.
        return inflater.inflate(R.layout.layout_layer_video, null);
    }

    @Override
    public int getAnchor() {
        // Values match VideoGuideLayerInline except getYOffset().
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
        return -20;
    }

}
