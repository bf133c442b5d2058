/*
 * Binds ShareSendMsgActivity's views to its fields and routes the back and confirm buttons to its
 * onViewClicked, which switches on the clicked view's id. unbind clears those fields and both
 * listeners. After that, the activity's null check on emptyLayout drops late server responses.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class ShareSendMsgActivity_ViewBinding implements Unbinder {
	private ShareSendMsgActivity target;

	private View viewBtnBack;
	private View viewBtnRight;

	@UiThread
	public ShareSendMsgActivity_ViewBinding(ShareSendMsgActivity target) {
		// Uses the decor view so lookups cover the whole window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ShareSendMsgActivity_ViewBinding(final ShareSendMsgActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.btn_back, "field 'imgBack' and method 'onViewClicked'");
		target.imgBack = Utils.castView(view, R.id.btn_back, "field 'imgBack'", ImageButton.class);
		viewBtnBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Passes the clicked view so onViewClicked can tell back from confirm by its id.
				target.onViewClicked(v);
			}
		});
		target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
		target.rvFriendList = Utils.findRequiredViewAsType(source, R.id.rv_friend_list, "field 'rvFriendList'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.btn_right, "field 'imgBtnConfirm' and method 'onViewClicked'");
		target.imgBtnConfirm = Utils.castView(view, R.id.btn_right, "field 'imgBtnConfirm'", ImageButton.class);
		viewBtnRight = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
		// Every lookup here is required, so a layout missing any of these ids fails at bind time
		// instead of later with a null field.
		target.editFriendSearch = Utils.findRequiredViewAsType(source, R.id.edit_friend_search, "field 'editFriendSearch'", EditText.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ShareSendMsgActivity target = this.target;
		// Calling unbind twice throws rather than clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.imgBack = null;
		target.txtTitle = null;
		target.rvFriendList = null;
		target.imgBtnConfirm = null;
		target.emptyLayout = null;
		target.editFriendSearch = null;

		// These two fields exist only so their listeners can be detached here.
		viewBtnBack.setOnClickListener(null);
		viewBtnBack = null;
		viewBtnRight.setOnClickListener(null);
		viewBtnRight = null;
	}
}
