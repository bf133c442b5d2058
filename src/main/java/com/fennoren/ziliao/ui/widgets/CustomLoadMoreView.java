/*
 * Builds the footer of a load-more list entirely in code. createView makes a FrameLayout holding
 * three full-size children: a spinner row, a failure text and an end text. Each child gets a
 * generated id, and the three id getters hand these ids to the LoadMoreView base class, which uses
 * them to switch between the states. Subclasses may override footerHeightDp and endText; both are
 * read each time createView runs.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * List footer while pages load: a spinner while loading, a "tap to retry" text after a failure
 * and an end text when there is no more. Built in code; the footer's height is footerHeightDp().
 */
public class CustomLoadMoreView extends LoadMoreView {

    /**
     * These are static, so every footer instance uses the same three ids; generateViewId gives
     * values that do not clash with ids from resources.
     */
    private static final int LOADING_ID = View.generateViewId();
    private static final int FAIL_ID = View.generateViewId();
    private static final int END_ID = View.generateViewId();

    protected int footerHeightDp() {
        return 40;
    }

    protected String endText() {
        return "No more";
    }

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        int height = dp(context, footerHeightDp());
        FrameLayout root = new FrameLayout(context);
        // Uses RecyclerView.LayoutParams because the root becomes a list item; the height is
        // fixed, e.g. 40dp is 120px at density 3.
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        LinearLayout loading = new LinearLayout(context);
        loading.setId(LOADING_ID);
        loading.setGravity(Gravity.CENTER);
        int size = dp(context, 20);
        // The spinner is forced to a 20dp square and centred in a row of full footer height.
        loading.addView(new ProgressBar(context), new LinearLayout.LayoutParams(size, size));
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        // The three children are stacked on top of one another in the same frame, all at full
        // width and footer height.
        TextView fail = text(context, "Loading failed, tap to retry");
        fail.setId(FAIL_ID);
        root.addView(fail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        TextView end = text(context, endText());
        end.setId(END_ID);
        root.addView(end, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return root;
    }

    private static TextView text(Context context, String value) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setText(value);
        return view;
    }

    private static int dp(Context context, float value) {
        // Converts dp to pixels with the display density and truncates the result: 20dp at density
        // 2.625 is 52.5, giving 52px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public int getLayoutId() {
        // There is no layout resource because the view comes from createView, so 0 is returned
        // here.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return LOADING_ID;
    }

    @Override
    protected int getLoadFailViewId() {
        return FAIL_ID;
    }

    @Override
    protected int getLoadEndViewId() {
        return END_ID;
    }
}
