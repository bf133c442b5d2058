/*
 * Butter Knife binding that fills the live fragment's view fields from the inflated layout and
 * attaches click handlers to two of the views. Both handlers forward to the same onViewClicked
 * method, so that method has to tell the views apart by id. unbind sets every field to null,
 * detaches both click listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.fennoren.ziliao.ui.fragments.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.zego.ViewLive;
import com.fennoren.ziliao.ui.widgets.zego.ZeGoLivePublishView;
import com.opensource.svgaplayer.SVGAImageView;

public class LiveZeGoLiveFragment_ViewBinding implements Unbinder {
	private LiveZeGoLiveFragment target;

	/**
	 * These keep the raw clickable views so that unbind can remove their listeners after the
	 * fragment fields are already null.
	 */
	private View netErrorTipsView;
	private View switchTipView;

	@UiThread
	public LiveZeGoLiveFragment_ViewBinding(final LiveZeGoLiveFragment target, View source) {
		this.target = target;

		// A scratch local reused for each view that gets both a field and a click handler.
		View view;
		target.mZeGoLivePublishView = Utils.findRequiredViewAsType(source, R.id.view_zg_live_publish, "field 'mZeGoLivePublishView'", ZeGoLivePublishView.class);
		target.mViewLive = Utils.findRequiredViewAsType(source, R.id.view_live, "field 'mViewLive'", ViewLive.class);
		// Looked up as a plain View, with no cast to a subtype.
		target.mViewTouchDismiss = Utils.findRequiredView(source, R.id.view_touch_dismiss_filter, "field 'mViewTouchDismiss'");
		target.mPbLiveNetError = Utils.findRequiredViewAsType(source, R.id.pb_live_net_error, "field 'mPbLiveNetError'", ProgressBar.class);
		target.mFlControlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlControlContainer'", FrameLayout.class);
		target.mImgLiveBg = Utils.findRequiredViewAsType(source, R.id.img_live_bg, "field 'mImgLiveBg'", ImageView.class);
		target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
		// The view is found once, kept in view, and cast for the field; the error text names both
		// the field and the method because the view is needed for each.
		target.mTvLiveNetError = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_live_net_error_tips, "field 'mTvLiveNetError' and method 'onViewClicked'"), R.id.tv_live_net_error_tips, "field 'mTvLiveNetError'", TextView.class);
		netErrorTipsView = view;
		// DebouncingOnClickListener drops a click that comes too soon after another one, so quick
		// repeated taps call onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mTvLivePlayerReconnect = Utils.findRequiredViewAsType(source, R.id.tv_live_player_reconnect, "field 'mTvLivePlayerReconnect'", TextView.class);
		// This is the second view that routes to onViewClicked, sharing the handler with the
		// network-error tip.
		target.imgSwitchLiveTip = Utils.castView(view = Utils.findRequiredView(source, R.id.img_switch_live_tip, "field 'imgSwitchLiveTip' and method 'onViewClicked'"), R.id.img_switch_live_tip, "field 'imgSwitchLiveTip'", ImageView.class);
		switchTipView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.img_svg_animation, "field 'mSVGAImageView'", SVGAImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LiveZeGoLiveFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mZeGoLivePublishView = null;
		target.mViewLive = null;
		target.mViewTouchDismiss = null;
		target.mPbLiveNetError = null;
		target.mFlControlContainer = null;
		target.mImgLiveBg = null;
		target.mTvCountDown = null;
		target.mTvLiveNetError = null;
		target.mTvLivePlayerReconnect = null;
		target.imgSwitchLiveTip = null;
		target.mSVGAImageView = null;

		// The listeners are detached because each anonymous listener holds a reference to the
		// fragment.
		netErrorTipsView.setOnClickListener(null);
		netErrorTipsView = null;
		switchTipView.setOnClickListener(null);
		switchTipView = null;
	}
}
