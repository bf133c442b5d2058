/*
 * An ImageSpan whose draw centres the badge between the line's top and bottom instead of sitting
 * it on the baseline.
 */
package com.fennoren.ziliao.util.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Shows a LevelBadgeDrawable in place of text, centred on the line.
 */
public class LevelBadgeSpan extends ImageSpan {

    public LevelBadgeSpan(LevelBadgeDrawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Example: top 0, bottom 48 and a 32 px badge give transY 8, leaving 8 px above and below.
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
