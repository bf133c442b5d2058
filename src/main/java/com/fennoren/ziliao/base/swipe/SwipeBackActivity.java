/*
 * Adds swipe-to-close to an AppCompat activity by handing the work to a SwipeBackHelper that it
 * creates in onCreate. The helper builds the SwipeBackLayout in onCreate and attaches it in
 * onPostCreate, so subclasses must call super in both before they use the layout. View lookups
 * fall back to the layout, and scrollToFinishActivity lets the layout run its own closing slide.
 */
package com.fennoren.ziliao.base.swipe;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;

/**
 * 右滑关闭activity
 */
@SuppressLint("Registered")
public class SwipeBackActivity extends AppCompatActivity implements me.imid.swipebacklayout.lib.app.SwipeBackActivityBase {

    private SwipeBackHelper swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.init();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.attachToActivity();
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Views missing from the content tree are searched in the swipe layout; before onCreate
        // the helper is null and the plain lookup result is returned.
        View v = super.findViewById(id);
        if (v == null && swipeBackHelper != null) {
            return (T)swipeBackHelper.findViewById(id);
        }
        return (T)v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // Makes this activity translucent before the layout slides it away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
