/*
 * Butter Knife binding that looks up the music category fragment's RecyclerView and EmptyLayout as
 * required, typed views and assigns them to its fields. unbind sets both fields to null and drops
 * the target. A second call to unbind throws IllegalStateException.
 */
package com.fennoren.ziliao.ui.fragments.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class LiveZeGoMusicCategoryFragment_ViewBinding implements Unbinder {
	private LiveZeGoMusicCategoryFragment target;

	@UiThread
	public LiveZeGoMusicCategoryFragment_ViewBinding(LiveZeGoMusicCategoryFragment target,
													 View source) {
		this.target = target;
		// Each lookup throws if its id is missing from the layout or the view has the wrong type.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LiveZeGoMusicCategoryFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.mEmptyLayout = null;
	}
}
