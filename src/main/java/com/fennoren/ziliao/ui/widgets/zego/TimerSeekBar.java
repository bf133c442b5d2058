/*
 * A FrameLayout that wraps an inflated SeekBar and a text label and forwards the bar's events to
 * an optional listener. It also hides itself a set delay after the user lets go of the thumb.
 * Range, start position and delay come from styled attributes when the view is built. Touching the
 * thumb cancels any pending hide, and releasing it starts a new countdown. The countdown runs
 * through an RxJava timer that is composed with RxSchedulers.applySchedulers().
 */
package com.fennoren.ziliao.ui.widgets.zego;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.util.RxSchedulers;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class TimerSeekBar extends FrameLayout {

    /**
     * Delay in milliseconds between releasing the thumb and the widget going GONE.
     */
    private int dismissTime;

    private SeekBar seekBar;
    private TextView tvLabel;
    private OnTimerSeekBarChangeListener seekBarChangeListener;

    public void setSeekBarChangeListener(OnTimerSeekBarChangeListener seekBarChangeListener) {
        this.seekBarChangeListener = seekBarChangeListener;
    }

    public TimerSeekBar(Context context) {
        this(context, null);
    }

    public TimerSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(final Context context, AttributeSet attrs, int defStyleAttr) {
        View.inflate(context, R.layout.view_timer_seekbar, this);
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.TimerSeekBar, defStyleAttr, 0);
        // The values are read by index, so indices 0 to 3 must line up with the attribute
        // positions in R.styleable.TimerSeekBar. When no delay attribute is given, the default is
        // 3000 ms.
        dismissTime = typedArray.getInt(0, 3 * 1000);
        int max = typedArray.getInt(1, 100);
        int min = typedArray.getInt(2, 0);
        int progress = typedArray.getInt(3, 50);
        // All values are copied out before recycle, because the array must not be read after it is
        // recycled.
        typedArray.recycle();

        seekBar = findViewById(R.id.seek_bar);
        tvLabel = findViewById(R.id.tv_label);
        seekBar.setPadding(0, 0, 0, 0);
        seekBar.setMax(max);
        // SeekBar.setMin exists only from API 26. On older devices the min attribute is dropped
        // and the range starts at 0.
        if (Build.VERSION.SDK_INT >= 26) {
            seekBar.setMin(min);
        }
        // Progress is applied after the range, so it is clamped against the configured bounds. For
        // example, a max of 10 with the default progress of 50 shows 10.
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels the pending hide so the bar stays visible while it is being dragged.
                cancelTimer();
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Restarts the hide countdown. With the default delay, the bar disappears 3 s
                // after release unless it is touched again.
                startTimer();
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStopTrackingTouch(seekBar);
                }
                // Reports the release to the analytics helper as a click on the SeekBar.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setLabel(String label) {
        tvLabel.setText(label);
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setMin(int min) {
        if (Build.VERSION.SDK_INT >= 26) {
            seekBar.setMin(min);
        }
    }

    public void setCurrentProgress(int progress) {
        seekBar.setProgress(progress);
    }

    /**
     * Handle to the most recent hide timer, which cancelTimer uses to stop it.
     */
    private Disposable timerDisposable;

    /**
     * Emits once after dismissTime milliseconds and then sets this view to GONE.
     */
    public void startTimer() {
        timerDisposable = Observable.timer(dismissTime, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe((Consumer<Long>) tick -> setVisibility(GONE));
    }

    /**
     * The null check covers a call made before any timer has started. A timer that is already
     * disposed is left alone.
     */
    public void cancelTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Mirrors SeekBar's listener. The start and stop callbacks arrive after the widget has already
     * cancelled or started its own hide timer.
     */
    public interface OnTimerSeekBarChangeListener {

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    /**
     * Public, non-final range limits and defaults for two kinds of setting, so any code can
     * reassign them.
     */
    public static int CAPTURE_MAX = 10;
    public static int CAPTURE_MIM = 0;
    public static int CAPTURE_DEFAULT = 5;

    public static int ACCOMPANY_MAX = 50;
    public static int ACCOMPANY_MIN = 0;
    public static int ACCOMPANY_DEFAULT = 35;
}
