/*
 * Connects ChatedConnectedActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id and casts it into the matching field. It also attaches
 * debounced click listeners to the select, delete and cancel views, each forwarding to
 * target.doClick. unbind clears those fields and detaches the listeners; some of the activity's
 * network callbacks check these fields for null before touching views.
 */
package com.fennoren.ziliao.ui.activities.message.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class ChatedConnectedActivity_ViewBinding implements Unbinder {
    private ChatedConnectedActivity target;

    @UiThread
    public ChatedConnectedActivity_ViewBinding(ChatedConnectedActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatedConnectedActivity_ViewBinding(ChatedConnectedActivity target, View source) {
        this.target = target;

        target.swipeChatLog = Utils.findRequiredViewAsType(source, R.id.springView_call_log, "field 'swipeChatLog'", SwipeRefreshLayout.class);
        target.rvChatLog = Utils.findRequiredViewAsType(source, R.id.plv_call_log, "field 'rvChatLog'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.home_near_by_empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
        View view;
        // findRequiredView fails with the quoted description if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.txt_titlebar_select, "field 'mTxtSelectAll' and method 'doClick'");
        target.mTxtSelectAll = Utils.castView(view, R.id.txt_titlebar_select, "field 'mTxtSelectAll'", TextView.class);
        // Kept so unbind can detach the listener after the activity field is nulled.
        selectAllView = view;
        // A debounced listener drops repeat clicks that arrive too quickly, so one fast double tap
        // triggers doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tex_god_girl, "field 'mTxtDeleteGirl' and method 'doClick'");
        target.mTxtDeleteGirl = Utils.castView(view, R.id.tex_god_girl, "field 'mTxtDeleteGirl'", TextView.class);
        deleteGirlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.txt_titlebar_delete, "field 'mCancel' and method 'doClick'");
        target.mCancel = Utils.castView(view, R.id.txt_titlebar_delete, "field 'mCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatedConnectedActivity target = this.target;
        // A second call to unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later call to unbind fails at the check above.
        this.target = null;

        target.swipeChatLog = null;
        target.rvChatLog = null;
        target.mEmptyLayout = null;
        target.mTxtSelectAll = null;
        target.mTitle = null;
        target.mTxtDeleteGirl = null;
        target.mCancel = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // classes.
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        deleteGirlView.setOnClickListener(null);
        deleteGirlView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }

    /**
     * Only the three clickable views are stored, since only they carry listeners that need
     * detaching.
     */
    private View selectAllView;
    private View deleteGirlView;
    private View cancelView;
}
