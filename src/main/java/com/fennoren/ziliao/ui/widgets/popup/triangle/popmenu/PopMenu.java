/*
 * Builds its whole view tree in code in the constructor: a vertical root holding a 14×7dp triangle
 * view and a rounded container with one TextView per item. It then sets itself up as a
 * wrap-content PopupWindow with a transparent background. Builder collects the items, colours,
 * corner radius and flags. show() measures the tree, slides the triangle by its left margin to sit
 * over the anchor's centre, and drops the menu so its right edge lines up with the anchor's.
 */
package com.fennoren.ziliao.ui.widgets.popup.triangle.popmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu that drops down under its anchor: a small triangle pointing at the anchor above a
 * rounded box with one row per ActionItem (its picture left of the title when images are shown).
 * Built with PopMenu.Builder; a tap on a row goes to the OnItemClickListener.
 */
public class PopMenu extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private final Context context;
    private final List<ActionItem> items;
    private final int textColor;
    /**
     * In dp, converted when used. It also bounds how far the triangle may slide, keeping it off
     * the rounded corners.
     */
    private final float cornerRadius;
    private final int backgroundColor;
    private final boolean showImage;
    private final LinearLayout container;
    /**
     * Kept so that show() can move it by its left margin once the menu width is known.
     */
    private final TriangleView triangle;
    /**
     * Read at tap time by each row, so a listener set after build() still takes effect. While it
     * is null, taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    private PopMenu(Builder builder) {
        super(builder.context);
        context = builder.context;
        items = builder.items;
        textColor = builder.textColor;
        cornerRadius = builder.cornerRadius;
        backgroundColor = builder.backgroundColor;
        showImage = builder.showImage;

        // Triangle first and box second in a vertical layout, so the triangle sits directly on top
        // of the box and the menu hangs down from the anchor.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Painted in the box colour so the two read as one shape.
        triangle = new TriangleView(context, backgroundColor);
        // These LinearLayout.LayoutParams are the ones show() casts and edits.
        root.addView(triangle, new LinearLayout.LayoutParams(dp(14), dp(7)));

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        // Builder's default radius is 0, which gives square corners.
        background.setCornerRadius(dp(cornerRadius));
        container.setBackground(background);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        fillItems();

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focus and outside touch both follow Builder.cancelable, which defaults to true.
        setFocusable(builder.cancelable);
        setOutsideTouchable(builder.cancelable);
    }

    /**
     * Converts dp to pixels with the current display density and rounds. At density 2, dp(7) gives
     * 14 and dp(14) gives 28.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Adds rows in list order, and an empty list leaves the box with no rows. The index is copied
     * into a final local so each click listener reports its own row.
     */
    private void fillItems() {
        for (int i = 0; i < items.size(); i++) {
            final ActionItem item = items.get(i);
            final int position = i;
            TextView row = new TextView(context);
            row.setText(item.mTitle);
            row.setTextColor(textColor);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), dp(10), dp(16), dp(10));
            // The picture appears only when showImage is on and the item has a drawable. It is
            // drawn at its intrinsic size, left of the text.
            if (showImage && item.mDrawable != null) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
                row.setCompoundDrawablePadding(dp(8));
            }
            row.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item, position);
                }
            });
            container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Shows the menu under the anchor, its right edge in line with the anchor's and the triangle
     * over the anchor's middle.
     */
    public void show(View anchor) {
        // Measured unconstrained because the window wraps its content and has not been laid out
        // yet, so the width is that of the widest row.
        View content = getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int menuWidth = content.getMeasuredWidth();
        // The menu's right edge sits at the anchor's right edge, so the anchor's centre lies
        // anchor.getWidth()/2 in from the menu's right. dp(7) is half the triangle's width.
        // Example at density 1: menu 200 and anchor 60 give 200 - 30 - 7 = 163.
        int triangleLeft = menuWidth - anchor.getWidth() / 2 - dp(7);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) triangle.getLayoutParams();
        // Clamped between the radius and menuWidth - 14dp - radius, so the triangle stays over the
        // flat part of the box. At density 1 with radius 4 and menu 200, 163 lies inside [4, 182]
        // and is kept. An anchor of 400 gives -7, which is raised to 4.
        params.leftMargin = Math.max(dp(cornerRadius), Math.min(triangleLeft, menuWidth - dp(14) - dp(cornerRadius)));
        // Setting the params again requests a new layout, so the new margin is applied.
        triangle.setLayoutParams(params);
        // This x lines up the two right edges: anchor 60 and menu 200 give -140.
        showAsDropDown(anchor, anchor.getWidth() - menuWidth, 0);
    }

    /**
     * The triangle above the box, in the box's colour, pointing up.
     */
    private static class TriangleView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        TriangleView(Context context, int color) {
            super(context);
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Rebuilt on every draw from the current size, with the apex at the top centre and the
            // base along the bottom, so the triangle points up at the anchor.
            path.reset();
            path.moveTo(getWidth() / 2f, 0);
            path.lineTo(getWidth(), getHeight());
            path.lineTo(0, getHeight());
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Defaults: black text, a white box, square corners, cancelable, pictures shown and no items.
     */
    public static class Builder {
        private final Context context;
        private final List<ActionItem> items = new ArrayList<>();
        private int textColor = Color.BLACK;
        private float cornerRadius;
        private int backgroundColor = Color.WHITE;
        private boolean cancelable = true;
        private boolean showImage = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Appends, so repeated calls add up. A null list is ignored.
         */
        public Builder addData(List<ActionItem> data) {
            if (data != null) {
                items.addAll(data);
            }
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setShowImage(boolean showImage) {
            this.showImage = showImage;
            return this;
        }

        /**
         * Each call builds a new menu, and every menu built from one Builder holds that Builder's
         * same items list.
         */
        public PopMenu build() {
            return new PopMenu(this);
        }
    }
}
