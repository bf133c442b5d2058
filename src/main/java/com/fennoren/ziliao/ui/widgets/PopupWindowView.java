/*
 * Popup sized to its content, with a transparent background. showUp2 measures the content with no
 * constraints to learn its size, then places it so that its bottom edge meets the anchor's top and
 * its middle lines up with the anchor's middle.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow around a given content view that opens above its anchor (showUp2), centred on it.
 */
public class PopupWindowView extends PopupWindow {

    public PopupWindowView(Context context, View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showUp2(View anchor) {
        View content = getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // An anchor at x=100 that is 200px wide, with 80px wide content, gives x = 100 + 100 - 40
        // = 160.
        int x = location[0] + anchor.getWidth() / 2 - content.getMeasuredWidth() / 2;
        int y = location[1] - content.getMeasuredHeight();
        showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, y);
    }
}
