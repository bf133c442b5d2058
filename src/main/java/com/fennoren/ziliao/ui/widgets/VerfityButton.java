/*
 * The countdown state lives in one CountDownTimer field. start saves the button's text on the
 * first run only, disables the button, and ticks once a second, writing the remaining seconds.
 * reset, reached on finish or on detach, restores the saved text and enables the button again.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * "Send code" button: start() disables it and counts down 60 seconds on its text; at the end it
 * shows its own text again and can be tapped once more.
 */
public class VerfityButton extends AppCompatTextView {

    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;

    private CharSequence mNormalText;
    private CountDownTimer mTimer;

    public VerfityButton(Context context) {
        super(context);
    }

    public VerfityButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerfityButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        // A second start during a countdown cancels the old timer and keeps the text saved the
        // first time, so the countdown text is never saved as the normal text.
        if (mTimer != null) {
            mTimer.cancel();
        } else {
            mNormalText = getText();
        }
        setEnabled(false);
        mTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the first tick shows 60s, not 59s: 59,990 ms left becomes (59990 +
                // 999) / 1000 = 60.
                setText(String.format(Locale.getDefault(), "%ds", (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
        mTimer.start();
    }

    private void reset() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        setText(mNormalText);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching ends the countdown at once, so the button comes back enabled and showing its
        // text.
        if (mTimer != null) {
            reset();
        }
        super.onDetachedFromWindow();
    }
}
