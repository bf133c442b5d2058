/*
 * Connects SendImgMomentActivity to its layout: the constructor looks up each required view by id,
 * stores typed views in the activity's fields, and attaches debouncing click listeners that call
 * the activity's handler methods. unbind reverses this. The constructor must run after the
 * activity's content view is set, because every lookup is required and fails if an id is missing.
 * Views with click handlers are also kept in this object's own fields so their listeners can be
 * removed later.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.DisAllowCopyEditEditText;

/**
 * Holds the bound activity until unbind. A null target means the binding is already cleared.
 */
public class SendImgMomentActivity_ViewBinding implements Unbinder {
	private SendImgMomentActivity target;

	/**
	 * Each of these four views has a click listener that unbind must clear. The last two are bound
	 * only to methods, so these fields are the only references to them.
	 */
	private View viewBtnBack;
	private View viewTvRight;
	private View viewIvPrivatePhotoQuestion;
	private View viewLlWhoCanVisited;

	@UiThread
	public SendImgMomentActivity_ViewBinding(SendImgMomentActivity target) {
		// The one-argument form binds against the window's decor view, so the whole activity tree
		// is searched.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SendImgMomentActivity_ViewBinding(final SendImgMomentActivity target, View source) {
		this.target = target;

		View view;
		// The description string goes into Butter Knife's exception when the id is not found,
		// naming the field and method that needed it.
		view = Utils.findRequiredView(source, R.id.btn_back, "field 'titlebarImgBtnBack' and method 'onBack'");
		target.titlebarImgBtnBack = Utils.castView(view, R.id.btn_back, "field 'titlebarImgBtnBack'", ImageButton.class);
		viewBtnBack = view;
		// Debouncing keeps a quick double tap from calling onBack twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBack();
			}
		});
		target.txtTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitlebarTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_right, "field 'titlebarBtnEdit' and method 'publicPicData'");
		target.titlebarBtnEdit = Utils.castView(view, R.id.tv_right, "field 'titlebarBtnEdit'", TextView.class);
		viewTvRight = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.publicPicData();
			}
		});
		target.editSendDynamic = Utils.findRequiredViewAsType(source, R.id.edit_send_dynamic, "field 'editSendDynamic'", DisAllowCopyEditEditText.class);
		target.rvMomentPic = Utils.findRequiredViewAsType(source, R.id.rv_moment_pic, "field 'rvMomentPic'", RecyclerView.class);
		target.switchPrivatePhoto = Utils.findRequiredViewAsType(source, R.id.switch_private_photo, "field 'switchPrivatePhoto'", SwitchCompat.class);
		target.llPriceSet = Utils.findRequiredViewAsType(source, R.id.ll_price_set, "field 'llPriceSet'", RelativeLayout.class);
		target.txtDynamicTips = Utils.findRequiredViewAsType(source, R.id.txt_dynamic_tips, "field 'txtDynamicTips'", TextView.class);
		target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_add_moment_pic_root, "field 'llRoot'", LinearLayout.class);
		target.txtVisibleMode = Utils.findRequiredViewAsType(source, R.id.txt_visible_mode, "field 'txtVisibleMode'", TextView.class);
		// No activity field takes this view; it is looked up only for its click listener.
		view = Utils.findRequiredView(source, R.id.iv_private_photo_question, "method 'privatePhotoQuestion'");
		viewIvPrivatePhotoQuestion = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.privatePhotoQuestion();
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_who_can_visited, "method 'whoCanVisited'");
		viewLlWhoCanVisited = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.whoCanVisited();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		SendImgMomentActivity target = this.target;
		// A second unbind throws instead of nulling an activity that is already released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.titlebarImgBtnBack = null;
		target.txtTitlebarTitle = null;
		target.titlebarBtnEdit = null;
		target.editSendDynamic = null;
		target.rvMomentPic = null;
		target.switchPrivatePhoto = null;
		target.llPriceSet = null;
		target.txtDynamicTips = null;
		target.llRoot = null;
		target.txtVisibleMode = null;

		// Removing the listeners stops these views from holding anonymous classes that reference
		// the activity.
		viewBtnBack.setOnClickListener(null);
		viewBtnBack = null;
		viewTvRight.setOnClickListener(null);
		viewTvRight = null;
		viewIvPrivatePhotoQuestion.setOnClickListener(null);
		viewIvPrivatePhotoQuestion = null;
		viewLlWhoCanVisited.setOnClickListener(null);
		viewLlWhoCanVisited = null;
	}
}
