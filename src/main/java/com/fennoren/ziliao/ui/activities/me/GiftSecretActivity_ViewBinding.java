/*
 * Binds GiftSecretActivity's view fields to views found by id, and releases them again. The
 * constructors look up each id in a source view and assign the view to the matching field. unbind
 * sets every one of those fields back to null and can run only once per instance.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class GiftSecretActivity_ViewBinding implements Unbinder {
  private GiftSecretActivity target;

  @UiThread
  public GiftSecretActivity_ViewBinding(GiftSecretActivity target) {
    // Uses the window's decor view as the search root, so it has to run after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftSecretActivity_ViewBinding(GiftSecretActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is missing or has
    // another view type, so the layout must contain all thirteen ids.
    target.mGoddnessSwitchCompat = Utils.findRequiredViewAsType(source, R.id.goddess_sw_toggle, "field 'mGoddnessSwitchCompat'", SwitchCompat.class);
    target.mGiftSwitchCompat = Utils.findRequiredViewAsType(source, R.id.gift_sw_toggle, "field 'mGiftSwitchCompat'", SwitchCompat.class);
    target.mWorkPlaceSwitchCompat = Utils.findRequiredViewAsType(source, R.id.work_place_sw_toggle, "field 'mWorkPlaceSwitchCompat'", SwitchCompat.class);
    target.mImagback = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mImagback'", ImageButton.class);
    target.mTVtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVtitle'", TextView.class);
    target.rlHideAccount = Utils.findRequiredViewAsType(source, R.id.rl_hide_account, "field 'rlHideAccount'", RelativeLayout.class);
    target.mTvWorkPlace = Utils.findRequiredViewAsType(source, R.id.tv_work_place, "field 'mTvWorkPlace'", TextView.class);
    target.mTxtSwitchGift = Utils.findRequiredViewAsType(source, R.id.txt_switch_gift, "field 'mTxtSwitchGift'", TextView.class);
    target.mRlSwitchGiftContainer = Utils.findRequiredViewAsType(source, R.id.rl_gift_sw_container, "field 'mRlSwitchGiftContainer'", RelativeLayout.class);
    target.rlDistanceContainer = Utils.findRequiredViewAsType(source, R.id.rl_distance_container, "field 'rlDistanceContainer'", RelativeLayout.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.dynamic_privacy_sw_toggle, "field 'switchCompat'", SwitchCompat.class);
    target.txtRichStatusTips = Utils.findRequiredViewAsType(source, R.id.txt_rich_status_tips, "field 'txtRichStatusTips'", TextView.class);
    target.txtPrivacyTips = Utils.findRequiredViewAsType(source, R.id.txt_privacy_status_tips, "field 'txtPrivacyTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftSecretActivity target = this.target;
    // A second unbind on the same instance throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's request callbacks see null switch fields, and their null checks
    // make them return early.
    target.mGoddnessSwitchCompat = null;
    target.mGiftSwitchCompat = null;
    target.mWorkPlaceSwitchCompat = null;
    target.mImagback = null;
    target.mTVtitle = null;
    target.rlHideAccount = null;
    target.mTvWorkPlace = null;
    target.mTxtSwitchGift = null;
    target.mRlSwitchGiftContainer = null;
    target.rlDistanceContainer = null;
    target.switchCompat = null;
    target.txtRichStatusTips = null;
    target.txtPrivacyTips = null;
  }
}
