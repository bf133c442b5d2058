/*
 * Wires a NewMomentDetailActivity to the views in its layout and later detaches them. The
 * constructors look up each view by resource id under a root view and assign it straight into the
 * activity's fields, so the layout must already be set before binding. unbind reverses this by
 * nulling those same fields, and the cleared activity reference marks the binding as spent.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class NewMomentDetailActivity_ViewBinding implements Unbinder {
    /**
     * Target whose fields are filled; set to null by unbind, which is what lets a second unbind
     * call be detected.
     */
    private NewMomentDetailActivity activity;

    @UiThread
    public NewMomentDetailActivity_ViewBinding(NewMomentDetailActivity activity) {
        // With no root given, lookups search the window's decor view, so every id below must exist
        // anywhere in the activity's whole view tree.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public NewMomentDetailActivity_ViewBinding(NewMomentDetailActivity activity, View view) {
        this.activity = activity;
        // Each required lookup fails with an exception naming the quoted field if the id is absent
        // or the view is not of the requested class, so a layout change surfaces at bind time
        // rather than as a later null field.
        activity.mBtnBack = Utils.findRequiredViewAsType(view, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
        activity.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        activity.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        activity.mTvRight = Utils.findRequiredViewAsType(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        activity.mRbGift = Utils.findRequiredViewAsType(view, R.id.rb_gift, "field 'mRbGift'", RadioButton.class);
        activity.mRbComment = Utils.findRequiredViewAsType(view, R.id.rb_comment, "field 'mRbComment'", RadioButton.class);
        activity.mRbPraise = Utils.findRequiredViewAsType(view, R.id.rb_praise, "field 'mRbPraise'", RadioButton.class);
        activity.mRgGroup = Utils.findRequiredViewAsType(view, R.id.rg_group, "field 'mRgGroup'", RadioGroup.class);
        activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        activity.mToolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        activity.mFabGift = Utils.findRequiredViewAsType(view, R.id.fab_gift, "field 'mFabGift'", ImageView.class);
        activity.mFabPraise = Utils.findRequiredViewAsType(view, R.id.fab_praise, "field 'mFabPraise'", ImageView.class);
        activity.mAppBar = Utils.findRequiredViewAsType(view, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
        // Only presence is checked here, with no cast, so any view type under input_container
        // satisfies it.
        activity.mInputContainer = Utils.findRequiredView(view, R.id.input_container, "field 'mInputContainer'");
        activity.mTvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
        activity.mEditContainer = Utils.findRequiredViewAsType(view, R.id.edit_container, "field 'mEditContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewMomentDetailActivity activity = this.activity;
        // Guards against double unbind: after the first call the activity reference is null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that even if a later step failed, a repeated call would
        // still be rejected.
        this.activity = null;
        // Dropping view references lets the view hierarchy be collected while the activity object
        // lives on.
        activity.mBtnBack = null;
        activity.mSwipeRefreshLayout = null;
        activity.mTvTitle = null;
        activity.mTvRight = null;
        activity.mRecyclerView = null;
        activity.mRbGift = null;
        activity.mRbComment = null;
        activity.mRbPraise = null;
        activity.mRgGroup = null;
        activity.mViewPager = null;
        activity.mToolbarTitle = null;
        activity.mFabGift = null;
        activity.mFabPraise = null;
        activity.mAppBar = null;
        activity.mInputContainer = null;
        activity.mTvContent = null;
        activity.mEditContainer = null;
    }
}
