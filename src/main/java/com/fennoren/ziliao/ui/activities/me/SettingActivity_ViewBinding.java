/*
 * Binds SettingActivity's view fields: the constructor looks up each view by id in a source view,
 * casts it to the field's type and assigns it to the activity. The one-argument constructor uses
 * the activity window's decor view as the source, so every id is searched in the whole window.
 * findRequiredViewAsType throws if a view is missing or has another type, naming the field in its
 * message. unbind clears every field it set and drops the activity reference, and a second call
 * throws IllegalStateException.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; it becomes null after unbind, which is how a repeat unbind is
   * detected.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the window's root, so lookups cover the whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each string names the field and is used only in the exception message when a view is missing
    // or has the wrong type.
    target.mTxtTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitleBarTitle'", TextView.class);
    target.mMsg = Utils.findRequiredViewAsType(source, R.id.rlayout_setting_msg, "field 'mMsg'", RelativeLayout.class);
    target.mSafe = Utils.findRequiredViewAsType(source, R.id.rlayout_mine_safe, "field 'mSafe'", RelativeLayout.class);
    target.mBlack = Utils.findRequiredViewAsType(source, R.id.rlayout_setting_black, "field 'mBlack'", RelativeLayout.class);
    target.mHelp = Utils.findRequiredViewAsType(source, R.id.rlayout_setting_help, "field 'mHelp'", RelativeLayout.class);
    target.mClean = Utils.findRequiredViewAsType(source, R.id.rlayout_setting_clean, "field 'mClean'", RelativeLayout.class);
    target.mReRec = Utils.findRequiredViewAsType(source, R.id.rlayout_setting_rec, "field 'mReRec'", RelativeLayout.class);
    target.mAbout = Utils.findRequiredViewAsType(source, R.id.rlayout_setting_about, "field 'mAbout'", RelativeLayout.class);
    target.mPf = Utils.findRequiredViewAsType(source, R.id.rlayout_setting_pf, "field 'mPf'", RelativeLayout.class);
    target.mSecret = Utils.findRequiredViewAsType(source, R.id.rlayout_secret, "field 'mSecret'", RelativeLayout.class);
    target.mKFsetting = Utils.findRequiredViewAsType(source, R.id.rlayout_customer_setting, "field 'mKFsetting'", RelativeLayout.class);
    target.mLanguageRlayout = Utils.findRequiredViewAsType(source, R.id.rlayout_setting_language, "field 'mLanguageRlayout'", RelativeLayout.class);
    target.mOnlineRlayout = Utils.findRequiredViewAsType(source, R.id.rlayout_setting_online, "field 'mOnlineRlayout'", RelativeLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBack'", ImageButton.class);
    target.logoutBtn = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'logoutBtn'", Button.class);
    target.mCache = Utils.findRequiredViewAsType(source, R.id.txt_setting_cache, "field 'mCache'", TextView.class);
    target.mLanguageTex = Utils.findRequiredViewAsType(source, R.id.text_setting_language, "field 'mLanguageTex'", TextView.class);
    target.mOnlineTex = Utils.findRequiredViewAsType(source, R.id.text_setting_online, "field 'mOnlineTex'", TextView.class);
    target.mTipTex = Utils.findRequiredViewAsType(source, R.id.img_mine_tip, "field 'mTipTex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing twice is refused, so unbind must be called at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references, so the activity no longer holds them after
    // unbinding.
    target.mTxtTitleBarTitle = null;
    target.mMsg = null;
    target.mSafe = null;
    target.mBlack = null;
    target.mHelp = null;
    target.mClean = null;
    target.mReRec = null;
    target.mAbout = null;
    target.mPf = null;
    target.mSecret = null;
    target.mKFsetting = null;
    target.mLanguageRlayout = null;
    target.mOnlineRlayout = null;
    target.mBack = null;
    target.logoutBtn = null;
    target.mCache = null;
    target.mLanguageTex = null;
    target.mOnlineTex = null;
    target.mTipTex = null;
  }
}
