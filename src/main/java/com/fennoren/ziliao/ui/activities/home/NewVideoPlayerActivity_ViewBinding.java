/*
 * Binds a NewVideoPlayerActivity's fields to views found by id under a root view and routes clicks
 * on the play-back image to the activity's onViewClicked. The click view is kept in a field so
 * unbind can remove its listener; unbind then nulls the activity's view fields. Calling unbind
 * twice throws.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.CustomRelativeLayout;
import com.fennoren.ziliao.ui.widgets.gift.GiftRewardLayout;

public class NewVideoPlayerActivity_ViewBinding implements Unbinder {
    private NewVideoPlayerActivity activity;
    /**
     * Retained only so unbind can detach the click listener it installed.
     */
    private View playBackButton;

    @UiThread
    public NewVideoPlayerActivity_ViewBinding(NewVideoPlayerActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public NewVideoPlayerActivity_ViewBinding(final NewVideoPlayerActivity activity, View view) {
        this.activity = activity;
        activity.mCustomRelativeLayout = Utils.findRequiredViewAsType(view, R.id.root_view, "field 'mCustomRelativeLayout'", CustomRelativeLayout.class);
        activity.rvVideoList = Utils.findRequiredViewAsType(view, R.id.rv_new_video_list, "field 'rvVideoList'", RecyclerView.class);
        activity.flVideoPReCache = Utils.findRequiredViewAsType(view, R.id.video_pre_cache, "field 'flVideoPReCache'", FrameLayout.class);
        activity.imgCache = Utils.findRequiredViewAsType(view, R.id.img_cache, "field 'imgCache'", ImageView.class);
        activity.mGiftRewardLayout = Utils.findRequiredViewAsType(view, R.id.ll_gift_container, "field 'mGiftRewardLayout'", GiftRewardLayout.class);
        // The parameter is reassigned here, so any lookup placed after this line would search
        // inside the play-back view instead of the root; field lookups must stay above it.
        view = Utils.findRequiredView(view, R.id.img_new_video_play_back, "method 'onViewClicked'");
        playBackButton = view;
        // The debouncing listener suppresses rapid repeat clicks before forwarding to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewVideoPlayerActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mCustomRelativeLayout = null;
        activity.rvVideoList = null;
        activity.flVideoPReCache = null;
        activity.imgCache = null;
        activity.mGiftRewardLayout = null;

        // The anonymous listener captures the activity, so removing it stops the view from keeping
        // the activity reachable.
        playBackButton.setOnClickListener(null);
        playBackButton = null;
    }
}
