/*
 * Binds NewMsgActivity's @BindView fields to views in its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the root and delegates to the
 * two-argument one, which looks up each id and assigns the cast view directly to the activity's
 * package-visible fields. unbind nulls those same fields; the switches that NewMsgActivity finds
 * with findViewById in initView are not touched here.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class NewMsgActivity_ViewBinding implements Unbinder {
  private NewMsgActivity target;

  @UiThread
  public NewMsgActivity_ViewBinding(NewMsgActivity target) {
    // Must be created after the content view is set, since the lookups search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMsgActivity_ViewBinding(NewMsgActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the view tree or the view has
    // another type, and the quoted field name goes into that error message; so every id here must
    // exist in the content view.
    target.mTitleTex = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTex'", TextView.class);
    target.mBackImgBtn = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBackImgBtn'", ImageButton.class);
    target.mUndisturbRlauout = Utils.findRequiredViewAsType(source, R.id.rlayout_msg_undisturb, "field 'mUndisturbRlauout'", RelativeLayout.class);
    target.mNimRlauout = Utils.findRequiredViewAsType(source, R.id.nim_rl, "field 'mNimRlauout'", RelativeLayout.class);
    target.mNimTex = Utils.findRequiredViewAsType(source, R.id.nim_tv, "field 'mNimTex'", TextView.class);
    target.mStatusTex = Utils.findRequiredViewAsType(source, R.id.txt_msg_status, "field 'mStatusTex'", TextView.class);
    target.mSwitchVideoOnlineNotify = Utils.findRequiredViewAsType(source, R.id.switch_video_online_notify, "field 'mSwitchVideoOnlineNotify'", SwitchCompat.class);
    target.mSwitchAuthorOnlineNotify = Utils.findRequiredViewAsType(source, R.id.switch_author_online_notify, "field 'mSwitchAuthorOnlineNotify'", SwitchCompat.class);
    target.mRlVideoOnlineNotify = Utils.findRequiredViewAsType(source, R.id.rl_video_online_notify, "field 'mRlVideoOnlineNotify'", RelativeLayout.class);
    target.mTvVideoOnlineNotifyTip = Utils.findRequiredViewAsType(source, R.id.tv_video_online_notify_tip, "field 'mTvVideoOnlineNotifyTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMsgActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTex = null;
    target.mBackImgBtn = null;
    target.mUndisturbRlauout = null;
    target.mNimRlauout = null;
    target.mNimTex = null;
    target.mStatusTex = null;
    target.mSwitchVideoOnlineNotify = null;
    target.mSwitchAuthorOnlineNotify = null;
    target.mRlVideoOnlineNotify = null;
    target.mTvVideoOnlineNotifyTip = null;
  }
}
