/*
 * Builds the body and header of a picker dialog with two or three wheels on top of
 * RangeWheelPicker, and reads that class's inherited fields (option lists, selected indexes,
 * labels, colors and texts) to set up each view. makeCenterView lays the wheels out in one
 * horizontal row and wires each wheel's listener to write its index back into the shared selection
 * fields. makeHeaderView builds the cancel, title and submit bar and keeps the submit button in a
 * field. setCustomEnable links the two: the first and second wheels call it on every change, and
 * it disables submit while both indexes are equal. Because setCustomEnable checks for a null
 * button, the two make methods may run in either order.
 */
package com.fennoren.ziliao.ui.widgets;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HourChoiceWheelView extends RangeWheelPicker {
    /**
     * Kept so setCustomEnable can reach the submit button after the header is built; stays null
     * until makeHeaderView runs.
     */
    private Button mSubmitButton;

    public HourChoiceWheelView(Activity activity) {
        super(activity);
    }

    public HourChoiceWheelView(Activity activity, ArrayList<String> dateOption, List<String> dateOptionSecond) {
        super(activity, dateOption, dateOptionSecond);
    }


    @Override
    @NonNull
    protected View makeCenterView() {
        // Only the first option list is checked; an empty list throws before any view is made,
        // while the second and third lists are used as given.
        if (options.size() == 0) {
            throw new IllegalArgumentException("please initial options at first, can't be empty");
        }
        // Children are added left to right: label1 text, first wheel, label text, label2 text,
        // second wheel, labelSecond text, and, when a third list exists, label3 text, third wheel,
        // labelThree text.
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(activity);
        textView.setPadding(2, 0, 2, 0);
        // params is an inherited field, and each leading text view block assigns it a fresh
        // instance before setting margins, so no two views share one params object.
        params = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.setMargins(2, 0, 2, 0);
        textView.setLayoutParams(params);
        textView.setTextColor(textColorFocus);
        textView.setTextSize(textSize);
        layout.addView(textView);

        // Labels are set only when non-empty; an empty label leaves its text view in the row with
        // no text, so the column order stays the same.
        if (!TextUtils.isEmpty(label1)) {
            textView.setText(label1);
        }

        WheelView hourWheelView = new WheelView(activity);
        hourWheelView.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        hourWheelView.setTextSize(textSize);
        hourWheelView.setTextColor(textColorNormal, textColorFocus);
        hourWheelView.setOffset(offset);
        // A multiplier of 3 widens the spacing between items; the same value is applied to the
        // second and third wheels.
        hourWheelView.setLineSpaceMultiplier(3);
        layout.addView(hourWheelView);

        TextView hourView = new TextView(activity);
        hourView.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        hourView.setTextColor(textColorFocus);
        hourView.setTextSize(textSize);
        layout.addView(hourView);
        if (!TextUtils.isEmpty(label)) {
            hourView.setText(label);
        }
        // setItems takes the inherited selectedOption as the starting index, so the wheel opens on
        // the current choice.
        hourWheelView.setItems(options, selectedOption);
        hourWheelView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(boolean realSelected, int id, String item) {

                // The listener stores the index, not the item text; whatever reads the selection
                // later gets these fields.
                selectedOption = id;
                // Rechecks submit after each change, so the button tracks whether the two wheels
                // sit on the same index.
                HourChoiceWheelView.this.setCustomEnable();
            }
        });

        TextView textView1 = new TextView(activity);
        textView1.setPadding(2, 0, 2, 0);
        params = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.setMargins(2, 0, 2, 0);
        textView1.setLayoutParams(params);
        textView1.setTextColor(textColorFocus);
        textView1.setTextSize(textSize);
        layout.addView(textView1);

        if (!TextUtils.isEmpty(label2)) {
            textView1.setText(label2);
        }

        WheelView mHourWheelView = new WheelView(activity);
        mHourWheelView.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        mHourWheelView.setTextSize(textSize);
        mHourWheelView.setTextColor(textColorNormal, textColorFocus);
        mHourWheelView.setOffset(offset);
        layout.addView(mHourWheelView);

        TextView mHourView = new TextView(activity);
        mHourView.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        mHourView.setTextColor(textColorFocus);
        mHourView.setTextSize(textSize);
        // Sets the second wheel's spacing; it sits after the trailing text view is created but
        // still runs before setItems.
        mHourWheelView.setLineSpaceMultiplier(3);

        layout.addView(mHourView);
        if (!TextUtils.isEmpty(labelSecond)) {
            mHourView.setText(labelSecond);
        }
        // The second wheel uses its own list and selectedOptionSecond; changing it also rechecks
        // the submit state.
        mHourWheelView.setItems(optionsSecond, selectedOptionSecond);
        mHourWheelView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(boolean realSelected, int id, String item) {

                selectedOptionSecond = id;
                HourChoiceWheelView.this.setCustomEnable();
            }
        });

        // The third wheel is optional: a null or empty optionsThree leaves the row with two wheels
        // and mOptionViewThree unassigned by this method.
        if (optionsThree != null && optionsThree.size() > 0) {

            TextView textView2 = new TextView(activity);
            textView2.setPadding(2, 0, 2, 0);
            params = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            params.setMargins(2, 0, 2, 0);
            textView2.setLayoutParams(params);
            textView2.setTextColor(textColorFocus);
            textView2.setTextSize(textSize);
            layout.addView(textView2);

            if (!TextUtils.isEmpty(label3)) {
                textView2.setText(label3);
            }

            mOptionViewThree = new WheelView(activity);
            mOptionViewThree.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            mOptionViewThree.setTextSize(textSize);
            mOptionViewThree.setTextColor(textColorNormal, textColorFocus);
            mOptionViewThree.setOffset(offset);
            mOptionViewThree.setLineSpaceMultiplier(3);
            layout.addView(mOptionViewThree);

            TextView mHourView2 = new TextView(activity);
            mHourView2.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            mHourView2.setTextColor(textColorFocus);
            mHourView2.setTextSize(textSize);
            layout.addView(mHourView2);
            if (!TextUtils.isEmpty(labelThree)) {
                mHourView2.setText(labelThree);
            }
            mOptionViewThree.setItems(optionsThree, selectedOptionThree);
            mOptionViewThree.setOnWheelListener(new WheelView.OnWheelListener() {
                @Override
                public void onSelected(boolean realSelected, int id, String item) {
                    // The third wheel only records its index; unlike the first two it does not
                    // call setCustomEnable, so it never changes whether submit is enabled.
                    selectedOptionThree = id;
                }
            });
        }
        return layout;
    }

    @Override
    @Nullable
    protected View makeHeaderView() {
        RelativeLayout llHeader = new RelativeLayout(activity);
        // The bar is 40 dp tall, converted to pixels for the current screen density.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, ConvertUtils.toPx(activity, 40));
        llHeader.setLayoutParams(params);
        llHeader.setBackgroundColor(topBackgroundColor);
        llHeader.setGravity(Gravity.CENTER_VERTICAL);
        Button cancelBtn = new Button(activity);
        // Hidden with GONE rather than INVISIBLE, so a hidden cancel button takes no space; the
        // title stays centred by its own rules.
        cancelBtn.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        cancelBtn.setLayoutParams(params);
        cancelBtn.setBackgroundColor(Color.TRANSPARENT);
        cancelBtn.setGravity(Gravity.CENTER);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelBtn.setText(cancelText);
        }
        cancelBtn.setTextColor(cancelTextColor);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The dialog is dismissed before the cancel callback runs, and the click is
                // reported to the Sensors Data tracking helper last.
                dismiss();
                onCancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        llHeader.addView(cancelBtn);
        TextView textView = new TextView(activity);
        params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // Equal 20 dp side margins around the centred title.
        params.leftMargin = params.rightMargin = ConvertUtils.toPx(activity, 20);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        if (!TextUtils.isEmpty(titleText)) {
            textView.setText(titleText);
        }
        textView.setTextColor(titleTextColor);
        llHeader.addView(textView);
        // Stored in the field so setCustomEnable can toggle it from the wheel listeners.
        mSubmitButton = new Button(activity);
        params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mSubmitButton.setLayoutParams(params);
        mSubmitButton.setBackgroundColor(Color.TRANSPARENT);
        mSubmitButton.setGravity(Gravity.CENTER);

        if (!TextUtils.isEmpty(submitText)) {
            mSubmitButton.setText(submitText);
        }
        mSubmitButton.setTextColor(submitTextColor);
        // Same order as cancel: dismiss, then onSubmit, then tracking. A disabled button receives
        // no click, so onSubmit cannot run from a tap while both indexes match.
        mSubmitButton.setOnClickListener(v -> {
            dismiss();
            onSubmit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        llHeader.addView(mSubmitButton);
        // Applies the rule at once, so a picker opened with equal starting indexes shows a gray,
        // disabled submit.
        setCustomEnable();
        return llHeader;
    }

    /**
     * Compares positions in two separate lists, not item text. For example, selectedOption 3 and
     * selectedOptionSecond 3 disable the button and paint it gray; moving the second wheel to 4
     * re-enables it with submitTextColor. Does nothing before the header exists.
     */
    public void setCustomEnable() {
        if (mSubmitButton != null) {
            if (selectedOption == selectedOptionSecond) {
                mSubmitButton.setEnabled(false);
                mSubmitButton.setTextColor(Color.GRAY);
            } else {
                mSubmitButton.setEnabled(true);
                mSubmitButton.setTextColor(submitTextColor);
            }
        }
    }
}
