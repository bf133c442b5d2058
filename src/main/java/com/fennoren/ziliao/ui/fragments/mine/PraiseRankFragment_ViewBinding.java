/*
 * Binds the ranking fragment's refresh layout, list, root layout, filter label, current-rank label
 * and empty layout into its fields, and sends taps on the filter label to setClickListener. unbind
 * nulls each of these fields and detaches that click listener.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class PraiseRankFragment_ViewBinding implements Unbinder {
    private PraiseRankFragment target;

    /**
     * Kept so that unbind can remove the click listener set below; the other views need no such
     * handle.
     */
    private View rankFilterView;

    @UiThread
    public PraiseRankFragment_ViewBinding(final PraiseRankFragment target, View source) {
        this.target = target;

        target.mSpvRank = Utils.findRequiredViewAsType(source, R.id.springView_rank, "field 'mSpvRank'", SwipeRefreshLayout.class);
        target.mRvRankPraise = Utils.findRequiredViewAsType(source, R.id.lv_rank_praise, "field 'mRvRankPraise'", RecyclerView.class);
        target.mRlPraiseRank = Utils.findRequiredViewAsType(source, R.id.fragment_praise_rank, "field 'mRlPraiseRank'", RelativeLayout.class);
        View view;
        // One lookup serves both the field and the click handler, so the view is then cast
        // separately into the TextView field.
        view = Utils.findRequiredView(source, R.id.txt_rank_filter, "field 'mTxtRankFilter' and method 'setClickListener'");
        target.mTxtRankFilter = Utils.castView(view, R.id.txt_rank_filter, "field 'mTxtRankFilter'", TextView.class);
        rankFilterView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs,
        // so a fast double tap opens the filter popup only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setClickListener(view);
            }
        });

        target.mTxtCurrentRank = Utils.findRequiredViewAsType(source, R.id.txt_my_current_rank, "field 'mTxtCurrentRank'", TextView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PraiseRankFragment target = this.target;
        // Calling unbind twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSpvRank = null;
        target.mRvRankPraise = null;
        target.mRlPraiseRank = null;
        target.mTxtRankFilter = null;
        target.mTxtCurrentRank = null;
        target.emptyLayout = null;

        // Removing the listener drops its reference to the fragment through the captured target.
        rankFilterView.setOnClickListener(null);
        rankFilterView = null;
    }
}
