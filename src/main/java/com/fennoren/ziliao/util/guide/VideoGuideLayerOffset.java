package com.fennoren.ziliao.util.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.c;
import com.fennoren.ziliao.R;

/**
 * Guide layer using layout_layer_video, with a last offset of -20 where the inline variant uses 0.
 */
public class VideoGuideLayerOffset implements c {


    @Override
    public View a(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_layer_video, null);
    }

    @Override
    public int a() {
        // Values match VideoGuideLayerInline except d().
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
        return -20;
    }

}
