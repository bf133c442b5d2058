/*
 * Builds a frame holding a centred, borderless EditText with 20 sp white text. While editing is
 * not complete it draws a white dashed outline round that text box, on top of the children and
 * following its translation. setEditCompleted both hides the outline and disables the text box.
 * PasterUITextImpl.showTextEdit re-enables the box to type into it again.
 */
package com.fennoren.ziliao.ui.widgets.alivideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Editing box of a text paster over the video being edited: the text, editable while the paster
 * is being edited, outlined in the middle of the video.
 */
public class AliyunPasterWithTextView extends FrameLayout {

    private final EditText mContentView;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mEditCompleted;

    public AliyunPasterWithTextView(Context context) {
        this(context, null);
    }

    public AliyunPasterWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(density);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
        mContentView = new EditText(context);
        // With no background drawable the EditText shows no underline or box of its own, so the
        // dashed frame is its only border.
        mContentView.setBackground(null);
        mContentView.setTextColor(Color.WHITE);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mContentView.setGravity(Gravity.CENTER);
        // WRAP_CONTENT lets the box grow and shrink with the typed text, and the outline in
        // dispatchDraw follows its current bounds.
        addView(mContentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public EditText getContentView() {
        return mContentView;
    }

    public void setEditCompleted(boolean editCompleted) {
        mEditCompleted = editCompleted;
        // A disabled EditText can't take focus or typing, so a completed text stays fixed until
        // showTextEdit enables it again.
        mContentView.setEnabled(!editCompleted);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mEditCompleted) {
            View content = mContentView;
            canvas.drawRect(content.getLeft() + content.getTranslationX(), content.getTop() + content.getTranslationY(),
                    content.getRight() + content.getTranslationX(), content.getBottom() + content.getTranslationY(), mFramePaint);
        }
    }
}
