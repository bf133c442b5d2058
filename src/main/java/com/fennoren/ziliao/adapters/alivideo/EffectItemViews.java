/*
 * Builds the effect-list cell in code and gives typed access to its parts. create() lays out a
 * vertical LinearLayout with the icon as child 0 and the name as child 1, icon() and name() fetch
 * those children by index, and setChosen() marks the selection. The getters rely on that child
 * order and on the cell being a LinearLayout, so they work only on views made by create().
 */
package com.fennoren.ziliao.adapters.alivideo;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The cell of an effect list: a picture over a name, darker while chosen.
 */
final class EffectItemViews {

    static LinearLayout create(Context context) {
        // Sizes are given in dp and scaled by the screen density: at density 2.0 the 4 dp padding
        // becomes 8 px and the 56 dp icon 112 px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Math.round(4 * density);
        cell.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = Math.round(56 * density);
        cell.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setTextColor(Color.WHITE);
        name.setSingleLine();
        name.setGravity(Gravity.CENTER);
        // The name is exactly as wide as the icon, so a long name stays on one line under the
        // picture instead of widening the cell.
        cell.addView(name, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView layout params are set here because both adapters hand this view straight to
        // a RecyclerView.ViewHolder.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return cell;
    }

    static ImageView icon(View cell) {
        return (ImageView) ((LinearLayout) cell).getChildAt(0);
    }

    static TextView name(View cell) {
        return (TextView) ((LinearLayout) cell).getChildAt(1);
    }

    static void setChosen(View cell, boolean chosen) {
        cell.setSelected(chosen);
        // A chosen cell gets a partly transparent white background (alpha 0x33 of 0xFF). An
        // unchosen one gets a fully transparent background, which clears an earlier tint when the
        // cell is reused.
        cell.setBackgroundColor(chosen ? 0x33FFFFFF : 0x00000000);
    }

    private EffectItemViews() {
    }
}
