/*
 * Binds NewSearchActivity's back button and title fields by looking up their ids in a source view,
 * which defaults to the window's decor view. findRequiredViewAsType throws if a view is missing or
 * has the wrong type. unbind nulls both fields and may run only once.
 */
package com.fennoren.ziliao.ui.activities.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class NewSearchActivity_ViewBinding implements Unbinder
{
	private NewSearchActivity target;

	@UiThread public NewSearchActivity_ViewBinding(NewSearchActivity target) { this(target, target.getWindow().getDecorView()); }
	@UiThread public NewSearchActivity_ViewBinding(NewSearchActivity target, View source) {
		this.target = target;
		target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
	}

	@CallSuper @Override public void unbind() {
		NewSearchActivity target = this.target;
		// Clearing target first makes a second unbind fail fast instead of silently nulling fields
		// again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.mBtnBack = null;
		target.mTvTitle = null;
	}
}
