package com.fennoren.ziliao.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.TextView;

/**
 * Copies a TextView's line-spacing multiplier and extra spacing into a caller-supplied array.
 */
public class LineSpacingUtil {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void readLineSpacing(float[] spaces, TextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            spaces[0] = textView.getLineSpacingMultiplier();
            spaces[1] = textView.getLineSpacingExtra();
        } else {
            // Older platforms lack these getters, so the framework defaults of 1.0 and 0.0 are
            // used instead.
            spaces[0] = 1.0f;
            spaces[1] = 0.0f;
        }
    }
}
