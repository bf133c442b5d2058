package com.fennoren.ziliao.util.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.c;
import com.fennoren.ziliao.R;

/**
 * Same guide layer as VideoGuideLayerOffset but with d() returning 0.
 */
public class VideoGuideLayerInline implements c {


    @Override
    public View a(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_layer_video, null);
    }

    @Override
    public int a() {
        // Values match VideoGuideLayerOffset except d().
        return 2;
    }

    @Override
    public int b() {
        return 32;
    }

    @Override
    public int c() {
        return -70;
    }

    @Override
    public int d() {
        return 0;
    }

}
