/*
 * A vertical index bar that draws LETTERS top to bottom in equal-height rows. A touch is mapped to
 * a row; when the row changes, the bar notifies the listener, shows the letter in the optional
 * dialog TextView and redraws with that row highlighted. Lifting or cancelling the touch clears
 * the highlight and hides the dialog. mChoose is the state that touch handling writes and onDraw
 * reads.
 */
package com.fennoren.ziliao.util.sortname;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 自定义导航字符条
 *
 */
public class SideBar extends View {

    // 26 字母 + #
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private TextView mTextDialog;
    private OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;
    /**
     * −1 means no letter is highlighted; otherwise it is an index into LETTERS.
     */
    private int mChoose = -1;
    private Paint mPaint = new Paint();

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    /**
     * For outside setting text view
     */
    public void setTextView(TextView mTextDialog) {
        // The dialog is optional; while it is null, touches only notify the listener and redraw.
        this.mTextDialog = mTextDialog;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();

        // This uses integer division, so the leftover pixels at the bottom get no row. For
        // example, a height of 540 over 27 letters gives 20 px per row.
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {

            mPaint.setColor(Color.rgb(154, 154, 154));
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            mPaint.setAntiAlias(true);
            // Set on each pass because reset at the end of the loop clears the text size.
            float textSize_A = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, this.getResources()
                    .getDisplayMetrics());
            mPaint.setTextSize(textSize_A);

            // 选中的状态
            if (i == mChoose) {
                mPaint.setColor(Color.parseColor("#fd8d29"));
                mPaint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半
            float xPos = width / 2 - mPaint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of row i: 20 for "A" and 40 for "B" when rows are 20
            // px high.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, mPaint);
            // Resetting stops the highlight colour and fake bold from carrying over to the next
            // letter.
            mPaint.reset();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = mChoose;
        final OnTouchingLetterChangedListener listener = mOnTouchingLetterChangedListener;
        // For example, y = 250 on a 540 px bar gives 250 / 540 × 27 = 12.5, which becomes 12
        // ("M"). A y slightly above the top, such as −5, truncates to 0 ("A"). Larger out-of-range
        // values are ignored by the check below.
        final int chooseIndex = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mChoose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }

                break;

            default:
                // The callback fires only when the row changes, so dragging within one letter
                // notifies once.
                if (oldChoose != chooseIndex) {
                    if (chooseIndex >= 0 && chooseIndex < LETTERS.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(LETTERS[chooseIndex]);
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(LETTERS[chooseIndex]);
                            mTextDialog.setVisibility(View.VISIBLE);
                        }
                        mChoose = chooseIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true consumes every event, so the bar keeps receiving the whole gesture
        // through ACTION_UP.
        return true;
    }

    /**
     * Set OnTouchingLetterChangedListener
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.mOnTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * 触摸字母变化的回调
     */
    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }
}
