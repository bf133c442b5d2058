// Stand-in for AndroidUtilCode's SpanUtils: builds styled text piece by piece; each style call
// applies to the piece appended just before it.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

public final class SpanUtils {

    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_TOP = 3;

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;

    public SpanUtils() {
    }

    public SpanUtils append(@NonNull CharSequence text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    /** Starts a new line. */
    public SpanUtils appendLine() {
        return append(System.getProperty("line.separator", "\n"));
    }

    /** A blank of the given width in pixels. */
    public SpanUtils appendSpace(int size) {
        return appendSpace(size, 0);
    }

    /** A blank of the given width in pixels, filled with the colour (0: transparent). */
    public SpanUtils appendSpace(int size, @ColorInt int color) {
        start = builder.length();
        builder.append("<");
        builder.setSpan(new SpaceSpan(size, color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils appendImage(@DrawableRes int resourceId, int align) {
        Drawable drawable = ContextCompat.getDrawable(Utils.getApp(), resourceId);
        return appendImage(drawable, align);
    }

    public SpanUtils appendImage(@NonNull Bitmap bitmap) {
        return appendImage(bitmap, ALIGN_BOTTOM);
    }

    public SpanUtils appendImage(@NonNull Bitmap bitmap, int align) {
        return appendImage(new BitmapDrawable(Utils.getApp().getResources(), bitmap), align);
    }

    /** An image in the text, lined up with the text by align (ALIGN_*). */
    public SpanUtils appendImage(Drawable drawable, int align) {
        start = builder.length();
        builder.append("<");
        if (drawable != null) {
            if (drawable.getBounds().isEmpty()) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            builder.setSpan(new ImageSpan(drawable, align), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpanUtils setForegroundColor(@ColorInt int color) {
        return setSpan(new ForegroundColorSpan(color));
    }

    public SpanUtils setBackgroundColor(@ColorInt int color) {
        return setSpan(new BackgroundColorSpan(color));
    }

    /** Text size in pixels. */
    public SpanUtils setFontSize(int size) {
        return setSpan(new AbsoluteSizeSpan(size, false));
    }

    public SpanUtils setBold() {
        return setSpan(new StyleSpan(android.graphics.Typeface.BOLD));
    }

    public SpanUtils setUnderline() {
        return setSpan(new UnderlineSpan());
    }

    /** The piece opens the url when tapped (the TextView needs a link movement method). */
    public SpanUtils setUrl(@NonNull String url) {
        return setSpan(new URLSpan(url));
    }

    /** The piece reacts to taps (the TextView needs a link movement method). */
    public SpanUtils setClickSpan(@NonNull ClickableSpan clickSpan) {
        return setSpan(clickSpan);
    }

    public SpanUtils setAlign(@NonNull Layout.Alignment align) {
        return setSpan(new AlignmentSpan.Standard(align));
    }

    private SpanUtils setSpan(Object span) {
        if (builder.length() > start) {
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder create() {
        return builder;
    }

    private static final class SpaceSpan extends ReplacementSpan {
        private final int width;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SpaceSpan(int width, int color) {
            this.width = width;
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public int getSize(@NonNull Paint p, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return width;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, @NonNull Paint p) {
            if (paint.getColor() != 0) {
                canvas.drawRect(x, top, x + width, bottom, paint);
            }
        }
    }

    private static final class ImageSpan extends ReplacementSpan {
        private final Drawable drawable;
        private final int align;

        ImageSpan(Drawable drawable, int align) {
            this.drawable = drawable;
            this.align = align;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            int height = drawable.getBounds().height();
            if (fm != null) {
                Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
                int lineHeight = textFm.descent - textFm.ascent;
                if (height > lineHeight) {
                    int extra = height - lineHeight;
                    fm.ascent = textFm.ascent - extra / 2;
                    fm.descent = textFm.descent + extra - extra / 2;
                    fm.top = fm.ascent;
                    fm.bottom = fm.descent;
                }
            }
            return drawable.getBounds().right;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, @NonNull Paint paint) {
            int height = drawable.getBounds().height();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            float transY;
            switch (align) {
                case ALIGN_TOP:
                    transY = y + fm.ascent;
                    break;
                case ALIGN_CENTER:
                    transY = y + (fm.ascent + fm.descent) / 2f - height / 2f;
                    break;
                case ALIGN_BASELINE:
                    transY = y - height;
                    break;
                case ALIGN_BOTTOM:
                default:
                    transY = y + fm.descent - height;
                    break;
            }
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
