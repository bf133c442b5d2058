/*
 * Connects FaceUnityBeautyDialogFragment's six view fields to views in its inflated layout, and
 * clears them again on unbind.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class FaceUnityBeautyDialogFragment_ViewBinding implements Unbinder {
	private FaceUnityBeautyDialogFragment target;

	@UiThread
	public FaceUnityBeautyDialogFragment_ViewBinding(FaceUnityBeautyDialogFragment target, View source) {
		this.target = target;

		target.llTabChoice = Utils.findRequiredViewAsType(source, R.id.ll_tab_choice, "field 'llTabChoice'", LinearLayout.class);
		target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCheckBox'", CheckBox.class);
		target.mTabBeauty = Utils.findRequiredViewAsType(source, R.id.tab_face_unity_beauty, "field 'mTabBeauty'", SlidingTabLayout.class);
		target.mVpBeauty = Utils.findRequiredViewAsType(source, R.id.vp_face_unity_beauty, "field 'mVpBeauty'", CustomViewPager.class);
		target.mFlSeekBarContainer = Utils.findRequiredViewAsType(source, R.id.fl_seek_bar_container, "field 'mFlSeekBarContainer'", FrameLayout.class);
		target.mDiscreteSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mDiscreteSeekBar'", DiscreteSeekBar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FaceUnityBeautyDialogFragment target = this.target;
		// A second unbind throws instead of doing nothing. Otherwise the target is dropped first,
		// then each bound field is nulled so the fragment no longer holds its old views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.llTabChoice = null;
		target.mCheckBox = null;
		target.mTabBeauty = null;
		target.mVpBeauty = null;
		target.mFlSeekBarContainer = null;
		target.mDiscreteSeekBar = null;
	}
}
