/*
 * Copies the help screen's title text, back button and ten row layouts from the view tree into
 * HelpActivity's fields, and clears them again on unbind. The one-argument constructor searches
 * the activity's whole window, so the layout must already be set when it runs. No click listeners
 * are attached here. unbind may be called only once; afterwards the binding holds no reference to
 * the activity.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class HelpActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value marks the binding as already cleared.
   */
  private HelpActivity target;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // Uses the decor view as the search root, so ids anywhere in the window's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

        // Each lookup requires the id to exist in source with the given type; otherwise
        // ButterKnife fails at once with an error quoting the field description.
        target.mTxtTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.titlebar_imgBtn_back, "field 'mBack'", ImageButton.class);
        target.rechargeRlayout = Utils.findRequiredViewAsType(source, R.id.rlayout_help_recharge, "field 'rechargeRlayout'", RelativeLayout.class);
        target.reModeRlayout = Utils.findRequiredViewAsType(source, R.id.rlayout_help_recharge_mode, "field 'reModeRlayout'", RelativeLayout.class);
        target.cashRlayout = Utils.findRequiredViewAsType(source, R.id.rlayout_help_cash, "field 'cashRlayout'", RelativeLayout.class);
        target.sendPackageRlayout = Utils.findRequiredViewAsType(source, R.id.rlayout_help_send_package, "field 'sendPackageRlayout'", RelativeLayout.class);
        target.sendCardRlayout = Utils.findRequiredViewAsType(source, R.id.rlayout_help_send_card, "field 'sendCardRlayout'", RelativeLayout.class);
        target.sendAskCardRlayout = Utils.findRequiredViewAsType(source, R.id.rlayout_help_send_ask_card, "field 'sendAskCardRlayout'", RelativeLayout.class);
        target.singleRlayout = Utils.findRequiredViewAsType(source, R.id.rlayout_help_single, "field 'singleRlayout'", RelativeLayout.class);
        target.freezeRlayout = Utils.findRequiredViewAsType(source, R.id.rlayout_help_freeze, "field 'freezeRlayout'", RelativeLayout.class);
        target.forgetPwdRlayout = Utils.findRequiredViewAsType(source, R.id.rlayout_help_forget_pwd, "field 'forgetPwdRlayout'", RelativeLayout.class);
        target.mSendGiftRlayout = Utils.findRequiredViewAsType(source, R.id.rlayout_help_send_gift, "field 'mSendGiftRlayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before the views are released, so a
    // second unbind call hits the null check and throws.
    HelpActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

        // Dropping the view references lets the views be collected even if the activity object
        // lives on; none had listeners, so nothing needs detaching.
        target.mTxtTitleBarTitle = null;
        target.mBack = null;
        target.rechargeRlayout = null;
        target.reModeRlayout = null;
        target.cashRlayout = null;
        target.sendPackageRlayout = null;
        target.sendCardRlayout = null;
        target.sendAskCardRlayout = null;
        target.singleRlayout = null;
        target.freezeRlayout = null;
        target.forgetPwdRlayout = null;
        target.mSendGiftRlayout = null;
  }
}
