/*
 * Draws one coloured ring whose outer and inner radii are fractions of half the view's shorter
 * side. An animator is expected to drive the two progress setters, and each one stores its value
 * and asks for a redraw. The outer setter also recolours the shared paint, so the colour always
 * follows the outer progress. onDraw turns both progresses into radii and strokes the band between
 * them.
 */
package com.fennoren.ziliao.ui.widgets.likeview;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Burst ring of the like animation: a disc that grows to the view's size (outer progress 0..1,
 * turning from the start to the end colour) and is hollowed out from the middle (inner progress
 * 0..1) until it is gone.
 */
public class CircleView extends View {

    private static final int START_COLOR = 0xFFFF5722;
    private static final int END_COLOR = 0xFFFFC107;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    private float mOuterCircleRadiusProgress;
    private float mInnerCircleRadiusProgress;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // STROKE style lets onDraw paint a ring whose thickness is set through the stroke width
        // instead of a filled disc.
        mCirclePaint.setStyle(Paint.Style.STROKE);
    }

    public void setOuterCircleRadiusProgress(float progress) {
        mOuterCircleRadiusProgress = progress;
        // Only the colour input is clamped to 0..1, so an overshooting value keeps the end colour
        // while the radius still uses the raw value.
        mCirclePaint.setColor((Integer) mArgbEvaluator.evaluate(Math.max(0, Math.min(1, progress)), START_COLOR, END_COLOR));
        // postInvalidate rather than invalidate lets the setter be called off the UI thread.
        postInvalidate();
    }

    public float getOuterCircleRadiusProgress() {
        return mOuterCircleRadiusProgress;
    }

    public void setInnerCircleRadiusProgress(float progress) {
        mInnerCircleRadiusProgress = progress;
        postInvalidate();
    }

    public float getInnerCircleRadiusProgress() {
        return mInnerCircleRadiusProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float outer = maxRadius * mOuterCircleRadiusProgress;
        float inner = maxRadius * mInnerCircleRadiusProgress;
        // Nothing is drawn once the hole reaches the outer edge, and this also covers both
        // progresses being 0 at the start.
        if (outer <= inner) {
            return;
        }
        // A stroke centred between the two radii paints the ring between them.
        mCirclePaint.setStrokeWidth(outer - inner);
        // Example: a 200x100 view gives maxRadius 50; outer 0.8 and inner 0.2 give radii 40 and
        // 10, so a 30-wide stroke at radius 25 covers exactly 10..40.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (outer + inner) / 2, mCirclePaint);
    }
}
