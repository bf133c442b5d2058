/*
 * A picker dialog, built on the library's WheelPicker, that shows two or three string wheels side
 * by side, each with a leading and a trailing label. Options come from the constructor lists or
 * from the setRange methods, which append numeric strings. makeCenterView builds the wheels from
 * the current lists, labels and selected indices, so all of those must be set before it runs.
 * Wheel listeners keep the index fields current, and onSubmit reports either two or three picked
 * values. Both the third wheel and the three-value callback are used only when the third option
 * list has items.
 */
package com.fennoren.ziliao.ui.widgets;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.fennoren.ziliao.R;

import java.util.ArrayList;
import java.util.List;

public class RangeWheelPicker extends WheelPicker {

    /**
     * Used as the context for every view created here and for the resource string in setRange.
     */
    protected Activity activity;

    /**
     * Items of the first wheel; makeCenterView throws if this is still empty.
     */
    protected ArrayList<String> options = new ArrayList<>();
    /**
     * Items of the second wheel; there is no emptiness check, so onSubmit's
     * get(selectedOptionSecond) throws IndexOutOfBoundsException if this list is empty.
     */
    ArrayList<String> optionsSecond = new ArrayList<>();
    /**
     * Whether this list is empty decides both whether a third wheel is built and which listener
     * callback onSubmit uses.
     */
    protected ArrayList<String> optionsThree = new ArrayList<>();
    /**
     * Indices into the three lists; they seed the wheels' initial positions and are overwritten by
     * the wheel listeners.
     */
    protected int selectedOption = 0;
    protected int selectedOptionSecond = 0;
    protected int selectedOptionThree = 0;
    /**
     * Texts shown after each wheel, while label1 to label3 below are shown before it; an empty
     * text leaves its TextView present but blank.
     */
    protected String label = "";
    protected String labelSecond = "";
    protected String labelThree = "";
    protected String label1 = "";
    protected String label2 = "";
    protected String label3 = "";
    /**
     * When 1, setRange and setRangeSecond put a "no limit" entry first, so this must be set before
     * those calls.
     */
    protected int mType;
    /**
     * Held as a field so setThreeVisiable can hide it; it stays null until makeCenterView runs
     * with a non-empty optionsThree.
     */
    protected WheelView mOptionViewThree;
    protected OnOptionPickListener onOptionPickListener;
    /**
     * Reassigned by each wheel block in makeCenterView, so after building it holds only the last
     * leading label's params.
     */
    protected LinearLayout.LayoutParams params;

    public RangeWheelPicker(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * add options
     *
     * @param options1
     * @param options2
     */
    public RangeWheelPicker(Activity activity, ArrayList<String> options1, List<String> options2) {
        super(activity);
        this.activity = activity;
        // Lists are copied into the fields, and later setRange calls append after these items
        // rather than replacing them.
        options.addAll(options1);
        optionsSecond.addAll(options2);
    }

    /**
     * hide the third wheel
     */
    public void setThreeVisiable() {
        // Does nothing if called before makeCenterView or when no third wheel was built.
        if (mOptionViewThree != null) {
            mOptionViewThree.setVisibility(View.GONE);
        }
    }

    public void setLabel(String text) {
        this.label = text;
    }

    public void setLabelSecond(String text) {
        this.labelSecond = text;
    }

    public void setLabelThree(String text) {
        this.labelThree = text;
    }

    public void setLabel1(String labelOption1) {
        this.label1 = labelOption1;
    }

    public void setLabel2(String labelOption2) {
        this.label2 = labelOption2;
    }

    public void setLabel3(String labelOption3) {
        this.label3 = labelOption3;
    }

    /**
     * Set default selected item by item index.
     *
     * @param index
     */
    public void setSelectedIndex(int index) {
        // An out-of-range index is ignored and the earlier selection kept; for example,
        // setSelectedItem passes -1 for an unknown item, which changes nothing.
        if (index >= 0 && index < options.size()) {
            this.selectedOption = index;
        }
    }

    public void setSelectedItemSecond(String item) {
        // indexOf gives the first matching position, or -1 when the item is absent, so duplicate
        // items always select the earliest copy.
        int index = optionsSecond.indexOf(item);
        if (index >= 0 && index < optionsSecond.size()) {
            this.selectedOptionSecond = index;
        }
    }

    public void setSelectedItemThrid(String item) {
        // Same lookup as for the second wheel; an item missing from optionsThree leaves
        // selectedOptionThree unchanged.
        int index = optionsThree.indexOf(item);
        if (index >= 0 && index < optionsThree.size()) {
            this.selectedOptionThree = index;
        }
    }

    /**
     * Set default selected item.
     *
     * @param item
     */
    public void setSelectedItem(String item) {
        // Goes through setSelectedIndex so the same range check applies.
        int index = options.indexOf(item);
        setSelectedIndex(index);
    }

    /**
     * set On option pick listener.
     *
     * @param optionPickListener
     */
    public void setOnOptionPickListener(OnOptionPickListener optionPickListener) {
        this.onOptionPickListener = optionPickListener;
    }

    @Override
    @NonNull
    protected View makeCenterView() {
        // Fails early so the first wheel never starts out empty.
        if (options.size() == 0) {
            throw new IllegalArgumentException("please initial options at first, can't be empty");
        }
        // For each wheel the row gets a leading label, the wheel and a trailing label, in that
        // order.
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        {

            TextView textView = new TextView(activity);
            textView.setPadding(2, 0, 2, 0);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(2, 0, 2, 0);
            textView.setLayoutParams(params);
            textView.setTextColor(textColorFocus);
            textView.setTextSize(textSize);
            layout.addView(textView);
            // The TextView is added even when label1 is empty, so the layout keeps the same
            // children either way.
            if (!TextUtils.isEmpty(label1)) {
                textView.setText(label1);
            }

            WheelView optionView = new WheelView(activity);
            LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            optionView.setLayoutParams(optionParams);
            optionView.setTextSize(textSize);
            optionView.setTextColor(textColorNormal, textColorFocus);
            optionView.setOffset(offset);
            layout.addView(optionView);

            TextView txt = new TextView(activity);
            LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            txt.setLayoutParams(txtParams);
            txt.setTextColor(textColorFocus);
            txt.setTextSize(textSize);
            layout.addView(txt);
            if (!TextUtils.isEmpty(label)) {
                txt.setText(label);
            }

            // The wheel starts on selectedOption, so setSelectedIndex or setSelectedItem must be
            // called before the view is built.
            optionView.setItems(options, selectedOption);

            optionView.setLineSpaceMultiplier(3.0f);
            optionView.setOnWheelListener(new WheelView.OnWheelListener() {
                @Override
                public void onSelected(boolean isUserScroll, int index, String item) {
                    // Updates on every selection, whether or not isUserScroll is true, so onSubmit
                    // always reads the wheel's latest position.
                    selectedOption = index;
                }
            });
        }

        {
            TextView textView = new TextView(activity);
            textView.setPadding(2, 0, 2, 0);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(2, 0, 2, 0);
            textView.setLayoutParams(params);
            textView.setTextColor(textColorFocus);
            textView.setTextSize(textSize);
            layout.addView(textView);
            if (!TextUtils.isEmpty(label2)) {
                textView.setText(label2);
            }

            WheelView optionView = new WheelView(activity);
            LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            optionView.setLayoutParams(optionParams);
            optionView.setTextSize(textSize);
            optionView.setTextColor(textColorNormal, textColorFocus);
            optionView.setOffset(offset);
            layout.addView(optionView);

            TextView txt = new TextView(activity);
            LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            txt.setLayoutParams(txtParams);
            txt.setTextColor(textColorFocus);
            txt.setTextSize(textSize);
            layout.addView(txt);
            if (!TextUtils.isEmpty(labelSecond)) {
                txt.setText(labelSecond);
            }

            // Starts on selectedOptionSecond, which setSelectedItemSecond sets by item text.
            optionView.setItems(optionsSecond, selectedOptionSecond);

            optionView.setLineSpaceMultiplier(3.0f);
            optionView.setOnWheelListener(new WheelView.OnWheelListener() {
                @Override
                public void onSelected(boolean isUserScroll, int index, String item) {
                    selectedOptionSecond = index;
                }
            });
        }
        // The same test is used in onSubmit, so a third wheel is shown exactly when a three-value
        // callback will be sent.
        if (optionsThree != null && optionsThree.size() > 0) {
            TextView textView = new TextView(activity);
            textView.setPadding(2, 0, 2, 0);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(2, 0, 2, 0);
            textView.setLayoutParams(params);
            textView.setTextColor(textColorFocus);
            textView.setTextSize(textSize);
            layout.addView(textView);
            if (!TextUtils.isEmpty(label3)) {
                textView.setText(label3);
            }

            // Unlike the first two wheels, this one is kept in a field so it can be hidden later.
            mOptionViewThree = new WheelView(activity);
            LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mOptionViewThree.setLayoutParams(optionParams);
            mOptionViewThree.setTextSize(textSize);
            mOptionViewThree.setTextColor(textColorNormal, textColorFocus);
            mOptionViewThree.setOffset(offset);
            layout.addView(mOptionViewThree);

            TextView txt = new TextView(activity);
            LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            txt.setLayoutParams(txtParams);
            txt.setTextColor(textColorFocus);
            txt.setTextSize(textSize);
            layout.addView(txt);
            if (!TextUtils.isEmpty(labelThree)) {
                txt.setText(labelThree);
            }

            mOptionViewThree.setItems(optionsThree, selectedOptionThree);

            mOptionViewThree.setLineSpaceMultiplier(3.0f);
            mOptionViewThree.setOnWheelListener(new WheelView.OnWheelListener() {
                @Override
                public void onSelected(boolean isUserScroll, int index, String item) {
                    selectedOptionThree = index;
                }
            });
        }
        return layout;
    }

    public void setType(int i) {
        mType = i;
    }

    /**
     * Uses a step of 1, so every integer from start to end, inclusive, is added.
     */
    public void setRange(int start, int end) {
        setRange(start, end, 1);
    }

    // type为1时在首位加入"不限"选项
    public void setRange(int start, int end, int step) {

        // The "no limit" entry takes index 0; for example, type 1 with setRange(18, 20) gives ["no
        // limit", "18", "19", "20"].
        if (mType == 1) {
            options.add(activity.getString(R.string.txt_job_no_limit));
        }
        // End is inclusive and step must be positive; setRange(0, 10, 5) appends "0", "5", "10",
        // and start greater than end appends no numbers.
        for (int i = start; i <= end; i += step) {
            options.add(String.valueOf(i));
        }
    }

    public void setRangeSecond(int startSecond, int endSecond) {
        setRangeSecond(startSecond, endSecond, 1);
    }

    // type为1时在首位加入"不限"选项
    public void setRangeSecond(int startSecond, int endSecond, int stepSecond) {
        // Same rule as setRange: with type 1 the second wheel's index 0 is the "no limit" entry.
        if (mType == 1) {
            optionsSecond.add(activity.getString(R.string.txt_job_no_limit));
        }
        for (int i = startSecond; i <= endSecond; i += stepSecond) {
            optionsSecond.add(String.valueOf(i));
        }
    }

    public void setRangeThree(int startThree, int endThree) {
        setRangeThree(startThree, endThree, 1);
    }

    public void setRangeThree(int startThree, int endThree, int stepThree) {
        // The third wheel never gets a "no limit" entry, whatever mType is.
        for (int i = startThree; i <= endThree; i += stepThree) {
            optionsThree.add(String.valueOf(i));
        }
    }

    @Override
    public void onSubmit() {
        // Without a listener, submitting reports nothing.
        if (onOptionPickListener != null) {
            if (optionsThree != null && optionsThree.size() > 0) {
                // Items are looked up from the lists by the stored indices, so each list must
                // still be non-empty here.
                this.onOptionPickListener.onOptionPicked(selectedOption, options.get(selectedOption),
                        selectedOptionSecond, optionsSecond.get(selectedOptionSecond),
                        selectedOptionThree, optionsThree.get(selectedOptionThree));
            } else {
                this.onOptionPickListener.onOptionTwoPicked(selectedOption, options.get(selectedOption),
                        selectedOptionSecond, optionsSecond.get(selectedOptionSecond));

            }

        }
    }

    /**
     * get current selected option.
     *
     * @return
     */
    public String getSelectedOption() {
        // Throws if options is empty.
        return options.get(selectedOption);
    }

    /**
     * get current selected option index.
     *
     * @return
     */
    public int getSelectedPosition() {
        return selectedOption;
    }

    /**
     * Listener when option picked
     */
    public interface OnOptionPickListener {
        /**
         * Called when there is no third wheel.
         */
        void onOptionTwoPicked(int index1, String item1, int index2, String item2);

        /**
         * Called when the third wheel is present, with its index and item last.
         */
        void onOptionPicked(int index1, String item1, int index2, String item2, int index3, String item3);
    }
}
