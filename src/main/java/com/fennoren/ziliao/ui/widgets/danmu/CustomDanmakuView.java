/*
 * Subclasses the master.flame.danmaku DanmakuView without changing its behaviour; each constructor
 * passes straight to the superclass, so the view can be built in code or inflated from XML, with
 * or without a default style attribute.
 */
package com.fennoren.ziliao.ui.widgets.danmu;

import android.content.Context;
import android.util.AttributeSet;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The live room's danmaku layer, as placed in its layout.
 */
public class CustomDanmakuView extends DanmakuView {

    public CustomDanmakuView(Context context) {
        super(context);
    }

    /**
     * Inflation from layout XML uses this constructor.
     */
    public CustomDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
