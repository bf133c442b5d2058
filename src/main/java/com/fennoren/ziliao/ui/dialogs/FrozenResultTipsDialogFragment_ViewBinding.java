/*
 * Binds FrozenResultTipsDialogFragment's two text views and routes clicks on the appeal and
 * confirm texts to onViewClicked, undoing both on unbind.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class FrozenResultTipsDialogFragment_ViewBinding implements Unbinder {
	private FrozenResultTipsDialogFragment target;

	private View viewFrozenAppeal;
	private View viewConfirmIKnow;

	@UiThread
	public FrozenResultTipsDialogFragment_ViewBinding(final FrozenResultTipsDialogFragment target, View source) {
		this.target = target;

		View view;
		target.txtFrozenContent = Utils.findRequiredViewAsType(source, R.id.txt_frozen_content, "field 'txtFrozenContent'", TextView.class);
		// The appeal text is both a field and a click target. It is found once, cast for the
		// field, and kept so its listener can be removed later.
		view = Utils.findRequiredView(source, R.id.txt_frozen_appeal, "field 'txtFrozenAppeal' and method 'onViewClicked'");
		target.txtFrozenAppeal = Utils.castView(view, R.id.txt_frozen_appeal, "field 'txtFrozenAppeal'", TextView.class);
		viewFrozenAppeal = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The confirm text has no field; only its view is kept so unbind can detach the listener.
		view = Utils.findRequiredView(source, R.id.txt_confirm_i_know, "method 'onViewClicked'");
		viewConfirmIKnow = view;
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
		FrozenResultTipsDialogFragment target = this.target;
		// A second call throws. Otherwise the fields are nulled and both listeners removed, so the
		// views stop referring to the fragment.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.txtFrozenContent = null;
		target.txtFrozenAppeal = null;

		viewFrozenAppeal.setOnClickListener(null);
		viewFrozenAppeal = null;
		viewConfirmIKnow.setOnClickListener(null);
		viewConfirmIKnow = null;
	}
}
