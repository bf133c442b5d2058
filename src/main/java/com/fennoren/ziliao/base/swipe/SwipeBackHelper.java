/*
 * Builds and wires the SwipeBackLayout for one activity. init must run first: it clears the window
 * and decor backgrounds, inflates the layout and registers a listener that makes the activity
 * translucent on each edge touch. attachToActivity then inserts the layout into the activity.
 * Until init runs the layout is null, and findViewById returns null.
 */
package com.fennoren.ziliao.base.swipe;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.fennoren.ziliao.R;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;

public class SwipeBackHelper {

    private Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        // A transparent window lets the activity underneath show through while this one is dragged
        // away.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.swipeback_layout, null);
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onEdgeTouch(int state) {
                // Every edge touch of the layout makes the activity translucent, whatever the edge
                // value.
                Utils.convertActivityToTranslucent(activity);
            }

            // Over-threshold and scroll-state events are received but ignored.
            @Override
            public void onScrollOverThreshold() {

            }

            @Override
            public void onScrollStateChange(int leftOffset, float scrollPercent) {

            }
        });
    }

    public void attachToActivity() {
        swipeBackLayout.attachToActivity(activity);
    }

    public <T extends View> T findViewById(int id) {
        return swipeBackLayout != null ? (T) swipeBackLayout.findViewById(id) : null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
