/*
 * Provides a two-button toggle inflated from R.layout.sel_view, where one side is selected at a
 * time and the left side starts selected. Clicks go through onClick to selectLeft or selectRight.
 * Each of those ignores the side that is already selected, notifies OnChangeSelListener, then
 * swaps the selected and pressed flags and the text colors of the two buttons. The colors depend
 * on type: with 1 the selected button is white and the other colorPrimary, and with any other
 * value the selected button is normal_black and the other white.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SelView extends FrameLayout implements View.OnClickListener {

    private Button mLeftTv;
    private Button mRightTv;
    private OnChangeSelListener onChangeSelListener;
    private final Context mContext;
    /**
     * Any value other than 1, including the default 0, uses the normal_black/white color scheme.
     */
    private int type;


    public SelView(Context context) {
        this(context, null);
    }

    public SelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    private void init(Context mContext) {
        View.inflate(mContext, R.layout.sel_view, this);
        mLeftTv = (Button) findViewById(R.id.left_btn);
        mRightTv = (Button) findViewById(R.id.right_btn);
        mLeftTv.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        // Because left starts selected, a first tap on left is ignored and fires no leftSel.
        mLeftTv.setSelected(true);
        // Only the right button's color is set here; the left keeps its layout color until the
        // selection changes.
        mRightTv.setTextColor(mContext.getResources().getColor(R.color.white));
    }

    /**
     * Applies colors that suit a left selection whatever the current selection is, and does not
     * change the selection.
     */
    public void setType(int type) {
        this.type = type;
        mLeftTv.setTextColor(mContext.getResources().getColor(R.color.white));
        mRightTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        mLeftTv.setBackgroundResource(R.drawable.titlebar_self_bg);
        mRightTv.setBackgroundResource(R.drawable.titlebar_self_right_bg);
    }


    public void initShowText(String leftText, String rightText) {
        mLeftTv.setText(leftText);
        mRightTv.setText(rightText);
    }

    public TextView getLeftTv() {
        return mLeftTv;
    }

    public TextView getRightTv() {
        return mRightTv;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Views other than the two buttons change nothing but are still tracked.
        switch (view.getId()) {
            case R.id.left_btn:
                selectLeft();
                break;
            case R.id.right_btn:
                selectRight();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void selectRight() {
        // The early return stops repeated taps from firing rightSel again.
        if (mRightTv.isSelected()) {
            return;
        }
        // The listener runs before the flags change, so inside rightSel the left button still
        // reports isSelected() true.
        if (onChangeSelListener != null) onChangeSelListener.rightSel();
        mLeftTv.setSelected(false);
        mLeftTv.setPressed(false);
        mRightTv.setSelected(true);
        mRightTv.setPressed(true);
        // For example, type 1 gives right white and left colorPrimary, while type 0 gives right
        // normal_black and left white.
        if (type == 1) {
            mRightTv.setTextColor(mContext.getResources().getColor(R.color.white));
            mLeftTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            mRightTv.setTextColor(mContext.getResources().getColor(R.color.normal_black));
            mLeftTv.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    public void selectLeft() {
        if (mLeftTv.isSelected()) {
            return;
        }
        // As in selectRight, leftSel sees the state from before the switch.
        if (onChangeSelListener != null) onChangeSelListener.leftSel();
        mLeftTv.setSelected(true);
        mLeftTv.setPressed(true);
        mRightTv.setSelected(false);
        mRightTv.setPressed(false);
        if (type == 1) {
            mLeftTv.setTextColor(mContext.getResources().getColor(R.color.white));
            mRightTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            mLeftTv.setTextColor(mContext.getResources().getColor(R.color.normal_black));
            mRightTv.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    public void setOnChangeSelListener(OnChangeSelListener onChangeSelListener) {
        this.onChangeSelListener = onChangeSelListener;
    }

    /**
     * Called only when the selection actually switches sides, whether from a tap or from a direct
     * call.
     */
    public interface OnChangeSelListener {
        void leftSel();

        void rightSel();
    }
}
