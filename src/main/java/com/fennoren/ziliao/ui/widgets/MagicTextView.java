/*
 * Draws its text twice in each frame: first as a thick stroke in a fixed outline colour, then as a
 * normal fill in the real text colour on top. Switching colours through setTextColor inside onDraw
 * would normally request a new draw and layout. The drawingStroke flag swallows those requests
 * while both colour switches happen.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text drawn with a dark outline round its letters, so it reads on any picture (the "X3" count
 * of a gift).
 */
public class MagicTextView extends AppCompatTextView {

    private static final int STROKE_COLOR = 0xFF7A3A00;
    private boolean drawingStroke;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        // Saved before the switch, because the stroke pass overwrites the current colour.
        int textColor = getCurrentTextColor();
        drawingStroke = true;
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is an eighth of the text size: 24px text gets a 3px outline.
        paint.setStrokeWidth(getTextSize() / 8);
        setTextColor(STROKE_COLOR);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        setTextColor(textColor);
        drawingStroke = false;
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // Switching colours while drawing must not ask for another draw.
        if (!drawingStroke) {
            super.invalidate();
        }
    }

    @Override
    public void requestLayout() {
        if (!drawingStroke) {
            super.requestLayout();
        }
    }
}
