/*
 * Butter Knife binding that looks up three required views in the inflated layout and assigns them
 * to the fragment's fields when it is constructed. unbind sets them back to null and drops the
 * target, and the fragment checks for that null EmptyLayout. A second call to unbind throws
 * IllegalStateException.
 */
package com.fennoren.ziliao.ui.fragments.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class LiveZeGoJoinedAtyFragment_ViewBinding implements Unbinder {
	private LiveZeGoJoinedAtyFragment target;

	@UiThread
	public LiveZeGoJoinedAtyFragment_ViewBinding(LiveZeGoJoinedAtyFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing from the layout or the view has a
		// different type, and it uses the quoted text in the error message.
		target.rvJoinedAty = Utils.findRequiredViewAsType(source, R.id.rv_joined_aty, "field 'rvJoinedAty'", RecyclerView.class);
		target.swipeJoinedAty = Utils.findRequiredViewAsType(source, R.id.swipe_joined_aty, "field 'swipeJoinedAty'", SwipeRefreshLayout.class);
		target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LiveZeGoJoinedAtyFragment target = this.target;
		// A cleared target means unbind already ran, so a repeated call fails here instead of
		// silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvJoinedAty = null;
		target.swipeJoinedAty = null;
		target.mEmptyLayout = null;
	}
}
