/*
 * Attaches FreeMeetDialogFragment.onViewClicked to the close and request buttons, and detaches
 * both on unbind.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class FreeMeetDialogFragment_ViewBinding implements Unbinder {
	private FreeMeetDialogFragment target;

	private View viewClose;
	private View viewRequestNow;

	@UiThread
	public FreeMeetDialogFragment_ViewBinding(final FreeMeetDialogFragment target, View source) {
		this.target = target;

		View view;
		// Both ids route to the same handler, which switches on the view id. The debouncing
		// listener drops repeat clicks that arrive in quick succession.
		view = Utils.findRequiredView(source, R.id.ib_close, "method 'onViewClicked'");
		viewClose = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_request_now, "method 'onViewClicked'");
		viewRequestNow = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// Throws on a second call. Otherwise it removes both click listeners and forgets the
		// views, so they no longer reference the fragment through the listeners.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		viewClose.setOnClickListener(null);
		viewClose = null;
		viewRequestNow.setOnClickListener(null);
		viewRequestNow = null;
	}
}
