/*
 * Draws index letters stacked evenly down the view and turns touches into letter events.
 * setNavigators replaces the letters and redraws. itemHeight divides the padded height equally
 * among the letters, and both onDraw and onTouchEvent use it, so a letter is drawn exactly where
 * touching it selects it. mFocusIndex links touch to drawing: it is set while a finger is down,
 * and that letter is drawn bold.
 */
package com.fennoren.ziliao.ui.widgets.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Column of index letters at the side of a list. Touching it reports the letter under the
 * finger: when the touch starts, each time it moves onto another letter, and when it ends.
 */
public class IndexBar extends View {

    public interface OnTouchingLetterChangeListener {
        void onTouchingLetterChanged(String letter);

        void onTouchingStart(String letter);

        void onTouchingEnd(String letter);
    }

    private final List<String> mNavigators = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangeListener mListener;
    /**
     * -1 means no touch is in progress, so no letter is drawn bold.
     */
    private int mFocusIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF666666);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public void setNavigators(List<String> navigators) {
        // The letters are copied, so later changes to the caller's list are not seen; null leaves
        // the bar empty.
        mNavigators.clear();
        if (navigators != null) {
            mNavigators.addAll(navigators);
        }
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangeListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        return mNavigators.isEmpty() ? 0 : (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mNavigators.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        for (int i = 0; i < mNavigators.size(); i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            // Subtracting the mean of ascent (negative) and descent centres the glyphs on centerY.
            float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
            mPaint.setFakeBoldText(i == mFocusIndex);
            canvas.drawText(mNavigators.get(i), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mNavigators.isEmpty()) {
            // With no letters the touch is declined and passes on to other views.
            return false;
        }
        float itemHeight = itemHeight();
        int index = itemHeight == 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / itemHeight);
        // Example: 260 px of content and 26 letters give 10 px each, so y = 35 reads index 3.
        // Touches above the top or below the bottom clamp to the first or last letter.
        index = Math.max(0, Math.min(mNavigators.size() - 1, index));
        String letter = mNavigators.get(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFocusIndex = index;
                if (mListener != null) {
                    mListener.onTouchingStart(letter);
                    // A new touch reports a start and then the letter, so the listener gets the
                    // first letter through the same call as later ones.
                    mListener.onTouchingLetterChanged(letter);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only a move onto a different letter is reported; moves within the same letter
                // stay silent.
                if (index != mFocusIndex) {
                    mFocusIndex = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(letter);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mFocusIndex = -1;
                if (mListener != null) {
                    // The end reports the letter under the last touch point, and the bold
                    // highlight is cleared.
                    mListener.onTouchingEnd(letter);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
