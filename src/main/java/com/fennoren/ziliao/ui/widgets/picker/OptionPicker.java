/*
 * Dialog picker built on WheelPicker's framework with one wheel of string options. Before the
 * centre view is built, callers set the options, an optional label and an initial selection.
 * makeCenterView then builds the wheel from that state and keeps selectedIndex in step as the user
 * scrolls. On submit, the index and text at selectedIndex go to the listener.
 */
package com.fennoren.ziliao.ui.widgets.picker;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picker with one wheel of text options (and an optional label after it); OK hands the chosen
 * index and text to the OnOptionPickListener.
 */
public class OptionPicker extends WheelPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final List<String> options = new ArrayList<>();
    /**
     * Index of the option under the wheel; set by callers before display and then by the wheel
     * listener, and read on submit.
     */
    private int selectedIndex = 0;
    private String label = "";
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        // The options are copied into a list of our own, so later changes to the array have no
        // effect.
        options.addAll(Arrays.asList(items));
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelectedIndex(int index) {
        // Out-of-range indexes are ignored and leave the previous selection.
        if (index >= 0 && index < options.size()) {
            selectedIndex = index;
        }
    }

    public void setSelectedItem(String item) {
        // indexOf gives -1 for an item not in the list, which the range check rejects, so an
        // unknown item changes nothing.
        setSelectedIndex(options.indexOf(item));
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        WheelView wheelView = createWheelView();
        layout.addView(wheelView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The label view is added only for a non-empty label, after the wheel, in the focus colour
        // and the picker's text size.
        if (!TextUtils.isEmpty(label)) {
            TextView labelView = new TextView(activity);
            labelView.setTextColor(textColorFocus);
            labelView.setTextSize(textSize);
            labelView.setText(label);
            layout.addView(labelView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Label and selection are read when this view is built, so changes made afterwards do not
        // reach the wheel.
        wheelView.setItems(options, selectedIndex);
        wheelView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                // Every wheel change updates the index, whether from the user or not.
                selectedIndex = index;
            }
        });
        return layout;
    }

    @Override
    protected void onSubmit() {
        // The range check also covers an empty option list, in which case nothing is reported.
        if (onOptionPickListener != null && selectedIndex >= 0 && selectedIndex < options.size()) {
            onOptionPickListener.onOptionPicked(selectedIndex, options.get(selectedIndex));
        }
    }
}
