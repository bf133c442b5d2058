/*
 * Both constructors only replace the gravity, after EmptyLayout's own constructor has run.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * EmptyLayout whose loading, error and no-data content sits at the top, centred across.
 */
public class TopEmptyLayout extends EmptyLayout {

    public TopEmptyLayout(Context context) {
        super(context);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    public TopEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }
}
