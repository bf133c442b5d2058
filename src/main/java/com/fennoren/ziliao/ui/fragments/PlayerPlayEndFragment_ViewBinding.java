/*
 * Butter Knife binding for PlayerPlayEndFragment. The constructor writes five views into the
 * fragment's fields and routes clicks on the follow button and the close image to onViewClicked.
 * unbind reverses both steps. The two clicked views are also kept in this object's own fields so
 * unbind can remove their listeners.
 */
package com.fennoren.ziliao.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.CircleImageView;

public class PlayerPlayEndFragment_ViewBinding implements Unbinder {

    private PlayerPlayEndFragment mTarget;

    /**
     * Holds the follow button view so unbind can detach its listener.
     */
    private View mFollowClickListener;

    /**
     * Holds the close image view. The fragment has no field for this view, only a click route.
     */
    private View mCloseClickListener;

    @UiThread
    public PlayerPlayEndFragment_ViewBinding(PlayerPlayEndFragment target, View source) {
        this.mTarget = target;
        target.tvLivePlayerEndLabel = Utils.findRequiredViewAsType(source, R.id.tv_live_player_end_label,
            "field 'tvLivePlayerEndLabel'", TextView.class);
        target.tvLivePlayerEndTips = Utils.findRequiredViewAsType(source, R.id.tv_live_player_end_tips,
            "field 'tvLivePlayerEndTips'", TextView.class);
        target.mCivLiveEndAnchorHead = Utils.findRequiredViewAsType(source, R.id.civ_live_end_anchor_head,
            "field 'mCivLiveEndAnchorHead'", CircleImageView.class);
        target.mTvEndAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_live_player_end_anchor_name,
            "field 'mTvEndAnchorName'", TextView.class);
        View view;
        // One lookup serves both the mTvEndFollow field and the click route. castView throws if
        // the view is not a Button.
        view = Utils.findRequiredView(source, R.id.tv_live_player_end_follow,
            "field 'mTvEndFollow' and method 'onViewClicked'");
        target.mTvEndFollow = Utils.castView(view, R.id.tv_live_player_end_follow, "field 'mTvEndFollow'", Button.class);
        this.mFollowClickListener = view;
        // DebouncingOnClickListener drops repeated taps that come too close together, so a quick
        // double tap gives a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Both clicked views share onViewClicked, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.img_live_anchor_end, "method 'onViewClicked'");
        this.mCloseClickListener = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override @CallSuper public void unbind() {
        PlayerPlayEndFragment target = this.mTarget;
        // mTarget is cleared on the first call, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.mTarget = null;
        target.tvLivePlayerEndLabel = null;
        target.tvLivePlayerEndTips = null;
        target.mCivLiveEndAnchorHead = null;
        target.mTvEndAnchorName = null;
        target.mTvEndFollow = null;
        // Removing the listeners stops them from calling into a fragment whose views have been
        // cleared.
        this.mFollowClickListener.setOnClickListener(null);
        this.mFollowClickListener = null;
        this.mCloseClickListener.setOnClickListener(null);
        this.mCloseClickListener = null;
    }
}
