/*
 * Hosts a LineScaleWaveIndicator subclass and ties its animators to the view's life. They start on
 * attach or on becoming visible, and stop on detach or on any other visibility, so they run only
 * while the view is attached and visible. onDraw hands the indicator the size without padding.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small "waiting" mark of the link-mic list: pulsing bars that move while the view is shown.
 */
public class SLoadingIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LineScaleWaveIndicator mIndicator;

    public SLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public SLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicator = new LineScalePulseOutWaveIndicator(new int[]{0xFFFFFFFF});
        mIndicator.setTarget(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            mIndicator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mIndicator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Guards calls that arrive before the constructor has set mIndicator.
        if (mIndicator == null) {
            return;
        }
        if (visibility == VISIBLE && isAttachedToWindow()) {
            mIndicator.start();
        } else {
            mIndicator.stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mIndicator.draw(canvas, mPaint, getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
    }
}
