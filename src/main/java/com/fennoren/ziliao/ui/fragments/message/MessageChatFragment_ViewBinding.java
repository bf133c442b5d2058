/*
 * Connects MessageChatFragment to its inflated layout. It stores seven views in the fragment's
 * fields and gives three click targets, the filter button, the contact button and the login
 * button, debouncing listeners that call onViewClicked. The login button only gets a listener and
 * no field. unbind nulls the fields, which is why the fragment's showStatus checks notifyBar for
 * null.
 */
package com.fennoren.ziliao.ui.fragments.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class MessageChatFragment_ViewBinding implements Unbinder {
  private MessageChatFragment target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * target's fields are cleared.
   */
  private View tvMaleSettingView;
  private View tvMessageContactView;
  private View loginView;

  @UiThread
  public MessageChatFragment_ViewBinding(final MessageChatFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent, so the layout must contain all of these views.
    target.mTxtTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'", TextView.class);
    target.mViewLogin = Utils.findRequiredViewAsType(source, R.id.view_login, "field 'mViewLogin'", RelativeLayout.class);
    target.mRlPersonRoot = Utils.findRequiredViewAsType(source, R.id.fl_root_container, "field 'mRlPersonRoot'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_male_setting, "field 'tvMaleSetting' and method 'onViewClicked'");
    target.tvMaleSetting = Utils.castView(view, R.id.tv_male_setting, "field 'tvMaleSetting'", ImageView.class);
    tvMaleSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_contact, "field 'tvMessageContact' and method 'onViewClicked'");
    target.tvMessageContact = Utils.castView(view, R.id.tv_message_contact, "field 'tvMessageContact'", ImageView.class);
    tvMessageContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.notifyBar = Utils.findRequiredViewAsType(source, R.id.chat_tips_tv, "field 'notifyBar'", TextView.class);
    target.mRvRecentContact = Utils.findRequiredViewAsType(source, R.id.rv_recent_contact, "field 'mRvRecentContact'", RecyclerView.class);
    // btn_login is found only to take clicks; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    loginView = view;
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
    MessageChatFragment target = this.target;
    // A second unbind throws, because this.target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitleBarTitle = null;
    target.mViewLogin = null;
    target.mRlPersonRoot = null;
    target.tvMaleSetting = null;
    target.tvMessageContact = null;
    target.notifyBar = null;
    target.mRvRecentContact = null;

    // Detaching through the stored views lets go of the listeners, which hold a reference to the
    // fragment.
    tvMaleSettingView.setOnClickListener(null);
    tvMaleSettingView = null;
    tvMessageContactView.setOnClickListener(null);
    tvMessageContactView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
