/*
 * Draws seven coloured dots spread evenly around the centre, driven by a single progress value
 * that an animator sets. As progress rises, the dots move outward and shrink. The view is empty
 * outside the open range 0..1.
 */
package com.fennoren.ziliao.ui.widgets.likeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots of the like animation: a ring of dots that flies out from the middle and shrinks away as
 * the progress goes from 0 to 1.
 */
public class DotsView extends View {

    private static final int DOTS_COUNT = 7;
    private static final int[] COLORS = {0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFFF44336};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCurrentProgress;

    public DotsView(Context context) {
        this(context, null);
    }

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setCurrentProgress(float progress) {
        mCurrentProgress = progress;
        postInvalidate();
    }

    public float getCurrentProgress() {
        return mCurrentProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At 0 and at 1 or beyond nothing is drawn, so the view is blank before and after the
        // animation.
        if (mCurrentProgress <= 0 || mCurrentProgress >= 1) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // Dots travel out to 80% of the half-size while their radius falls from a twelfth of it to
        // zero. Example: half-size 60 at progress 0.5 gives distance 24 and radius 2.5.
        float distance = maxRadius * 0.8f * mCurrentProgress;
        float dotRadius = maxRadius / 12f * (1 - mCurrentProgress);
        for (int i = 0; i < DOTS_COUNT; i++) {
            // Angles step by a seventh of a turn from the right-hand side; colours cycle through
            // the four entries, so dots 0 and 4 share a colour.
            double angle = 2 * Math.PI * i / DOTS_COUNT;
            float x = (float) (getWidth() / 2f + distance * Math.cos(angle));
            float y = (float) (getHeight() / 2f + distance * Math.sin(angle));
            mPaint.setColor(COLORS[i % COLORS.length]);
            canvas.drawCircle(x, y, dotRadius, mPaint);
        }
    }
}
