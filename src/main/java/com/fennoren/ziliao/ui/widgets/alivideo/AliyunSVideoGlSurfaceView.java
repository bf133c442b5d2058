/*
 * Adds nothing to GLSurfaceView but the two usual constructors, one for creating it in code and
 * one for inflating it from a layout.
 */
package com.fennoren.ziliao.ui.widgets.alivideo;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The camera preview surface the short-video recorder draws into.
 */
public class AliyunSVideoGlSurfaceView extends GLSurfaceView {

    public AliyunSVideoGlSurfaceView(Context context) {
        super(context);
    }

    public AliyunSVideoGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
