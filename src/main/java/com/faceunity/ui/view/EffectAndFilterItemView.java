/*
 * Builds one list cell in code: a vertical layout holding a 56 dp square icon and, in mode 1 only,
 * an 11 sp white caption of the same width beneath it. The frame drawable is made once in the
 * constructor. The two background setters swap it in or out, so callers mark the selection by
 * calling one or the other on each cell.
 */
package com.faceunity.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One cell of the effect / filter list: the icon, with the filter's name under it in filter mode
 * (mode 1); the selected cell has a coloured frame.
 */
public class EffectAndFilterItemView extends LinearLayout {

    private static final int MODE_FILTER = 1;

    private final ImageView iconView;
    private final TextView textView;
    private final GradientDrawable selectedBackground = new GradientDrawable();

    public EffectAndFilterItemView(Context context, int mode) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Icon and caption share this width, so a long name wraps instead of widening the cell.
        // With 4 dp of padding on each side, the cell is 64 dp wide.
        int size = dp(56);
        int padding = dp(4);
        setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(iconView, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setGravity(Gravity.CENTER);
        // GONE, not INVISIBLE, so outside filter mode the caption takes no height.
        textView.setVisibility(mode == MODE_FILTER ? VISIBLE : GONE);
        addView(textView, new LayoutParams(size, LayoutParams.WRAP_CONTENT));
        selectedBackground.setStroke(dp(2), Color.parseColor("#FF4E70"));
        selectedBackground.setCornerRadius(dp(4));
    }

    private int dp(float value) {
        // The cast truncates: at density 1.5, dp(2) gives 3 px and dp(56) gives 84 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setSelectedBackground() {
        setBackground(selectedBackground);
    }

    public void setUnselectedBackground() {
        // Clears the whole background, not just the frame.
        setBackground(null);
    }

    public void setItemIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setItemText(String text) {
        textView.setText(text);
    }
}
