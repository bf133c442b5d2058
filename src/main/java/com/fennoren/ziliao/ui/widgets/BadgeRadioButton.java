/*
 * Paints the normal RadioButton and, while the badge flag is on, a filled dot over it that touches
 * the top and right padding edges; setShowBadge only stores the flag and asks for a redraw.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * Tab button of a SegmentView that can carry a small red dot at its top right (setShowBadge).
 */
public class BadgeRadioButton extends AppCompatRadioButton {

    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowBadge;

    public BadgeRadioButton(Context context) {
        this(context, null);
    }

    public BadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBadgePaint.setColor(0xFFFF3B30);
    }

    public void setShowBadge(boolean showBadge) {
        mShowBadge = showBadge;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowBadge) {
            // The radius is 3dp in pixels: at density 2 it is 6px, so the centre sits 6px left of
            // the right padding edge and 6px below the top padding.
            float radius = 3 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - getPaddingRight() - radius, getPaddingTop() + radius, radius, mBadgePaint);
        }
    }
}
