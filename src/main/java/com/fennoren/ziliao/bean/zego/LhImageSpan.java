/*
 * Image span that draws a bitmap inline with text, centred vertically in the line. The constructor
 * builds the drawable and fixes its bounds. getSize reports that width and reshapes the line's
 * font metrics around the image. draw shifts the canvas so the image sits midway between the
 * line's top and bottom.
 */
package com.fennoren.ziliao.bean.zego;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class LhImageSpan extends ImageSpan {

    LhImageSpan(Context context, Bitmap bitmap, int size) {
        super(context, bitmap);
        mDrawable = new BitmapDrawable(context.getResources(), bitmap);
        // A positive size gives a square image of size by size; zero or a negative size falls back
        // to the bitmap's intrinsic width and height.
        if (size > 0) {
            mDrawable.setBounds(0, 0, size, size);
        } else {
            mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        }

    }

    private Drawable mDrawable;

    @Override
    public Drawable getDrawable() {
        return mDrawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            // centre the image vertically against the text line
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Example: a drawable 60 tall and a font 50 tall give top 18 and bottom 42, so the
            // ascent is -42, the descent is 18 and the line spans 60 pixels.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = fm.ascent;
            fm.bottom = top;
            fm.descent = top;
        }
        // Bounds start at 0, so right equals the image width.
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Example: line top 0, line bottom 80 and an image 60 tall give a 10 pixel downward
        // offset; save and restore keep this shift off later drawing.
        int transY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();

    }
}
