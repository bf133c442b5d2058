/*
 * Builds a frame holding one square ImageView, 120 dp a side, centred in the frame. While editing
 * is not complete it also draws a white dashed outline round that image. The outline is drawn
 * after the children in dispatchDraw, so it sits on top of the image. It follows the image's
 * translation, so a moved image keeps its frame. setEditCompleted flips the flag and redraws,
 * which hides or shows the outline.
 */
package com.fennoren.ziliao.ui.widgets.alivideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Editing box of a picture paster (moving sticker or caption) over the video being edited: the
 * paster's box in the middle, outlined while it is being edited. The editor draws the paster
 * itself into the video.
 */
public class AliyunPasterWithImageView extends FrameLayout {

    private final ImageView mContentView;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mEditCompleted;

    public AliyunPasterWithImageView(Context context) {
        this(context, null);
    }

    public AliyunPasterWithImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the skip-draw flag a FrameLayout sets by default, so this container takes part in
        // drawing as a view of its own.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(density);
        mFramePaint.setColor(Color.WHITE);
        // Dashes 6 dp long with 4 dp gaps on a 1 dp line; at density 3 that is an 18 px dash, a 12
        // px gap and a 3 px line.
        mFramePaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
        mContentView = new ImageView(context);
        // 120 dp rounded to whole pixels, e.g. 360 px at density 3.
        int size = Math.round(120 * density);
        addView(mContentView, new LayoutParams(size, size, Gravity.CENTER));
    }

    public View getContentView() {
        return mContentView;
    }

    public void setEditCompleted(boolean editCompleted) {
        mEditCompleted = editCompleted;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mEditCompleted) {
            View content = mContentView;
            // getLeft/getTop give the image's layout position in this frame; adding the
            // translation gives where it actually shows, so the frame tracks a dragged image.
            canvas.drawRect(content.getLeft() + content.getTranslationX(), content.getTop() + content.getTranslationY(),
                    content.getRight() + content.getTranslationX(), content.getBottom() + content.getTranslationY(), mFramePaint);
        }
    }
}
