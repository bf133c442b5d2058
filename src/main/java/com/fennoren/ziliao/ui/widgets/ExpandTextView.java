/*
 * Two stacked text views: the body, and a toggle under it. setText shows the body with no line
 * limit, then after layout compares its line count with showLines; only then does it reveal the
 * toggle and apply the collapsed limit. Each tap on the toggle flips expanded and reapplies the
 * limit and label through applyState. A click listener set on the whole view is also attached to
 * the body text.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennoren.ziliao.R;

/**
 * Text of a moment, shown at most showLines lines (layout attribute etv_a_showLines) with a
 * "Full text" switch under it when it is longer; the switch opens and closes the rest.
 */
public class ExpandTextView extends LinearLayout {

    public static final int DEFAULT_MAX_LINES = 6;

    /**
     * Read from the layout attribute when one is given; the one-argument constructor keeps the
     * default of 6.
     */
    private int showLines = DEFAULT_MAX_LINES;
    private TextView contentText;
    private TextView textPlus;
    private boolean expanded;

    public ExpandTextView(Context context) {
        super(context);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();
    }

    private void initAttrs(AttributeSet attrs) {
        // The TypedArray is recycled in finally, so it is released even if reading fails.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandTextView, 0, 0);
        try {
            showLines = typedArray.getInt(R.styleable.ExpandTextView_etv_a_showLines, DEFAULT_MAX_LINES);
        } finally {
            typedArray.recycle();
        }
    }

    private void initView() {
        setOrientation(VERTICAL);
        contentText = new TextView(getContext());
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentText.setTextColor(0xFF333333);
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textPlus = new TextView(getContext());
        textPlus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textPlus.setTextColor(0xFF576B95);
        textPlus.setVisibility(GONE);
        addView(textPlus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textPlus.setOnClickListener(v -> {
            expanded = !expanded;
            applyState();
        });
    }

    public void setText(final CharSequence content) {
        expanded = false;
        // The limit is lifted first so that the count measured after layout is the full count, not
        // the previous text's cap.
        contentText.setMaxLines(Integer.MAX_VALUE);
        contentText.setText(content);
        // Hidden until the posted check decides, so short text never shows the toggle.
        textPlus.setVisibility(GONE);
        // The line count is known only once the text is laid out.
        contentText.post(() -> {
            // With showLines 6, an 8-line text gets the toggle and, since expanded was reset, is
            // cut to 6 lines; a 6-line text is left alone.
            if (contentText.getLineCount() > showLines) {
                textPlus.setVisibility(VISIBLE);
                applyState();
            }
        });
    }

    private void applyState() {
        contentText.setMaxLines(expanded ? Integer.MAX_VALUE : showLines);
        textPlus.setText(expanded ? "Collapse" : "Full text");
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        // The body gets the same listener, so taps on the text call it directly.
        contentText.setOnClickListener(l);
    }
}
