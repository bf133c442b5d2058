/*
 * A Drawable that measures itself once in its constructor and paints a pill-shaped badge: an
 * optional icon scaled to the badge height on the left, then the level text. Its intrinsic size
 * and initial bounds come from those measurements. draw lays everything out again from the current
 * bounds, so stretched bounds stretch the pill and the icon.
 */
package com.fennoren.ziliao.util.span;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * An anchor's level badge: a rounded pill in the level's colour with the level icon at its left
 * and the level number in text colour.
 */
public class LevelBadgeDrawable extends Drawable {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String level;
    private final Bitmap icon;
    private final int width;
    private final int height;
    private final int padding;

    public LevelBadgeDrawable(int backgroundColor, String level, int textColor, float textSize, Bitmap icon) {
        this.level = level == null ? "" : level;
        this.icon = icon;
        backgroundPaint.setColor(backgroundColor);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(true);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The height is the text's font height rounded up plus 4 px, and the padding is a quarter
        // of it. Example: ascent -22.3 and descent 5.7 give 28 + 4 = 32 and padding 8; a 40x40
        // icon scales to 32 wide, and text 20.4 wide rounds up to 21, so width = 32 + 21 + 16 =
        // 69.
        height = (int) Math.ceil(metrics.descent - metrics.ascent) + 4;
        padding = height / 4;
        // Math.max keeps a zero-height bitmap from causing a division by zero.
        int iconWidth = icon == null ? 0 : height * icon.getWidth() / Math.max(icon.getHeight(), 1);
        width = iconWidth + (int) Math.ceil(textPaint.measureText(this.level)) + padding * 2;
        // Bounds are set here so the drawable has a size before any caller sets one; ImageSpan
        // measures its drawable by its bounds.
        setBounds(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // A radius of half the height turns both ends into semicircles.
        float radius = bounds.height() / 2f;
        canvas.drawRoundRect(new RectF(bounds), radius, radius, backgroundPaint);
        float x = bounds.left + padding;
        if (icon != null) {
            int iconWidth = bounds.height() * icon.getWidth() / Math.max(icon.getHeight(), 1);
            canvas.drawBitmap(icon, null, new Rect(bounds.left, bounds.top, bounds.left + iconWidth, bounds.bottom), null);
            x = bounds.left + iconWidth;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so this centres the glyph box vertically: with centerY 16, ascent
        // -22 and descent 6, the baseline is 16 + 8 = 24.
        float baseline = bounds.centerY() - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(level, x, baseline, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
