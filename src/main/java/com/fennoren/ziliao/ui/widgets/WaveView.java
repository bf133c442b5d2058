/*
 * Animates without an animator. Each frame computes every ring's phase from the time since the
 * view was attached and, while the view is still visible and attached, asks for the next frame.
 * The three rings are a third of a 2 s period apart; each grows from the centre to half the
 * smaller side while fading.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that spread out from the middle and fade, over and over, while the view is shown (the
 * "calling" look of the video match screen).
 */
public class WaveView extends View {

    private static final long PERIOD_MS = 2000;
    private static final int RINGS = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mStart;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFFF4E70);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mStart = System.currentTimeMillis();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = System.currentTimeMillis() - mStart;
        for (int i = 0; i < RINGS; i++) {
            // The phase offsets are 0, 666 and 1333 ms: 500 ms after attach, the rings sit at
            // 0.25, 0.58 and 0.92 of their path.
            float fraction = ((elapsed + i * PERIOD_MS / RINGS) % PERIOD_MS) / (float) PERIOD_MS;
            // The peak alpha is 60% of full, reached at radius 0.
            mPaint.setAlpha((int) (255 * (1 - fraction) * 0.6f));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, mPaint);
        }
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            postInvalidateOnAnimation();
        }
    }
}
