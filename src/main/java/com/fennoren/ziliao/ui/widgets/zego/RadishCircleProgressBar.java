/*
 * Adds nothing of its own: each constructor passes straight to CircleProgressView, so all drawing
 * and progress handling are inherited from it.
 */
package com.fennoren.ziliao.ui.widgets.zego;

import android.content.Context;
import android.util.AttributeSet;

import com.fennoren.ziliao.ui.widgets.CircleProgressView;

/**
 * Ring round the live room's radish button, filling as the time to the next radish passes.
 */
public class RadishCircleProgressBar extends CircleProgressView {

    public RadishCircleProgressBar(Context context) {
        super(context);
    }

    public RadishCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadishCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
