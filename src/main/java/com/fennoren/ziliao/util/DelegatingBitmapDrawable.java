/*
 * A BitmapDrawable placeholder that forwards drawing to a replaceable delegate, and draws nothing
 * until a delegate is set.
 */
package com.fennoren.ziliao.util;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DelegatingBitmapDrawable extends BitmapDrawable {

    protected Drawable delegate;

    @Override
    public void draw(Canvas canvas) {
        if (delegate != null) {
            delegate.draw(canvas);
        }
    }
}
