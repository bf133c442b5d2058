/*
 * A LinearLayout that inflates a title and a SeekBar. It reads the title text and the starting
 * progress from the CustomBeautyItem styleable attributes. Progress changes go to one optional
 * listener, and the end of each drag is reported to the Sensors Data helper as a click on the seek
 * bar.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CustomBeautyItemView extends LinearLayout {

    private SeekBar mSeekBar;
    private OnSeekBarChangeListener mOnSeekBarChangeListener;

    public CustomBeautyItemView(Context context) {
        // With null attributes, the styled lookup finds nothing, so the title is null and the
        // progress is 0.
        this(context, null);
    }

    public CustomBeautyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.layout_custom_beauty_item, this);
        TextView tv = (TextView) findViewById(R.id.tv_custom_beauty_title);
        mSeekBar = (SeekBar) findViewById(R.id.seek_bar_custom_beauty);
        // The maximum is set before the progress, so the initial value is limited to 0..100.
        // SeekBar clamps a value of 150 down to 100.
        mSeekBar.setMax(100);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomBeautyItem);

        // Index 1 is read as the title and index 0 as the starting progress. These are positions
        // in the R.styleable.CustomBeautyItem array.
        tv.setText(array.getString(1));

        int progress = array.getInt(0, 0);
        // This runs before any listener is attached, so the initial value reaches no caller.
        mSeekBar.setProgress(progress);

        array.recycle();
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // No listener set means progress changes are dropped.
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    public void setProgress(int progress) {
        mSeekBar.setProgress(progress);
    }

    public void setMaxProgress(int progress) {
        // Lowering the maximum below the current progress makes SeekBar clamp the progress to the
        // new maximum.
        mSeekBar.setMax(progress);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        // Only one listener is held. Each call replaces the previous one, and null stops
        // forwarding.
        mOnSeekBarChangeListener = listener;
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }
}
